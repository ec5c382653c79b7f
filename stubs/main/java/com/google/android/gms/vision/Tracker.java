// Stand-in for Mobile Vision's Tracker: follows one item from frame to frame.
package com.google.android.gms.vision;

public abstract class Tracker<T> {
    public void onNewItem(int id, T item) { }

    public void onUpdate(Detector.Detections<T> result, T item) { }

    public void onMissing(Detector.Detections<T> result) { }

    public void onDone() { }
}
