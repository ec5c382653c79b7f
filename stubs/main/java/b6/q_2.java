// Stands for protobuf-java's Internal with its EnumLite and EnumLiteMap.
package b6;

public final class q_2 {

    private q_2() {
    }

    public interface a_2 {

        int c();
    }

    public interface b_2<T> {
    }
}
