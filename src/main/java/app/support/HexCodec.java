/*
 * Converts bytes to and from character pairs, one per 4-bit half written as '0' plus its value;
 * the methods undo each other.
 */
package app.support;

public class HexCodec {
    public static void hexToBytes(byte[] hex, int length, byte[] bytes) {
        for(int i = 0; i < length; ++i) {
            int h = (hex[i*2 + 0] - (byte)'0') << 4;
            int l = (hex[i*2 + 1] - (byte)'0');
            bytes[i] = (byte) (h + l);
        }
    }

    public static void bytesToHex(byte[] bytes, int length, byte[] hex) {
        for(int i = 0; i < length; ++i) {
            // Negative bytes map to 128..255, e.g. -1 to 255, halves 15 and 15.
            int b = toUnsigned(bytes[i]);
            int h = b >> 4;
            int l = b & 0xf;
            hex[i*2 + 0] = (byte) ((byte) '0' + h);
            hex[i*2 + 1] = (byte) ((byte) '0' + l);
        }
    }

    public static int toUnsigned(int b) {
        return b >= 0 ? b : 256 + b;
    }
}
