// Stand-in for Mobile Vision's LargestFaceFocusingProcessor (with its Builder): follows the largest face
// of each frame with one Tracker.
package com.google.android.gms.vision.face;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;

public class LargestFaceFocusingProcessor {
    private final Tracker<Face> tracker;
    private boolean focused;
    private int nextId;

    private LargestFaceFocusingProcessor(Tracker<Face> tracker) {
        this.tracker = tracker;
    }

    /** onNewItem when a face comes into view, onUpdate for every frame with one, onMissing without. */
    void receiveDetections(Detector.Detections<Face> result) {
        // The largest face is picked anew in every frame, so another face can take over without an
        // onNewItem; Mobile Vision keeps following the face it chose, by its id.
        Face largest = null;
        for (Face face : result.getDetectedItems()) {
            if (largest == null || face.getWidth() * face.getHeight()
                    > largest.getWidth() * largest.getHeight()) {
                largest = face;
            }
        }
        if (largest == null) {
            focused = false;
            tracker.onMissing(result);
            return;
        }
        if (!focused) {
            focused = true;
            tracker.onNewItem(nextId++, largest);
        }
        tracker.onUpdate(result, largest);
    }

    void release() {
        focused = false;
        tracker.onDone();
    }

    public static class Builder {
        private final Tracker<Face> tracker;

        public Builder(FaceDetector detector, Tracker<Face> tracker) {
            this.tracker = tracker;
        }

        public LargestFaceFocusingProcessor build() {
            return new LargestFaceFocusingProcessor(tracker);
        }
    }
}
