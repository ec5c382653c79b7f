// Stands for protobuf-java's Message: what a message tells of itself and how it writes itself.
package b6;

import java.io.IOException;

public interface x_2 {

    boolean b();

    int e();

    void v(g_2 output) throws IOException;
}
