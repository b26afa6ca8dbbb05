package io.buffer;

import okio.Buffer;
import okio.ByteString;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

/**
 * A Sink that is also a WritableByteChannel. Every write method returns a BufferedSink, so calls
 * can be chained.
 */
public interface BufferedSink extends Sink, WritableByteChannel {

    Buffer buffer();

    BufferedSink write(byte[] source);

    BufferedSink write(byte[] source, int offset, int byteCount);

    BufferedSink writeByte(int b);

    BufferedSink writeShort(int s);

    BufferedSink writeInt(int i);

    /**
     * Writes the decimal form of {@code v}.
     */
    BufferedSink writeDecimalLong(long v);

    /**
     * Writes the hexadecimal form of {@code v}.
     */
    BufferedSink writeHexadecimalLong(long v);

    BufferedSink emitCompleteSegments();

    @Override void flush() throws IOException;

    BufferedSink emit();

    /** Returns an output stream that writes to this sink. */
    OutputStream outputStream();

    BufferedSink writeUtf8(String string);

    long writeAll(Source source);

    /**
     * Takes the same ByteString type that BufferedSource.readByteString returns.
     */
    BufferedSink writeByteString(ByteString byteString);
}
