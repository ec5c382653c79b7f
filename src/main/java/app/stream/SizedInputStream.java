/*
 * Limits reads to a count set at construction: each successful read lowers remaining, and at zero
 * both reads report end of stream without touching the wrapped stream.
 */
package app.stream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads at most a known number of bytes from the wrapped stream and counts down what is left.
 */
public class SizedInputStream extends FilterInputStream {

    private int remaining;

    public SizedInputStream(InputStream in, int size) {
        super(in);
        remaining = size;
    }

    int remainingBytes() {
        return remaining;
    }

    @Override
    public int read() throws IOException {
        if (remaining <= 0) {
            return -1;
        }
        int b = super.read();
        if (b >= 0) {
            remaining--;
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (remaining <= 0) {
            return -1;
        }
        // Clipping the length stops a read from crossing the bound; end of stream (-1) leaves the
        // count unchanged, and FilterInputStream.read(byte[]) comes through here too.
        int n = super.read(buffer, offset, Math.min(length, remaining));
        if (n > 0) {
            remaining -= n;
        }
        return n;
    }
}
