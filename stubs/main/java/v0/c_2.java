// Stand-in for Glide: loads a raw image resource into an ImageView (a still picture, no animation).
package v0;

import android.app.Activity;
import android.graphics.drawable.Drawable;

public class c_2 {
    private final Activity activity;

    private c_2(Activity activity) {
        this.activity = activity;
    }

    /** Requests bound to this activity. */
    public static c_2 r(Activity activity) {
        return new c_2(activity);
    }

    /** A request for the raw resource. */
    public i_2<Drawable> q(int rawRes) {
        return new i_2<>(activity, rawRes);
    }
}
