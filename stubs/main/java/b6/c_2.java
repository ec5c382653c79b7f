// Stands for protobuf-java's AbstractParser.
package b6;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

public abstract class c_2<T extends x_2> implements c0_2<T> {

    @Override
    public T parseFrom(byte[] data) throws r_2 {
        f_2 input = new f_2(CodedInputStream.newInstance(data));
        T message = b(input, new m_2());
        try {
            input.in.checkLastTagWas(0);
        } catch (InvalidProtocolBufferException e) {
            throw new r_2(e.getMessage()).i(message);
        }
        if (!message.b()) {
            throw new r_2(a_2.a_3.K(message).getMessage()).i(message);
        }
        return message;
    }
}
