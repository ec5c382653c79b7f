// Stands for protobuf-java's ExtensionRegistry.
package b6;

public class l_2 extends m_2 {
}
