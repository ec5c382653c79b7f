// Stand-in for Mobile Vision's Detector and its Detections.
package com.google.android.gms.vision;

import java.util.List;

public abstract class Detector<T> {
    /** What one frame showed. */
    public static class Detections<T> {
        private final List<T> items;

        public Detections(List<T> items) {
            this.items = items;
        }

        /**
         * A List here; Mobile Vision's Detections gives a SparseArray keyed by tracking id.
         */
        public List<T> getDetectedItems() {
            return items;
        }
    }
}
