// Stand-in for Glide with its RequestManager: loads a raw image resource into an ImageView (a still
// picture, no animation).
package com.bumptech.glide;

import android.app.Activity;
import android.graphics.drawable.Drawable;

public class Glide {
    private final Activity activity;

    private Glide(Activity activity) {
        this.activity = activity;
    }

    /** Requests bound to this activity. */
    public static Glide with(Activity activity) {
        return new Glide(activity);
    }

    /** A request for the raw resource. */
    public RequestBuilder<Drawable> load(int rawRes) {
        return new RequestBuilder<>(activity, rawRes);
    }
}
