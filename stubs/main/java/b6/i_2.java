// Stands for protobuf-java's Descriptors: RecordProto's descriptor data is blank, so its
// FileDescriptor and Descriptors are placeholders that read nothing and that nothing reads.
package b6;

import java.util.Collections;
import java.util.List;

public final class i_2 {

    private i_2() {
    }

    public static final class b_2 {
    }

    public static final class h_2 {

        public interface a_2 {

            l_2 a(h_2 root);
        }

        public static void Z(String[] descriptorData, h_2[] dependencies, a_2 assigner) {
            assigner.a(new h_2());
        }

        // the count of message types can't be read from blank data: a placeholder for any index
        public List<b_2> V() {
            return Collections.nCopies(Integer.MAX_VALUE, new b_2());
        }
    }
}
