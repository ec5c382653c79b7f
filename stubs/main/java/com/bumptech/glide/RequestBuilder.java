// Stand-in for Glide's RequestBuilder: into() shows the raw resource in the ImageView.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class RequestBuilder<T> {
    private final Context context;
    private final int rawRes;

    RequestBuilder(Context context, int rawRes) {
        this.context = context;
        this.rawRes = rawRes;
    }

    public void into(ImageView view) {
        // The image is decoded at once on the calling thread, while Glide loads asynchronously.
        try (InputStream in = context.getResources().openRawResource(rawRes)) {
            view.setImageDrawable(Drawable.createFromStream(in, null));
        } catch (IOException e) {
            view.setImageDrawable(null);
        }
    }
}
