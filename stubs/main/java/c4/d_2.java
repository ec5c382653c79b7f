// Stand-in for Play services' GoogleApiAvailability: the services are always there.
package c4;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    /** The shared instance. */
    public static d_2 m() {
        return INSTANCE;
    }

    /** Availability code: 0, available. */
    public int f(Context context) {
        return 0;
    }

    /** The dialog telling of an availability error. */
    public Dialog j(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services are not available (" + errorCode + ")").create();
    }
}
