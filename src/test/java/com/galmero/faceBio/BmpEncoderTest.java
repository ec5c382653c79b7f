/*
 * Checks that BmpEncoder wraps a JPEG in a fixed 46-byte big-endian header followed by the
 * unchanged JPEG bytes, and that input which does not decode as an image is refused.
 */
package com.galmero.faceBio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BmpEncoderTest {

    @Test
    public void recordIsA46ByteHeaderThenTheJpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        byte[] jpeg = out.toByteArray();
        byte[] record = new BmpEncoder().encode(jpeg);
        ByteBuffer header = ByteBuffer.wrap(record);
        assertEquals(0x46414300, header.getInt(0));
        assertEquals(0x30313000, header.getInt(4));
        // Offset 8 holds the whole record length, and offset 14 holds the length from that offset
        // to the end: 46 - 14 = 32 header bytes plus the JPEG.
        assertEquals(46 + jpeg.length, header.getInt(8));
        assertEquals(1, header.getShort(12));
        assertEquals(32 + jpeg.length, header.getInt(14));
        // Width and height come from the decoded image, 120 and 90, not from the byte count.
        assertEquals(120, header.getShort(36));
        assertEquals(90, header.getShort(38));
        assertArrayEquals(jpeg, Arrays.copyOfRange(record, 46, record.length));
    }

    @Test
    public void bytesThatAreNoImageAreRejected() {
        assertThrows(IllegalStateException.class, () -> new BmpEncoder().encode("no image".getBytes()));
    }
}
