/*
 * Turns DoneListener.onDone into onCaptureReady, so an implementer writes only that one method.
 */
package callback;

import listeners.DoneListener;

/** The screen's side of DoneListener: the checks are through, take the picture. */
public interface CaptureListener extends DoneListener {
    void onCaptureReady();

    @Override
    default void onDone() {
        onCaptureReady();
    }
}
