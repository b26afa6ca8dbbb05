/*
 * Runs a list of image header parsers in order over one image source and returns the first
 * definite answer. The answer is the orientation, the image type, or whether the image has a JPEG
 * MPF segment. Each public entry point takes one kind of source: a file-descriptor rewinder, an
 * InputStream or a ByteBuffer. It wraps that source in a callback that asks one parser and then
 * puts the source back where it started, so every parser reads the same bytes. The loops d, h and
 * l walk the list and stop at the first result that is not -1, UNKNOWN or false.
 */
package com.bumptech.glide.load;

import static com.bumptech.glide.load.ImageHeaderParser.ImageType.UNKNOWN;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.util.ByteBufferUtil;

public abstract class a_2 {
    /**
     * One orientation query against one parser; d treats -1 as "no answer" and moves on to the
     * next parser.
     */
    public interface k_2 {
        int a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Each parser gets its own buffered stream over the descriptor. The finally block runs even if
     * the parser throws: it returns the pooled buffer and rewinds again, so the next parser and
     * the caller find the descriptor rewound.
     */
    public static int a(List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder rewinder, final ArrayPool arrayPool) throws IOException {
        return d(list, new k_2() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream recyclableBufferedInputStream = null;
                try {
                    // Rewinding before opening means this parser starts from the rewound position,
                    // whatever earlier parsers read.
                    recyclableBufferedInputStream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    int e = imageHeaderParser.getOrientation(recyclableBufferedInputStream, arrayPool);
                    return e;
                } finally {
                    if (recyclableBufferedInputStream != null) {
                        // The stream is released, not closed, because closing a FileInputStream
                        // built on a FileDescriptor would close that descriptor, which the
                        // rewinder still needs.
                        recyclableBufferedInputStream.release();
                    }
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * A null stream yields -1 without asking any parser. Streams that cannot mark are wrapped, so
     * reset in the callback can work.
     */
    public static int b(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // The limit is 5242880 = 5 × 1024 × 1024 bytes; a parser may read this far past the mark,
        // and reading beyond it may make reset throw.
        inputStream.mark(5242880);
        // Copied into a final local because the anonymous class can only capture effectively final
        // variables, and inputStream was reassigned above.
        final InputStream recyclableBufferedInputStream = inputStream;
        final ArrayPool arrayPool2 = arrayPool;
        return d(list, new k_2() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    int e = imageHeaderParser.getOrientation(recyclableBufferedInputStream, arrayPool2);
                    return e;
                } finally {
                    // Resetting in finally returns the stream to the mark even when the parser
                    // throws, so each parser starts at the caller's position.
                    recyclableBufferedInputStream.reset();
                }
            }
        });
    }

    /**
     * A null buffer yields -1; otherwise the buffer is rewound after each parser so the next one
     * reads it from the start.
     */
    public static int c(List<ImageHeaderParser> list, final ByteBuffer byteBuffer, final ArrayPool arrayPool) throws IOException {
        if (byteBuffer == null) {
            return -1;
        }
        return d(list, new k_2() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    int b = imageHeaderParser.getOrientation(byteBuffer, arrayPool);
                    return b;
                } finally {
                    ByteBufferUtil.rewind(byteBuffer);
                }
            }
        });
    }

    /**
     * Calls parsers in list order and returns the first result other than -1. Later parsers are
     * not called. For example, results -1, 6, 3 give 6 after two calls. An empty list gives -1,
     * and an exception from any parser stops the loop and propagates.
     */
    public static int d(List<ImageHeaderParser> list, k_2 orientationCallback) throws IOException {
        // The size is read once, so the list must not change while the loop runs.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int parseOrientation = orientationCallback.a(list.get(i));
            if (parseOrientation != -1) {
                return parseOrientation;
            }
        }
        return -1;
    }

    public interface l_2 {
        ImageType a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Same descriptor handling as the orientation variant; getType takes no pool, but the buffered
     * stream still borrows its buffer from arrayPool.
     */
    public static ImageType e(List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder rewinder, final ArrayPool arrayPool) throws IOException {
        return h(list, new l_2() {
            @Override
            public ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream recyclableBufferedInputStream = null;
                try {
                    recyclableBufferedInputStream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    ImageType d = imageHeaderParser.getType(recyclableBufferedInputStream);
                    return d;
                } finally {
                    if (recyclableBufferedInputStream != null) {
                        recyclableBufferedInputStream.release();
                    }
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * A null stream yields UNKNOWN without asking any parser.
     */
    public static ImageType f(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        inputStream.mark(5242880);
        final InputStream recyclableBufferedInputStream = inputStream;
        return h(list, new l_2() {
            @Override
            public ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    ImageType d = imageHeaderParser.getType(recyclableBufferedInputStream);
                    return d;
                } finally {
                    recyclableBufferedInputStream.reset();
                }
            }
        });
    }

    /**
     * A null buffer yields UNKNOWN; getType on a buffer needs no ArrayPool.
     */
    public static ImageType g(List<ImageHeaderParser> list, final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return UNKNOWN;
        }
        return h(list, new l_2() {
            @Override
            public ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    ImageType a = imageHeaderParser.getType(byteBuffer);
                    return a;
                } finally {
                    ByteBufferUtil.rewind(byteBuffer);
                }
            }
        });
    }

    /**
     * Returns the first type other than UNKNOWN in list order, e.g. UNKNOWN, JPEG gives JPEG; an
     * empty list or all-UNKNOWN results give UNKNOWN.
     */
    public static ImageType h(List<ImageHeaderParser> list, l_2 imageTypeCallback) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageType parseImageType = imageTypeCallback.a(list.get(i));
            // Reference comparison is exact here because ImageType is an enum.
            if (parseImageType != UNKNOWN) {
                return parseImageType;
            }
        }
        return UNKNOWN;
    }

    public interface j_2 {
        boolean a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Asks each parser, through a freshly opened and rewound descriptor stream, whether the image
     * has a JPEG MPF segment.
     */
    public static boolean i(List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder rewinder, final ArrayPool arrayPool) throws IOException {
        return l(list, new j_2() {
            @Override
            public boolean a(ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream recyclableBufferedInputStream = null;
                try {
                    recyclableBufferedInputStream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    boolean f = imageHeaderParser.hasJpegMpf(recyclableBufferedInputStream, arrayPool);
                    return f;
                } finally {
                    if (recyclableBufferedInputStream != null) {
                        recyclableBufferedInputStream.release();
                    }
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * A null stream yields false; otherwise the stream is marked once and reset after each parser.
     */
    public static boolean j(List<ImageHeaderParser> list, InputStream inputStream, final ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return false;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        inputStream.mark(5242880);
        final InputStream recyclableBufferedInputStream = inputStream;
        return l(list, new j_2() {
            @Override
            public boolean a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    boolean f = imageHeaderParser.hasJpegMpf(recyclableBufferedInputStream, arrayPool);
                    return f;
                } finally {
                    recyclableBufferedInputStream.reset();
                }
            }
        });
    }

    /**
     * A null buffer yields false; the buffer is rewound after every parser.
     */
    public static boolean k(List<ImageHeaderParser> list, final ByteBuffer byteBuffer, final ArrayPool arrayPool) throws IOException {
        if (byteBuffer == null) {
            return false;
        }
        return l(list, new j_2() {
            @Override
            public boolean a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    boolean c = imageHeaderParser.hasJpegMpf(byteBuffer, arrayPool);
                    return c;
                } finally {
                    ByteBufferUtil.rewind(byteBuffer);
                }
            }
        });
    }

    /**
     * Returns true as soon as one callback returns true, skipping the remaining parsers; false
     * only when all return false or the list is empty.
     */
    public static boolean l(List<ImageHeaderParser> list, j_2 hasAlphaCallback) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (hasAlphaCallback.a(list.get(i))) {
                return true;
            }
        }
        return false;
    }
}
