/*
 * Feeds Face objects through a FaceDetector whose LargestFaceFocusingProcessor hands the largest
 * face to FaceTracker, and draws the GraphicOverlay after each frame. It checks the thresholds of
 * each gesture check and of the final open-eye check. FaceTracker keeps its counters, ranges and
 * done flags in static fields, so setUp zeroes them before every test. The tracker reports through
 * two callbacks: one counts finishes and one records whether a face was found.
 */
package com.galmero.faceBio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.google.android.gms.vision.face.LargestFaceFocusingProcessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class FaceTrackerTest {
    private final List<Boolean> results = new ArrayList<>();
    private int done;
    private GraphicOverlay overlay;
    private Canvas canvas;
    private FaceDetector detector;

    @Before
    public void setUp() {
        FaceTracker.passedChecks = 0;
        FaceTracker.minX = FaceTracker.maxX = FaceTracker.minY = FaceTracker.maxY = 0;
        FaceTracker.minSmile = FaceTracker.maxSmile = 0;
        FaceTracker.eyesDone = FaceTracker.smileDone = FaceTracker.xRangeDone = FaceTracker.yRangeDone = false;
        Arrays.fill(FaceTracker.enabledChecks, false);
        // a 480x640 preview drawn on a canvas of the same size: view box = face in preview pixels
        overlay = new GraphicOverlay(RuntimeEnvironment.getApplication(), null);
        overlay.setCameraInfo(480, 640, 0);
        canvas = new Canvas(Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888));
        detector = new FaceDetector.Builder(RuntimeEnvironment.getApplication()).build();
        // The first callback counts finishes, and the second records only the found flag of each
        // report.
        FaceTracker tracker = new FaceTracker(() -> done++, (found, box, size) -> results.add(found), overlay);
        detector.setProcessor(new LargestFaceFocusingProcessor.Builder(detector, tracker).build());
    }

    /** Two frames of one pose, each followed by a draw, so the tracker has seen the pose's box. */
    private void hold(float x, float y, float size, float left, float right, float smiling) {
        for (int i = 0; i < 2; i++) {
            detector.receiveFrame(new Face(x, y, size, size, left, right, smiling));
            overlay.draw(canvas);
        }
    }

    private void warmUp() {
        hold(0, 0, 400, 0.5f, 0.5f, 0.2f);
        hold(0, 0, 400, 0.5f, 0.5f, 0.2f);
        results.clear();
    }

    @Test
    public void reportsAfterThreeWarmUpFramesAndLosesOnlyAConfirmedFace() {
        // Two held frames and one more make three warm-up frames, so there is no report yet.
        // Losing a face that was never confirmed reports nothing either.
        hold(0, 0, 400, 0.5f, 0.5f, 0);
        detector.receiveFrame(new Face(0, 0, 400, 400, 0.5f, 0.5f, 0));
        detector.receiveFrame();
        assertTrue(results.isEmpty());
        // warmUp gives four frames and clears the one report. The next two frames then report true
        // twice, and the empty frame reports false.
        warmUp();
        hold(0, 0, 400, 0.5f, 0.5f, 0);
        detector.receiveFrame();
        assertEquals(Arrays.asList(true, true, false), results);
    }

    @Test
    public void blinkNeedsAnOpenEyeFirstThenBothEyesToAtMostPointFourOnOneFrame() {
        FaceTracker.enabledChecks[0] = true;
        // There is no warm-up here. Closed eyes at 0.1 count for nothing until an open eye has
        // been seen at 0.41.
        hold(0, 0, 400, 0.1f, 0.1f, 0);
        hold(0, 0, 400, 0.1f, 0.1f, 0);
        hold(0, 0, 400, 0.41f, 0.41f, 0);
        // One eye at 0.4 with the other at 0.41 is not a blink; both must be at most 0.4 on the
        // same frame.
        hold(0, 0, 400, 0.4f, 0.41f, 0);
        hold(0, 0, 400, 0.41f, 0.41f, 0);
        hold(0, 0, 400, 0.41f, 0.4f, 0);
        hold(0, 0, 400, 0.41f, 0.41f, 0);
        assertEquals(0, FaceTracker.passedChecks);
        hold(0, 0, 400, 0.4f, 0.4f, 0);
        assertEquals(1, FaceTracker.passedChecks);
        assertTrue(FaceTracker.eyesDone);
    }

    @Test
    public void smileNeedsASpanAbovePointFour() {
        FaceTracker.enabledChecks[1] = true;
        warmUp();
        // The warm-up smiles were 0.2, so the span is 0.5 - 0.1 = 0.4, which is not enough; 0.51
        // makes a span of 0.41 and passes.
        hold(0, 0, 400, 0.5f, 0.5f, 0.1f);
        hold(0, 0, 400, 0.5f, 0.5f, 0.5f);
        assertFalse(FaceTracker.smileDone);
        hold(0, 0, 400, 0.5f, 0.5f, 0.51f);
        assertTrue(FaceTracker.smileDone);
        assertEquals(1, FaceTracker.passedChecks);
    }

    @Test
    public void headMovesCountForABoxWiderThan350MovingItsCentreMoreThan60() {
        FaceTracker.enabledChecks[2] = true;
        FaceTracker.enabledChecks[3] = true;
        warmUp();
        // A 350-wide box moving 100 px counts for nothing. At 400 wide, a 60 px shift fails and 61
        // passes, first on x and then on y.
        hold(0, 0, 350, 0.5f, 0.5f, 0);
        hold(100, 100, 350, 0.5f, 0.5f, 0);
        hold(0, 0, 400, 0.5f, 0.5f, 0);
        hold(60, 0, 400, 0.5f, 0.5f, 0);
        assertEquals(0, FaceTracker.passedChecks);
        hold(61, 0, 400, 0.5f, 0.5f, 0);
        assertTrue(FaceTracker.xRangeDone);
        hold(61, 60, 400, 0.5f, 0.5f, 0);
        assertFalse(FaceTracker.yRangeDone);
        hold(61, 61, 400, 0.5f, 0.5f, 0);
        assertTrue(FaceTracker.yRangeDone);
        assertEquals(2, FaceTracker.passedChecks);
    }

    @Test
    public void finishNeedsEnoughChecksAndBothEyesAbovePointSeven() {
        warmUp();
        // One check short, even wide eyes at 0.9 do not finish.
        FaceTracker.passedChecks = FaceCaptureActivity.minFaceCount - 1;
        hold(0, 0, 400, 0.9f, 0.9f, 0);
        FaceTracker.passedChecks = FaceCaptureActivity.minFaceCount;
        FaceTracker.eyesDone = true;
        // With enough checks, a left eye at exactly 0.7 does not finish. 0.71 on both eyes does:
        // it counts one finish and clears eyesDone, even on a frame not followed by a draw.
        hold(0, 0, 400, 0.7f, 0.9f, 0);
        assertEquals(0, done);
        assertTrue(FaceTracker.eyesDone);
        detector.receiveFrame(new Face(0, 0, 400, 400, 0.71f, 0.71f, 0));
        assertEquals(1, done);
        assertFalse(FaceTracker.eyesDone);
    }
}
