/*
 * Holds a byte array as given; getBytes returns that same array, not a copy.
 */
package app.fingerprint;

/**
 * Bytes that FingerprintDevice.sendRequest sends after the capture params.
 */
public class CaptureResult {

    private final byte[] bytes;

    public CaptureResult(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
