/*
 * Declares a no-argument callback, so onDone carries no result data.
 */
package listeners;

/** Told when the liveness checks are through. */
public interface DoneListener {
    void onDone();
}
