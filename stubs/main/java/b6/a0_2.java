// Stands for protobuf-java's MessageOrBuilder (a marker here).
package b6;

public interface a0_2 {
}
