/*
 * Wraps a SizedInputStream and reports its remaining count; reads pass straight through, so they
 * count down that same bound.
 */
package app.stream;

import java.io.FilterInputStream;

/**
 * Wraps a sized stream; its bound is that of the sized stream.
 */
public class AnnotatedInputStream extends FilterInputStream {

    private final SizedInputStream source;

    public AnnotatedInputStream(SizedInputStream source) {
        super(source);
        this.source = source;
    }

    int remainingBytes() {
        return source.remainingBytes();
    }
}
