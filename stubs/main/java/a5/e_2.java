// Stand-in for Mobile Vision's LargestFaceFocusingProcessor (+ Builder a_2): follows the largest face
// of each frame with one Tracker.
package a5;

import detection.PosType;
import vision.Detector;
import vision.Tracker;

public class e_2 {
    private final Tracker<PosType> tracker;
    private boolean focused;
    private int nextId;

    private e_2(Tracker<PosType> tracker) {
        this.tracker = tracker;
    }

    /** onNewItem when a face comes into view, onUpdate for every frame with one, onMissing without. */
    void receiveDetections(Detector.FrameResult<PosType> result) {
        PosType largest = null;
        for (PosType face : result.getDetectedItems()) {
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

    /** Builder. */
    public static class a_2 {
        private final Tracker<PosType> tracker;

        public a_2(c_2 detector, Tracker<PosType> tracker) {
            this.tracker = tracker;
        }

        public e_2 a() {
            return new e_2(tracker);
        }
    }
}
