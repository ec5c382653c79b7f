// Stands for protobuf-java's RepeatedFieldBuilder: a builder's list of nested messages.
package b6;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Holds only built messages, with none of the per-element nested builders that protobuf-java's
 * RepeatedFieldBuilder can keep.
 */
public final class e0_2<M extends p_2, B, I> {
    private List<M> messages;
    private boolean mutable;
    private p_2.b_2 parent;
    private boolean clean;

    public e0_2(List<M> messages, boolean mutable, p_2.b_2 parent, boolean clean) {
        this.messages = messages;
        this.mutable = mutable;
        this.parent = parent;
        this.clean = clean;
    }

    public e0_2<M, B, I> c(M message) {
        return b(Collections.singletonList(message));
    }

    public e0_2<M, B, I> b(Iterable<? extends M> values) {
        if (!mutable) {
            messages = new ArrayList<>(messages);
            mutable = true;
        }
        for (M value : values) {
            messages.add(Objects.requireNonNull(value));
        }
        if (clean && parent != null) {
            parent.a();
            clean = false;
        }
        return this;
    }

    public List<M> d() {
        clean = true;
        if (mutable) {
            messages = Collections.unmodifiableList(messages);
            mutable = false;
        }
        return messages;
    }

    public boolean i() {
        return messages.isEmpty();
    }

    public void e() {
        parent = null;
    }
}
