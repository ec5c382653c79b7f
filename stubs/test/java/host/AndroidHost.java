package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's part that Android plays and Robolectric only records: an activity started by intent
 * is created from that intent and run until it finishes; one started for a result hands its result
 * back to the activity that asked.
 */
public final class AndroidHost {

    private AndroidHost() {
    }

    /** Idles the main looper until the condition holds; false after timeoutMs. */
    public static boolean idleUntil(java.util.function.BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** Creates the activity the intent names and runs it until it finishes. */
    public static Activity run(Intent intent, long timeoutMs) {
        Class<? extends Activity> type;
        try {
            // Only an explicit component is read, so an intent without one fails here with a
            // NullPointerException; Android would resolve such an intent through intent filters.
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        if (!idleUntil(activity::isFinishing, timeoutMs)) {
            throw new IllegalStateException(type.getSimpleName() + " did not finish");
        }
        return activity;
    }

    /**
     * Waits for the caller's next start for a result, runs the started activity and hands its
     * result back. Returns the started activity.
     */
    public static Activity serveNextResult(Activity caller, long timeoutMs) {
        ShadowActivity shadow = shadowOf(caller);
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        if (!idleUntil(() -> (next[0] = shadow.getNextStartedActivityForResult()) != null, timeoutMs)) {
            throw new IllegalStateException("nothing was started for a result");
        }
        // Robolectric records the start in both lists; the plain one keeps it for nothing.
        shadow.getNextStartedActivity();
        Activity target = run(next[0].intent, timeoutMs);
        ShadowActivity started = shadowOf(target);
        shadow.receiveResult(next[0].intent, started.getResultCode(), started.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return target;
    }
}
