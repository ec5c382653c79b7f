// Stands for protobuf-java's AbstractMessageLite and its Builder.
package b6;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public abstract class b_2 implements x_2 {

    public byte[] toByteArray() {
        byte[] result = new byte[e()];
        CodedOutputStream output = CodedOutputStream.newInstance(result);
        try {
            v(new g_2(output));
        } catch (IOException e) {
            // Throws IllegalStateException with a fixed message, where protobuf-java throws a
            // plain RuntimeException naming the message class.
            throw new IllegalStateException("Serializing to a byte array threw an IOException", e);
        }
        output.checkNoSpaceLeft();
        return result;
    }

    public abstract static class a_2 {

        public abstract a_2 y(f_2 input, m_2 extensionRegistry);
    }
}
