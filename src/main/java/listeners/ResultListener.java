/*
 * One callback carries both outcomes, so implementers must check success before using the box or
 * size.
 */
package listeners;

import android.graphics.Rect;

import com.google.android.gms.common.images.Size;

/** Told on every confirmed face (its box and the preview size) and when the face is lost (false, nulls). */
public interface ResultListener {
    void onResult(boolean success, Rect box, Size previewSize);
}
