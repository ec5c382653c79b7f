// Stand-in for the Play services Size (width and height of a camera picture or preview).
package f4;

public class a_2 {
    private final int width;
    private final int height;

    public a_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Height. */
    public int a() {
        return height;
    }

    /** Width. */
    public int b() {
        return width;
    }
}
