/*
 * Mutable event filled through setters and handed to an Observer, which reads the step first to
 * know whether value or image carries meaning.
 */
package app.fingerprint;

/**
 * What CaptureEngine.captureFingerprint tells its Observer: the step, the time it took, a value
 * (the finger area at step 3) and, at step 1, the image.
 */
public class ProgressEvent {

    private int step;
    private long elapsed;
    /**
     * Carries the finger area only at step 3; DeviceManager adds it up and averages it into
     * qScore.
     */
    private int value;
    private FingerprintImage image;

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public FingerprintImage getImage() {
        return image;
    }

    public void setImage(FingerprintImage image) {
        this.image = image;
    }
}
