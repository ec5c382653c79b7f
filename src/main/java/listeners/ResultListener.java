package listeners;

import android.graphics.Rect;

import common.PreviewSize;

/** Told on every confirmed face (its box and the preview size) and when the face is lost (false, nulls). */
public interface ResultListener {
    void onResult(boolean success, Rect box, PreviewSize previewSize);
}
