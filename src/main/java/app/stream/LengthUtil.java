package app.stream;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

/**
 * Caches the VM heap limit once; availableBytes uses it as the fallback bound.
 */
class LengthUtil {

    private static final long maxMemory;

    static {
        maxMemory = Runtime.getRuntime().maxMemory();
    }

    /**
     * Computes the length of a length-prefix for the specified data length
     */
    static int lengthPrefixSize(int dataLength) {
        int size = 1;
        if (dataLength > 0x7f) { // long form
            int longFormLength = 1;
            while ((dataLength >>>= 8) != 0) {
                ++longFormLength;
            }
            for (int i = (longFormLength - 1) * Byte.SIZE; i >= 0; i -= Byte.SIZE) {
                ++size;
            }
        }
        return size;
    }

    /**
     * Computes the encoded size for the given value, counting its 7-bit groups.
     */
    static int varintSize(int sizeFieldValue) {
        if (sizeFieldValue < 31) {
            return 1;
        }
        if (sizeFieldValue < 128) {
            return 2;
        }
        byte[] tmp = new byte[5];
        int i = 5 - 1;
        do {
            sizeFieldValue >>= 7;
            tmp[--i] = (byte) (sizeFieldValue & 0x7f | 0x80);
        } while (sizeFieldValue > 0x7f);
        return 1 + (5 - i);
    }

    /**
     * Returns an upper bound for the bytes left in the stream, falling back to the maximum heap
     * size when the stream type gives no better limit.
     */
    static int availableBytes(InputStream is) {
        if (is instanceof SizedInputStream) {
            return ((SizedInputStream) is).remainingBytes();
        } else if (is instanceof AnnotatedInputStream) {
            return ((AnnotatedInputStream) is).remainingBytes();
        } else if (is instanceof ByteArrayInputStream) {
            return ((ByteArrayInputStream) is).available();
        } else if (is instanceof FileInputStream) {
            try {
                // The channel size is the whole file, ignoring the current position, so it is only
                // an upper bound.
                FileChannel channel = ((FileInputStream) is).getChannel();
                long count = ((channel == null) ? Integer.MAX_VALUE : channel.size());
                if (count < Integer.MAX_VALUE) {
                    return (int) count;
                }
            } catch (IOException e) {
                // Querying the channel size failed; fall back to the memory limit
            }
        }
        // maxMemory can exceed the int range, so it is clamped to Integer.MAX_VALUE.
        return (maxMemory > Integer.MAX_VALUE) ? Integer.MAX_VALUE : (int) maxMemory;
    }
}
