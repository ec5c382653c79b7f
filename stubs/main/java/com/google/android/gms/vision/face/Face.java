// Stand-in for Mobile Vision's Face: one face found in a preview frame, in preview pixels.
package com.google.android.gms.vision.face;

import android.graphics.PointF;

/**
 * This Face carries no id, Euler angles or landmarks, unlike Mobile Vision's Face, which holds all
 * three.
 */
public class Face {
    private final PointF position;
    private final float width;
    private final float height;
    private final float leftEyeOpen;
    private final float rightEyeOpen;
    private final float smiling;

    /** The eye and smile probabilities take -1 for "not computed". */
    public Face(float left, float top, float width, float height,
                   float leftEyeOpen, float rightEyeOpen, float smiling) {
        this.position = new PointF(left, top);
        this.width = width;
        this.height = height;
        this.leftEyeOpen = leftEyeOpen;
        this.rightEyeOpen = rightEyeOpen;
        this.smiling = smiling;
    }

    /** Top left corner. */
    public PointF getPosition() {
        return position;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getIsLeftEyeOpenProbability() {
        return leftEyeOpen;
    }

    public float getIsRightEyeOpenProbability() {
        return rightEyeOpen;
    }

    public float getIsSmilingProbability() {
        return smiling;
    }
}
