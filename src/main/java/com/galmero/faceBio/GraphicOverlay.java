package com.galmero.faceBio;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import com.google.android.gms.common.images.Size;

/**
 * graphical overlay which is paired with the camera-preview
 * It supports scaling and mirroring of the graphics relative the camera's preview properties.
 * The idea is that detection items are expressed in terms of a preview size, but need to be
 * scaled up to the full view size, and also mirrored in the case of the front-facing camera.
 *
 * Associated {@link Graphic} items should use the following methods to convert to view coordinates
 * for the graphics that are drawn:
 *
 * {@link Graphic#scaleX(float)} and {@link Graphic#scaleY(float)} adjust the size of the
 * supplied value from the preview scale to the view scale.
 * {@link Graphic#translateX(float)} and {@link  Graphic#translateY(float)} adjust the coordinate
 * from the preview's coordinate system to the view coordinate system.
 */
public class GraphicOverlay extends View {
    /**
     * Guards the graphics set and the camera info. onDraw iterates while holding it, so add and
     * remove from other threads cannot change the set mid-draw.
     */
    private final Object lock = new Object();
    private int previewWidth;
    private int previewHeight;
    private float widthScaleFactor = 1.0f;
    private float heightScaleFactor = 1.0f;
    private int facing = 0;
    /**
     * Adding the same graphic twice keeps a single entry, and draw order is not defined.
     */
    private Set<Graphic> graphics = new HashSet<>();

    /**
     * An abstract of a view overlaid on the camera preview.
     */
    public static abstract class Graphic {
        private GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        /**
         * Draws the items associated with this overlay on the given canvas.
         */
        public abstract void draw(Canvas canvas);

        /**
         * Adjusts a horizontal value of the items associated with this overlay to the corresponding
         * value on the canvas.
         */
        public float scaleX(float horizontal) {
            // Uses the factor computed by the most recent onDraw, which stays 1.0 before the first
            // draw with a known preview size.
            return horizontal * overlay.widthScaleFactor;
        }

        /**
         * Adjusts a vertical value of the items associated with this overlay to the corresponding
         * value on the canvas.
         */
        public float scaleY(float vertical) {
            return vertical * overlay.heightScaleFactor;
        }

        /**
         * Adjusts the x items associated with this overlay to the corresponding view value,
         * mirrored when the facing is 1.
         */
        public float translateX(float x) {
            // Facing 1 mirrors horizontally. In a 1080-wide view, a scaled x of 200 becomes 880.
            if (overlay.facing == 1) {
                return overlay.getWidth() - scaleX(x);
            } else {
                return scaleX(x);
            }
        }

        /**
         * Adjusts the y items associated with this overlay to the corresponding view value.
         */
        public float translateY(float y) {
            return scaleY(y);
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Removes all graphics from the items.
     */
    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        // postInvalidate is called outside the lock and may be used from non-UI threads.
        postInvalidate();
    }

    /**
     * Adds a graphic to the items.
     */
    public void add(Graphic graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    /**
     * Removes a graphic from the items.
     */
    public void remove(Graphic graphic) {
        synchronized (lock) {
            graphics.remove(graphic);
        }
        postInvalidate();
    }

    /**
     * Sets the camera attributes for size and facing direction, which informs how to transform image coordinates later.
     */
    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized (lock) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            this.facing = facing;
        }
        postInvalidate();
    }

    /**
     * Reads the fields without the lock. Before setCameraInfo it returns 0x0.
     */
    public Size getCameraInfo(){
        return new Size(this.previewWidth, this.previewHeight);
    }

    /**
     * Draws the items with the latest camera properties.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        synchronized (lock) {
            // Factors change only once a preview size is known, avoiding division by zero.
            // Example: a 1080-wide canvas over a 480-wide preview gives 2.25.
            if (previewWidth != 0 && previewHeight != 0) {
                widthScaleFactor = (float) canvas.getWidth() / (float) previewWidth;
                heightScaleFactor = (float) canvas.getHeight() / (float) previewHeight;
            }

            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
