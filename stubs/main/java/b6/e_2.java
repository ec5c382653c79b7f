// Stands for protobuf-java's ByteString, wrapping one.
package b6;

import com.google.protobuf.ByteString;

public final class e_2 {
    public static final e_2 b = new e_2(ByteString.EMPTY);

    final ByteString bytes;

    e_2(ByteString bytes) {
        this.bytes = bytes;
    }

    public static e_2 s(String text) {
        return new e_2(ByteString.copyFromUtf8(text));
    }

    public static e_2 copyFrom(byte[] data) {
        return new e_2(ByteString.copyFrom(data));
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }

    public String toStringUtf8() {
        return bytes.toStringUtf8();
    }
}
