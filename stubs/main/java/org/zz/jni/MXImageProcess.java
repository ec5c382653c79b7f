package org.zz.jni;

/**
 * Stands for the scanner maker's native image library (not to be had): the members that
 * CaptureEngine calls, computed in Java on grey-scale frames (one byte a pixel, row by row).
 */
public class MXImageProcess {

    private static final int CELL = 8;
    private static final int BLOCK = 16;

    /** The variance of the grey levels of every step-th pixel. */
    public int CalcFingerMeanVar(byte[] img, int width, int height, int step) {
        long sum = 0;
        long squares = 0;
        int n = 0;
        for (int i = 0; i < width * height; i += Math.max(step, 1), n++) {
            int v = img[i] & 0xff;
            sum += v;
            squares += v * v;
        }
        return n == 0 ? 0 : (int) (squares / n - (sum / n) * (sum / n));
    }

    /** Means of 8x8 cells into out, row by row; returns the number of cells. */
    public int CalSamplingData(byte[] img, int width, int height, byte[] out) {
        int cols = width / CELL;
        int rows = height / CELL;
        for (int cy = 0; cy < rows; cy++) {
            for (int cx = 0; cx < cols; cx++) {
                int sum = 0;
                for (int y = 0; y < CELL; y++) {
                    for (int x = 0; x < CELL; x++) {
                        sum += img[(cy * CELL + y) * width + cx * CELL + x] & 0xff;
                    }
                }
                out[cy * cols + cx] = (byte) (sum / (CELL * CELL));
            }
        }
        return cols * rows;
    }

    /** Finger coverage 0..100: the share of 16x16 blocks with ridge contrast (std dev over 10). */
    public int ImgArea(byte[] img, int width, int height) {
        int blocks = 0;
        int finger = 0;
        for (int by = 0; by + BLOCK <= height; by += BLOCK) {
            for (int bx = 0; bx + BLOCK <= width; bx += BLOCK, blocks++) {
                long sum = 0;
                long squares = 0;
                for (int y = by; y < by + BLOCK; y++) {
                    for (int x = bx; x < bx + BLOCK; x++) {
                        int v = img[y * width + x] & 0xff;
                        sum += v;
                        squares += v * v;
                    }
                }
                long n = BLOCK * BLOCK;
                if (squares * n - sum * sum > 100 * n * n) {
                    finger++;
                }
            }
        }
        return blocks == 0 ? 0 : finger * 100 / blocks;
    }

    /** Stretches the grey levels in place to the full 0..255 range. */
    public static int ImgEnchance(byte[] img, int width, int height) {
        int min = 255;
        int max = 0;
        for (int i = 0; i < width * height; i++) {
            min = Math.min(min, img[i] & 0xff);
            max = Math.max(max, img[i] & 0xff);
        }
        if (max > min) {
            for (int i = 0; i < width * height; i++) {
                img[i] = (byte) (((img[i] & 0xff) - min) * 255 / (max - min));
            }
        }
        return 0;
    }

    /**
     * 1 when the mean squared difference of two CalSamplingData results exceeds threshold times
     * level, else 0.
     */
    public int compareWithPreviousImage_zzWithThreshold(byte[] previous, byte[] current, int width, int height, int threshold, int level) {
        int cells = (width / CELL) * (height / CELL);
        long sum = 0;
        for (int i = 0; i < cells; i++) {
            int d = (previous[i] & 0xff) - (current[i] & 0xff);
            sum += d * d;
        }
        return cells > 0 && sum / cells > (long) threshold * level ? 1 : 0;
    }
}
