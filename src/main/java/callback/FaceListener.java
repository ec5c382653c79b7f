package callback;

import android.graphics.Rect;

import common.PreviewSize;
import listeners.ResultListener;

/** The screen's side of ResultListener. */
public interface FaceListener extends ResultListener {
    void onFaceUpdate(boolean success, Rect box, f4.a_2 previewSize);

    @Override
    default void onResult(boolean success, Rect box, PreviewSize previewSize) {
        onFaceUpdate(success, box, previewSize);
    }
}
