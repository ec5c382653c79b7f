// Stand-in for the Play services Size under the name the overlay and preview use; it is an f4.a_2.
package common;

public class PreviewSize extends f4.a_2 {
    public PreviewSize(int width, int height) {
        super(width, height);
    }

    public int getWidth() {
        return b();
    }

    public int getHeight() {
        return a();
    }
}
