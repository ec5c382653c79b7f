// Stand-in for Glide's RequestBuilder: into() shows the raw resource in the ImageView.
package v0;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class i_2<T> {
    private final Context context;
    private final int rawRes;

    i_2(Context context, int rawRes) {
        this.context = context;
        this.rawRes = rawRes;
    }

    /** into(view). */
    public void m(ImageView view) {
        try (InputStream in = context.getResources().openRawResource(rawRes)) {
            view.setImageDrawable(Drawable.createFromStream(in, null));
        } catch (IOException e) {
            view.setImageDrawable(null);
        }
    }
}
