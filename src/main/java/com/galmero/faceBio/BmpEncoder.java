/*
 * Builds a byte record from an encoded image: encode decodes the bytes with BitmapFactory only to
 * learn the width and height, then writes a 14-byte file header and a 32-byte block of fields,
 * followed by the unchanged input bytes. Every multi-byte field uses ByteBuffer's default
 * big-endian order, and any decoding or writing failure surfaces as an IllegalStateException.
 */
package com.galmero.faceBio;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.ByteBuffer;

/**
 * Wraps an encoded image into a record with a fixed binary header.
 */
class BmpEncoder {
    /**
     * Written unchanged as the first four bytes of every record.
     */
    private static int fileTag = 1178682112;

    public BmpEncoder() {}

    /**
     * Produces exactly 14 bytes as four, four, four and two; the third field is imageLength + 46,
     * the full record length, so 1000 image bytes give 1046.
     */
    private byte[] buildFileHeader(int imageLength) {
        ByteBuffer buffer = allocateBuffer(14);
        buffer.put(allocateBuffer(4).putInt(fileTag).array());
        buffer.put(allocateBuffer(4).putInt(808529920).array());
        buffer.put(allocateBuffer(4).putInt(imageLength + 46).array());
        buffer.put(allocateBuffer(2).putShort((short) 1).array());
        return buffer.array();
    }

    private ByteBuffer allocateBuffer(int size) {
        return ByteBuffer.allocate(size);
    }

    /**
     * The fixed fields add up to 32 bytes (4+2+1+1+1+3+2+3+3+1+1+2+2+1+1+2+2), so the buffer fills
     * exactly; changing any field size means changing 32 here and 46 in encode.
     */
    private byte[] buildInfoHeaderAndPixels(byte[] imageBytes,
                                            int height, int width, String typeCode) {
        int blockLength = 32 + imageBytes.length;
        ByteBuffer buffer = allocateBuffer(blockLength);
        buffer.put(allocateBuffer(4).putInt(blockLength).array());
        buffer.put(allocateBuffer(2).putShort((short) 0).array());
        buffer
                .put(allocateBuffer(1).put(Byte.parseByte("00")).array());
        buffer
                .put(allocateBuffer(1).put(Byte.parseByte("00")).array());
        buffer
                .put(allocateBuffer(1).put(Byte.parseByte("00")).array());
        // A three-byte buffer holding a short leaves its last byte zero, so these fields take
        // three bytes, not two.
        buffer.put(allocateBuffer(3).putShort((short) 0).array());
        buffer.put(allocateBuffer(2).putShort((short) 0).array());
        buffer.put(allocateBuffer(3).putShort((short) 0).array());
        buffer.put(allocateBuffer(3).putShort((short) 0).array());
        buffer
                .put(allocateBuffer(1).put(Byte.parseByte("01")).array());
        // typeCode is parsed as a decimal byte; encode passes "0000", which gives 0.
        buffer.put(allocateBuffer(1)
                .put(Byte.parseByte(typeCode)).array());
        // The casts keep only the low 16 bits, so a dimension above 32767 comes out negative.
        buffer
                .put(allocateBuffer(2).putShort((short) width).array());
        buffer
                .put(allocateBuffer(2).putShort((short) height).array());
        buffer
                .put(allocateBuffer(1).put(Byte.parseByte("01")).array());
        buffer
                .put(allocateBuffer(1).put(Byte.parseByte("06")).array());
        buffer.put(allocateBuffer(2).putShort((short) 0).array());
        buffer.put(allocateBuffer(2).putShort((short) 0).array());
        buffer.put(imageBytes);
        return buffer.array();
    }

    public byte[] encode(byte[] imageBytes) {
        ByteBuffer buffer = ByteBuffer.allocate(46 + imageBytes.length);

        try {
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, null);

            if (bitmap == null) {
                throw new IllegalStateException("Invalid image ");
            }

            int width = bitmap.getWidth();

            int height = bitmap.getHeight();

            buffer.put(buildFileHeader(imageBytes.length));

            buffer.put(buildInfoHeaderAndPixels(imageBytes, height, width, "0000"));
        } catch (Exception e) {
            throw new IllegalStateException("Invalid image ", e);
        }
        return buffer.array();
    }
}
