// Stand-in for Mobile Vision's Detector and its Detections (here FrameResult).
package vision;

import java.util.List;

public abstract class Detector<T> {
    /** What one frame showed. */
    public static class FrameResult<T> {
        private final List<T> items;

        public FrameResult(List<T> items) {
            this.items = items;
        }

        public List<T> getDetectedItems() {
            return items;
        }
    }
}
