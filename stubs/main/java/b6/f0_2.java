// Stands for protobuf-java's SingleFieldBuilder: a builder's one nested message.
package b6;

import java.util.Objects;

/**
 * Holds only a message, never the nested builder that protobuf-java's SingleFieldBuilder can hold.
 */
public final class f0_2<M extends p_2, B, I> {
    private M message;
    private final p_2.b_2 parent;
    private boolean clean;

    public f0_2(M message, p_2.b_2 parent, boolean clean) {
        this.message = Objects.requireNonNull(message);
        this.parent = parent;
        this.clean = clean;
    }

    public M d() {
        return message;
    }

    public M b() {
        clean = true;
        return message;
    }

    public f0_2<M, B, I> g(M value) {
        message = Objects.requireNonNull(value);
        changed();
        return this;
    }

    @SuppressWarnings("unchecked")
    public f0_2<M, B, I> e(M value) {
        message = message == message.h() ? value : (M) message.i().I(value).s();
        changed();
        return this;
    }

    private void changed() {
        if (clean && parent != null) {
            parent.a();
            clean = false;
        }
    }
}
