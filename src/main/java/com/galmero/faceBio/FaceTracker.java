/*
 * Tracks one face from a vision detector, keeps its FaceGraphic on the overlay and runs the
 * enabled liveness checks on each update. After three warm-up updates, each onUpdate reports the
 * face box to the ResultListener. It then tests for a blink, a change in smile probability and
 * horizontal and vertical movement of the box center, and adds each passed check once to the
 * shared passedChecks. When that count reaches FaceCaptureActivity.minFaceCount and both eyes are
 * clearly open, the shared bounds and done flags are reset and the DoneListener fires. onMissing
 * reports a lost face and restarts the warm-up.
 */
package com.galmero.faceBio;

import android.graphics.Rect;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;

import listeners.DoneListener;
import listeners.ResultListener;

/**
 * Face tracker for each detected individual. This maintains a face graphic within the app's
 * associated face overlay.
 */
class FaceTracker extends Tracker<Face> {
    //liveness checks related initializations
    public static int passedChecks = 0;
    /**
     * Index 0 is blink, 1 smile, 2 horizontal range and 3 vertical range. These statics are shared
     * by every tracker.
     */
    public static boolean[] enabledChecks = new boolean[4];

    /**
     * Smile bounds and center bounds use 0 to mean that no value has been seeded yet.
     */
    public static float maxY = 0.0F;
    public static float minY = 0.0F;
    public static float minX = 0.0F;
    public static float maxX = 0.0F;
    public static float minSmile = 0.0F;
    public static float maxSmile = 0.0F;

    public static boolean eyesDone = false;
    public static boolean smileDone = false;
    public static boolean yRangeDone = false;
    public static boolean xRangeDone = false;

    private float lastValueA = 0.0F;
    private float lastValueB = 0.0F;

    /**
     * True once warm-up has finished, so onMissing reports a loss only for a face that was
     * reported present.
     */
    private boolean confirmed = false;
    private Rect lastBox = null;
    private int warmupFrames = 0;

    private boolean wasLeftOpen = true;
    private boolean wasRightOpen = true;
    /**
     * Stays 0 until an eye has been seen open, then becomes 1; a blink is only counted at 1.
     */
    private int blinkState = 0;

    private DoneListener doneListener;
    private ResultListener resultListener;
    private GraphicOverlay overlay;

    private FaceGraphic faceGraphic;

    FaceTracker(DoneListener doneLis, ResultListener resultLis, GraphicOverlay overlay) {
        this.doneListener = doneLis;
        this.resultListener = resultLis;
        this.overlay = overlay;

        faceGraphic = new FaceGraphic(overlay);
    }

    /**
     * Removes the face graphic from the overlay once tracking has ended.
     */
    @Override
    public void onDone() {
        overlay.remove(faceGraphic);
        lastBox = null;
    }

    /** Resets the tracking state and removes the face graphic when the face is missing. */
    @Override
    public void onMissing(Detector.Detections<Face> detectionResults) {
        if (confirmed) {
            wasLeftOpen = true;
            wasRightOpen = true;
            blinkState = 0;
            warmupFrames = 0;
            confirmed = false;
            resultListener.onResult(false, null, null);
        }

        overlay.remove(faceGraphic);
        lastBox = null;
    }

    @Override
    public void onNewItem(int faceId, Face face) { }

    /** Update the position and size of the face within the overlay and run the liveness checks. */
    @Override
    public void onUpdate(Detector.Detections<Face> res, Face face) {
        overlay.add(faceGraphic);
        faceGraphic.setFace(face);
        // The box comes from the graphic's most recent draw, not from this face, so it may reflect
        // an earlier frame.
        Rect rect = faceGraphic.getBox();
        lastBox = rect;

        // The first three updates after construction or after onMissing only place the graphic;
        // the checks start at the fourth.
        if (warmupFrames < 3){
            warmupFrames++;
            return;
        }

        confirmed = true;
        resultListener.onResult(true, rect, overlay.getCameraInfo());

        //eye blinking check
        if (enabledChecks[0] && !eyesDone){
            float leftEye = face.getIsLeftEyeOpenProbability();

            // A value of -1 means the probability is unavailable, so the previous state is kept;
            // anything above 0.4 counts as open.
            boolean isLeftOpen = leftEye == -1 ? wasLeftOpen : leftEye > 0.4f ? true : false;

            float rightEye = face.getIsRightEyeOpenProbability();

            boolean isRightOpen = rightEye == -1 ? wasRightOpen : rightEye > 0.4f ? true : false;

            // A blink needs both eyes to go from open to closed in the same update while
            // blinkState is 1, for example left 0.9 to 0.1 and right 0.8 to 0.2.
            if (blinkState > 0) {
                if (wasLeftOpen != isLeftOpen && !isLeftOpen) {
                    if (wasRightOpen != isRightOpen && !isRightOpen) {
                        eyesDone = true;
                        passedChecks++;
                    }
                }
            }
            else if (blinkState == 0 && (isLeftOpen || isRightOpen)){
                blinkState = 1;
            }

            wasLeftOpen = isLeftOpen;
            wasRightOpen = isRightOpen;
        }

        //smile change check
        if (enabledChecks[1] && !smileDone){
            float newSmile = face.getIsSmilingProbability();
            // 0 means unset, so a probability of exactly 0 reseeds the minimum. -1 clears both bounds.
            minSmile = newSmile < minSmile || minSmile == 0 ? newSmile : minSmile;
            maxSmile = newSmile > maxSmile ? newSmile : maxSmile;
            if (newSmile == -1) {
                minSmile = 0.0F;
                maxSmile = 0.0F;
            }
            // Passes once the spread exceeds 0.4 with both bounds seeded, for example a minimum of
            // 0.1 and a maximum of 0.6 give 0.5.
            if (maxSmile - minSmile > 0.4F && minSmile != 0.0F && maxSmile != 0.0F) {
                smileDone = true;
                passedChecks++;
            }
        }

        //range checks
        if (enabledChecks[2] && !xRangeDone && rect.width() > 350) {
            float newX = rect.exactCenterX();
            if (0.0F != minX && 0.0F != maxX) {
                minX = newX < minX ? newX : minX;
                maxX = newX > maxX ? newX : maxX;
            } else {
                minX = newX;
                maxX = newX;
            }
            if (maxX - minX > 60.0f) {
                xRangeDone = true;
                passedChecks++;
            }
        }
        // Applies the same rule as the horizontal check to the y of the box center.
        if (enabledChecks[3] && !yRangeDone && rect.width() > 350) {
            float newY = rect.exactCenterY();
            if (0.0F != minY && 0.0F != maxY) {
                minY = newY < minY ? newY : minY;
                maxY = newY > maxY ? newY : maxY;
            } else {
                minY = newY;
                maxY = newY;
            }
            if (maxY - minY > 60.0f) {
                yRangeDone = true;
                passedChecks++;
            }
        }

        if (passedChecks >= FaceCaptureActivity.minFaceCount) {
            float leftEyeProbability = face.getIsLeftEyeOpenProbability();
            float rightEyeProbability = face.getIsRightEyeOpenProbability();
            // Both probabilities have to exceed 0.7, so an unavailable value of -1 holds back
            // completion until a frame with both eyes open arrives.
            if (leftEyeProbability > 0.7 && rightEyeProbability > 0.7) {
                // Clears the shared bounds and done flags so each check can pass again;
                // doneListener may be null.
                maxSmile = 0.0F;
                minSmile = 0.0F;
                minY = 0.0F;
                maxY = 0.0F;
                minX = 0.0F;
                maxX = 0.0F;
                eyesDone = false;
                smileDone = false;
                yRangeDone = false;
                xRangeDone = false;
                if (doneListener != null)
                    doneListener.onDone();
            }
        }
    }
}
