// Stands for protobuf-java's Parser.
package b6;

public interface c0_2<T> {

    T b(f_2 input, m_2 extensionRegistry);

    T parseFrom(byte[] data) throws r_2;
}
