// Stands for protobuf-java's ExtensionRegistryLite (RecordProto's messages have no extensions).
package b6;

public class m_2 {
}
