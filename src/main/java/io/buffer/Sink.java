package io.buffer;

import okio.Buffer;
import okio.Timeout;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/**
 * Receives a stream of bytes. Use {@link BufferedSink} to wrap any sink with
 * buffering.
 */
public interface Sink extends Closeable, Flushable {
    /** Writes {@code byteCount} bytes from {@code source} to this sink. */
    void write(Buffer source, long byteCount);

    /** Pushes all buffered bytes to their final destination. */
    @Override void flush() throws IOException;

    /** Returns the timeout for this sink. */
    Timeout timeout();

    /**
     * Closes this sink and releases the resources held by this sink.
     */
    @Override void close();
}
