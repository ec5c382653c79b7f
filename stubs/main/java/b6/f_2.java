// Stands for protobuf-java's CodedInputStream, handing each read on to one.
package b6;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

public final class f_2 {
    final CodedInputStream in;

    f_2(CodedInputStream in) {
        this.in = in;
    }

    public int J() throws IOException {
        return in.readTag();
    }

    public e_2 l() throws IOException {
        return new e_2(in.readBytes());
    }

    public int n() throws IOException {
        return in.readEnum();
    }

    public int s() throws IOException {
        return in.readInt32();
    }

    public <T> T u(c0_2<T> parser, m_2 extensionRegistry) throws IOException {
        // This stub sets no nesting limit, unlike protobuf-java, which throws beyond 100 nested
        // messages.
        int oldLimit = in.pushLimit(in.readRawVarint32());
        T message = parser.b(this, extensionRegistry);
        in.checkLastTagWas(0);
        in.popLimit(oldLimit);
        return message;
    }
}
