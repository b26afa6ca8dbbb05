package io.buffer;

import okio.Buffer;
import okio.ByteString;
import okio.Options;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

/**
 * A Source that is also a ReadableByteChannel. buffer() exposes the underlying Buffer.
 */
public interface BufferedSource extends Source, ReadableByteChannel {

    Buffer buffer();

    boolean exhausted();

    /**
     * require and skip declare EOFException. readByte, readInt and the readUtf8 and readByteArray
     * forms declare no checked exception.
     */
    void require(long byteCount) throws EOFException;

    void skip(long byteCount) throws EOFException;

    byte readByte();

    short readShort() throws EOFException;

    int readInt();

    /**
     * Reads a long value from the source.
     */
    long readLong() throws EOFException;

    /**
     * Reads a decimal long value from the source.
     */
    long readDecimalLong() throws EOFException;

    /**
     * Reads a hexadecimal unsigned long value from the source.
     */
    long readHexadecimalUnsignedLong() throws EOFException;

    /**
     * Reads bytes into the given byte array.
     */
    void readFully(byte[] sink) throws EOFException;

    String readString(Charset charset);

    long readAll(Sink sink);

    ByteString readByteString() throws EOFException;

    /**
     * Returns an int chosen from the given Options, unlike the other read methods, which return
     * the data itself.
     */
    int select(Options options);

    ByteString readByteString(long byteCount) throws EOFException;

    /**
     * Compares against a ByteString starting at the given offset and returns a boolean rather
     * than throwing.
     */
    boolean rangeEquals(long offset, ByteString bytes);

    /**
     * Returns an input stream that reads from this source.
     */
    InputStream inputStream();

    /**
     * Reads {@code byteCount} bytes from this source into {@code sink}.
     */
    void readInto(Buffer sink, long byteCount) throws EOFException;

    String readUtf8();

    String readUtf8(long byteCount);

    byte[] readByteArray();

    byte[] readByteArray(long byteCount);
}
