// Stands for protobuf-java's InvalidProtocolBufferException, extending it.
package b6;

import com.google.protobuf.InvalidProtocolBufferException;

public class r_2 extends InvalidProtocolBufferException {
    private transient Object unfinishedMessage;

    public r_2(String description) {
        super(description);
    }

    /**
     * Stores the message in this class's own field, so the library's getUnfinishedMessage() still
     * gives null; read it through a().
     */
    public r_2 i(Object message) {
        unfinishedMessage = message;
        return this;
    }

    public Object a() {
        return unfinishedMessage;
    }
}
