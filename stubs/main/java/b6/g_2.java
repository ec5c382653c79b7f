// Stands for protobuf-java's CodedOutputStream, handing each write and size on to one.
package b6;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;

public final class g_2 {
    final CodedOutputStream out;

    g_2(CodedOutputStream out) {
        this.out = out;
    }

    public void X(int field, e_2 value) throws IOException {
        out.writeBytes(field, value.bytes);
    }

    public void b0(int field, int value) throws IOException {
        out.writeEnum(field, value);
    }

    public void k0(int field, int value) throws IOException {
        out.writeInt32(field, value);
    }

    public void o0(int field, x_2 message) throws IOException {
        out.writeTag(field, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        out.writeUInt32NoTag(message.e());
        message.v(this);
    }

    public static int e(int field, e_2 value) {
        return CodedOutputStream.computeBytesSize(field, value.bytes);
    }

    public static int i(int field, int value) {
        return CodedOutputStream.computeEnumSize(field, value);
    }

    public static int r(int field, int value) {
        return CodedOutputStream.computeInt32Size(field, value);
    }

    public static int z(int field, x_2 message) {
        int size = message.e();
        return CodedOutputStream.computeTagSize(field) + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
    }
}
