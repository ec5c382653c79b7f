// Stand-in for Mobile Vision's Tracker: follows one item from frame to frame.
package vision;

public abstract class Tracker<T> {
    public void onNewItem(int id, T item) { }

    public void onUpdate(Detector.FrameResult<T> result, T item) { }

    public void onMissing(Detector.FrameResult<T> result) { }

    public void onDone() { }
}
