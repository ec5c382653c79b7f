/*
 * Writes info-level logs while enabled is true; logToHandler tags them with the caller's class and
 * method and sends the text to handler, when set, as a Message with what 0xff.
 */
package app.support;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class LogUnit {
    public static boolean enabled = true;
    private static Handler handler;

    public static void logToHandler(String msg) {
        if(!enabled) return;
        String[] callerInfo = callerInfo();
        Log.i("Mx-" + callerInfo[0], "" + callerInfo[1] + ":" + msg);
        Message message = new Message();
        message.what = 0xff;
        message.obj = msg;
        message.arg1 = 0;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    private static String[] callerInfo() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Takes stack frame 6, or the last frame on a shorter stack, so the name found depends on
        // call depth.
        int caller = (stackTrace.length > 7) ? 7 : stackTrace.length;
        caller--;
        String className = stackTrace[caller].getClassName();
        String method = stackTrace[caller].getMethodName();
        return new String[]{className, method};
    }

    public static void logMessage(String string) {
        if(!enabled) return;
        Log.i("Mx-LogUnit", string);
    }
}
