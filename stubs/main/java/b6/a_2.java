// Stands for protobuf-java's AbstractMessage and its Builder.
package b6;

import com.google.protobuf.UninitializedMessageException;

import java.util.Collections;

public abstract class a_2 extends b_2 {

    public abstract static class a_3<B> extends b_2.a_2 {

        // the blank descriptors name no fields, so the exception lists none
        public static UninitializedMessageException K(x_2 message) {
            return new UninitializedMessageException(Collections.emptyList());
        }

        public abstract i_2.b_2 g();

        public abstract x_2 a();

        public abstract x_2 s();

        public abstract a_3<B> O(f_2 input, m_2 extensionRegistry);

        /**
         * This stub always throws, while protobuf-java merges the message when the types match.
         */
        public a_3<B> I(x_2 other) {
            throw new IllegalArgumentException("mergeFrom(Message) can only merge messages of the same type.");
        }
    }
}
