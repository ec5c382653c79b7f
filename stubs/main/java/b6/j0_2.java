// Stands for protobuf-java's UnknownFieldSet and its Builder, wrapping them.
package b6;

import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class j0_2 {
    final UnknownFieldSet set;

    j0_2(UnknownFieldSet set) {
        this.set = set;
    }

    public static j0_2 o() {
        return new j0_2(UnknownFieldSet.getDefaultInstance());
    }

    public static b_2 x() {
        return new b_2();
    }

    public int e() {
        return set.getSerializedSize();
    }

    public void v(g_2 output) throws IOException {
        set.writeTo(output.out);
    }

    public static final class b_2 {
        final UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();

        public j0_2 a() {
            return new j0_2(builder.build());
        }

        public b_2 S(int field, int value) {
            builder.mergeVarintField(field, value);
            return this;
        }
    }
}
