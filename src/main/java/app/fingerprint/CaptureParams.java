/*
 * Holds one capture request's finger count and time-out and packs them into a 5-byte block.
 */
package app.fingerprint;

/**
 * What FingerprintDevice.sendRequest asks of the scanner: how many fingers and how long to wait.
 */
public class CaptureParams {

    private final int count;
    private final int timeout;

    public CaptureParams(int count, int timeout) {
        this.count = count;
        this.timeout = timeout;
    }

    public int getCount() {
        return count;
    }

    /** In milliseconds. */
    public int getTimeout() {
        return timeout;
    }

    /** The form the scanner reads: the count byte, then the time-out as 4 bytes little-endian. */
    public byte[] getData() {
        // For count 1 and 10000 ms (0x2710) this gives 01 10 27 00 00; a count above 255 keeps
        // only its low byte.
        byte[] t = PacketReader.intToBytes(timeout);
        return new byte[]{(byte) count, t[0], t[1], t[2], t[3]};
    }
}
