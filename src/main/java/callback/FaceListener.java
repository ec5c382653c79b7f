/*
 * Forwards ResultListener.onResult unchanged to onFaceUpdate, so an implementer writes only that
 * method and gets the same success flag, box and preview size.
 */
package callback;

import android.graphics.Rect;

import com.google.android.gms.common.images.Size;

import listeners.ResultListener;

/** The screen's side of ResultListener. */
public interface FaceListener extends ResultListener {
    void onFaceUpdate(boolean success, Rect box, Size previewSize);

    @Override
    default void onResult(boolean success, Rect box, Size previewSize) {
        onFaceUpdate(success, box, previewSize);
    }
}
