package host;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The scanner stand-in's template maker (stands for the scanner's on-board extractor): minutiae of
 * a grey-scale frame (ridges darker than their 16x16 block's mean, in blocks with contrast; Zhang-Suen
 * thinning; crossing number 1 = ridge ending, 3 = bifurcation; direction away from the nearby
 * skeleton), written as an ISO/IEC 19794-2:2005 finger minutiae record at 500 dpi.
 */
final class Minutiae {

    private static final int B = 16;

    private Minutiae() {
    }

    static byte[] fmr(byte[] img, int w, int h) {
        int bw = w / B;
        int bh = h / B;
        boolean[] fingerBlock = new boolean[bw * bh];
        boolean[] ridge = new boolean[w * h];
        int covered = 0;
        for (int b = 0; b < bw * bh; b++) {
            long sum = 0;
            long squares = 0;
            for (int i = 0; i < B * B; i++) {
                int v = img[((b / bw) * B + i / B) * w + (b % bw) * B + i % B] & 0xff;
                sum += v;
                squares += v * v;
            }
            long mean = sum / (B * B);
            fingerBlock[b] = squares / (B * B) - mean * mean > 400;
            for (int i = 0; fingerBlock[b] && i < B * B; i++) {
                int at = ((b / bw) * B + i / B) * w + (b % bw) * B + i % B;
                ridge[at] = (img[at] & 0xff) < mean;
            }
            covered += fingerBlock[b] ? 1 : 0;
        }
        thin(ridge, w, h);
        List<int[]> found = new ArrayList<>();
        for (int y = B; y < bh * B - B && found.size() < 255; y++) {
            for (int x = B; x < bw * B - B && found.size() < 255; x++) {
                int cn = ridge[y * w + x] ? crossings(ridge, w, x, y) : 0;
                if ((cn == 1 || cn == 3) && inside(fingerBlock, bw, x / B, y / B)) {
                    found.add(new int[]{cn == 1 ? 1 : 2, x, y, angle(ridge, w, x, y)});
                }
            }
        }
        ByteBuffer r = ByteBuffer.allocate(30 + 6 * found.size());
        r.put(new byte[]{'F', 'M', 'R', 0, ' ', '2', '0', 0}).putInt(r.capacity()).putShort((short) 0)
                .putShort((short) w).putShort((short) h).putShort((short) 197).putShort((short) 197)
                .put((byte) 1).put((byte) 0)
                .put((byte) 0).put((byte) 0).put((byte) (covered * 100 / (bw * bh))).put((byte) found.size());
        for (int[] m : found) {
            r.putShort((short) (m[0] << 14 | m[1])).putShort((short) m[2]).put((byte) m[3]).put((byte) 0);
        }
        return r.putShort((short) 0).array();
    }

    private static boolean inside(boolean[] fingerBlock, int bw, int bx, int by) {
        for (int dy = -1; dy <= 1; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                if (!fingerBlock[(by + dy) * bw + bx + dx]) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The 8 neighbours clockwise from north. */
    private static boolean[] around(boolean[] r, int w, int x, int y) {
        return new boolean[]{r[(y - 1) * w + x], r[(y - 1) * w + x + 1], r[y * w + x + 1], r[(y + 1) * w + x + 1],
                r[(y + 1) * w + x], r[(y + 1) * w + x - 1], r[y * w + x - 1], r[(y - 1) * w + x - 1]};
    }

    private static int crossings(boolean[] r, int w, int x, int y) {
        boolean[] n = around(r, w, x, y);
        int c = 0;
        for (int k = 0; k < 8; k++) {
            c += n[k] != n[(k + 1) % 8] ? 1 : 0;
        }
        return c / 2;
    }

    private static void thin(boolean[] r, int w, int h) {
        boolean changed = true;
        while (changed) {
            changed = false;
            for (int pass = 0; pass < 2; pass++) {
                List<Integer> gone = new ArrayList<>();
                for (int y = 1; y < h - 1; y++) {
                    for (int x = 1; x < w - 1; x++) {
                        if (!r[y * w + x]) {
                            continue;
                        }
                        boolean[] n = around(r, w, x, y);
                        int count = 0;
                        int rises = 0;
                        for (int k = 0; k < 8; k++) {
                            count += n[k] ? 1 : 0;
                            rises += !n[k] && n[(k + 1) % 8] ? 1 : 0;
                        }
                        boolean keep = pass == 0 ? n[0] && n[2] && n[4] || n[2] && n[4] && n[6]
                                : n[0] && n[2] && n[6] || n[0] && n[4] && n[6];
                        if (count >= 2 && count <= 6 && rises == 1 && !keep) {
                            gone.add(y * w + x);
                        }
                    }
                }
                gone.forEach(i -> r[i] = false);
                changed |= !gone.isEmpty();
            }
        }
    }

    /** In units of 360/256 degrees, counter-clockwise from the x axis (y grows downwards). */
    private static int angle(boolean[] r, int w, int x, int y) {
        double sx = 0;
        double sy = 0;
        for (int dy = -4; dy <= 4; dy++) {
            for (int dx = -4; dx <= 4; dx++) {
                if (r[(y + dy) * w + x + dx]) {
                    sx += dx;
                    sy += dy;
                }
            }
        }
        double degrees = Math.toDegrees(Math.atan2(sy, -sx));
        return (int) Math.round((degrees + 360) % 360 / 1.40625) & 0xff;
    }
}
