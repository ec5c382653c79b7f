/*
 * Plain mutable holder for a frame's width, height and pixel array; setData keeps the caller's
 * array and getData returns that same array, so changes show through both ways.
 */
package app.fingerprint;

/**
 * A grey-scale frame, one byte a pixel, row by row.
 */
public class FingerprintImage {

    private int width;
    private int height;
    private byte[] data;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
