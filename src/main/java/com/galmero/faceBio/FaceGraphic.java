/*
 * Draws the latest face as a rectangle outline and remembers that rectangle in view coordinates;
 * the tracker supplies faces through setFace, and getBox reports the result of the last draw.
 */
package com.galmero.faceBio;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.android.gms.vision.face.Face;

/**
 * class to render a detected face position on the top of the face position in the preview.
 */
class FaceGraphic extends GraphicOverlay.Graphic {

    private static final int COLOR_CHOICES[] = { Color.BLUE, Color.CYAN, Color.GREEN, Color.MAGENTA, Color.RED, Color.WHITE, Color.YELLOW };
    private static int colorIndex = 0;

    private Paint paint;
    /**
     * Volatile because setFace and draw may run on different threads; draw copies it into a local,
     * so one frame uses one face.
     */
    private volatile Face face;

    private Rect box = null;

    FaceGraphic(GraphicOverlay overlay) {
        super(overlay);

        colorIndex = (colorIndex + 1) % COLOR_CHOICES.length;
        // Every graphic outlines in COLOR_CHOICES[2], green, with a 5 px stroke.
        final int selectedColor = COLOR_CHOICES[2];

        paint = new Paint();
        paint.setColor(selectedColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5.0f);
    }

    /**
     * Draws the face and graphic on the top of the face.
     */
    @Override
    public void draw(Canvas canvas) {
        try {
            Face face = this.face;
            if (face == null) {
                return;
            }

            // The center goes through translate, which mirrors x for facing 1, while the half
            // sizes are only scaled, so the box stays centered on the mirrored face.
            float centerX = translateX(face.getPosition().x + face.getWidth() / 2.0f);
            float centerY = translateY(face.getPosition().y + face.getHeight() / 2.0f);
            float offsetX = scaleX(face.getWidth() / 2.0f);
            float offsetY = scaleY(face.getHeight() / 2.0f);

            float left = centerX - offsetX;
            float top = centerY - offsetY;
            float right = centerX + offsetX;
            float bottom = centerY + offsetY;

            canvas.drawRect(left, top, right, bottom, paint);

            // Because box is set here, getBox returns null before the first draw and lags setFace
            // until the next draw.
            box  = new Rect((int)left, (int)top, (int)right, (int)bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Rect getBox() {
        return box;
    }

    void setFace(Face face) {
        this.face = face;
    }

}
