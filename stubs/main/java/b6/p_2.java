// Stands for protobuf-java's GeneratedMessage with its Builder, BuilderParent and FieldAccessorTable.
package b6;

import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public abstract class p_2 extends a_2 {

    public static final boolean d = false;

    protected p_2() {
    }

    protected p_2(a_2<?> builder) {
    }

    protected boolean K(b6.f_2 input, j0_2.b_2 unknownFields, m_2 extensionRegistry, int tag)
            throws IOException {
        return unknownFields.builder.mergeFieldFrom(tag, input.in);
    }

    protected void H() {
    }

    public abstract x_2 h();

    public abstract j0_2 k();

    protected abstract f_2 F();

    public abstract a_2 q();

    public abstract a_2 i();

    protected abstract a_2 J(b_2 parent);

    public abstract c0_2<? extends p_2> w();

    public abstract static class a_2<B> extends b6.a_2.a_3<B> {
        private final b_2 parent;
        private boolean clean;
        private j0_2 unknownFields = j0_2.o();

        protected a_2() {
            this(null);
        }

        protected a_2(b_2 parent) {
            this.parent = parent;
        }

        protected abstract f_2 T();

        public j0_2 k() {
            return unknownFields;
        }

        public void H(j0_2 other) {
            unknownFields = new j0_2(UnknownFieldSet.newBuilder(unknownFields.set).mergeFrom(other.set).build());
            a0();
        }

        protected void a0() {
            if (clean && parent != null) {
                parent.a();
                clean = false;
            }
        }

        protected b_2 S() {
            return this::a0;
        }

        protected boolean W() {
            return clean;
        }

        protected void Z() {
            if (parent != null) {
                clean = true;
            }
        }
    }

    public interface b_2 {

        void a();
    }

    public static final class f_2 {

        /**
         * The descriptor and field names are ignored, and d() returns itself; protobuf-java builds
         * reflection accessors for each named field.
         */
        public f_2(i_2.b_2 descriptor, String[] fieldNames) {
        }

        public f_2 d(Class<?> messageClass, Class<?> builderClass) {
            return this;
        }
    }
}
