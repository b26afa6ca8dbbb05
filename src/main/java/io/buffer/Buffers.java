package io.buffer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Only static factories. Stream, socket and file adapters come from JvmStreams, while blackhole
 * and buffer come from StreamAdapters.
 */
public abstract class Buffers {

    /**
     * Returns a new sink that writes bytes to {@code out}.
     */
    public static final Sink sink(OutputStream out) {
        return JvmStreams.sink(out);
    }

    /**
     * Returns a new sink that writes bytes to {@code socket}.
     */
    public static final Sink sink(Socket socket) throws IOException {
        // Socket overloads declare IOException, and file sinks declare FileNotFoundException.
        return JvmStreams.sink(socket);
    }

    /**
     * Returns a new Source that reads bytes from {@code in}.
     */
    public static final Source source(InputStream in) {
        return JvmStreams.source(in);
    }

    /**
     * Returns a new {@link Sink} that writes bytes to {@code file}.
     */
    public static final Sink sink(File file) throws FileNotFoundException {
        return JvmStreams.sink(file);
    }

    /**
     * Returns a new {@link Sink} that writes bytes to {@code file}.
     */
    public static final Sink appendingSink(File file, boolean isAppend) throws FileNotFoundException {
        return JvmStreams.appendingSink(file, isAppend);
    }

    /**
     * Variant of {@link #appendingSink(File, boolean)} taking a default-argument mask.
     */
    public static Sink appendingSinkDefault(File file, boolean isAppend, int mask, Object marker) throws FileNotFoundException {
        // mask and marker are passed unchanged to JvmStreams, and this method is not final, unlike
        // the others.
        return JvmStreams.appendingSinkDefault(file, isAppend, mask, marker);
    }

    /**
     * Returns a new Source that reads bytes from {@code socket}.
     */
    public static final Source source(Socket socket) throws IOException {
        return JvmStreams.source(socket);
    }

    /**
     * Returns a new {@link Source} that reads bytes from {@code file}.
     */
    public static final Source source(File file) {
        // Unlike sink(File), this declares no checked exception.
        return JvmStreams.source(file);
    }

    /**
     * Returns a new sink that writes bytes nowhere.
     */
    public static final Sink blackhole() {
        return StreamAdapters.blackhole();
    }



    /**
     * Takes an AssertionError, not an IOException, and only delegates.
     */
    public static final boolean isAndroidGetsocketnameError(AssertionError error) {
        return JvmStreams.isAndroidGetsocketnameError(error);
    }

    /**
     * The two buffer overloads are picked by the argument's static type. An argument typed as both
     * Source and Sink will not compile without a cast.
     */
    public static final BufferedSource buffer(Source source) {
        return StreamAdapters.buffer(source);
    }

    public static final BufferedSink buffer(Sink out) {
        return StreamAdapters.buffer(out);
    }
}
