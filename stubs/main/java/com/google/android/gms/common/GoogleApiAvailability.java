// Stand-in for Play services' GoogleApiAvailability: the services are always there.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** 0: available. */
    public int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }

    /** The dialog telling of an availability error. */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        // This stub always gives a dialog, even for 0; Play services gives null for codes the user
        // can't resolve.
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services are not available (" + errorCode + ")").create();
    }
}
