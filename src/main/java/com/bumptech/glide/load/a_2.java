package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

/**
 * Utility classes for {@link com.bumptech.glide.load.ImageHeaderParser}s.
 */
public final class a_2 {

    /**
     * Each parser gets a new stream opened on the rewound file descriptor, so no parser sees bytes
     * already read by an earlier one.
     */
    public static int a(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder data, final ArrayPool utils) throws IOException {
        return c(parsers, new f_2() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(data.rewindAndGet().getFileDescriptor()), utils);
                    return parser.getOrientation(is, utils);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            // Ignored.
                        }
                    }
                    // The data is rewound in finally, even when the parser throws, so the next
                    // parser and the caller start from the beginning.
                    data.rewindAndGet();
                }
            }
        });
    }

    /**
     * A null stream gives -1, the same value returned when no parser can tell the orientation.
     */
    public static int b(List<ImageHeaderParser> parsers, InputStream is,
                        final ArrayPool utils) throws IOException {
        if (is == null) {
            return -1;
        }

        // The parsers rely on mark/reset, so a stream without it is wrapped. The mark below allows
        // 5242880 bytes (5 × 1024 × 1024) to be read; a parser reading further may make reset
        // fail.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, utils);
        }
        // Mark the stream so that we can reset it in the parser's finally block.
        is.mark(5242880);
        // A final copy is needed so the anonymous class can capture the possibly wrapped stream.
        final InputStream finalIs = is;
        return c(parsers, new f_2() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(finalIs, utils);
                } finally {
                    // Reset in finally puts every parser back at the marked start, whether it
                    // returned or threw.
                    finalIs.reset();
                }
            }
        });
    }

    /**
     * Parsers are tried in list order and the first result other than -1 wins. An empty list gives
     * -1, and an exception stops the remaining parsers.
     */
    public static int c(List<ImageHeaderParser> parsers, f_2 intParser)
            throws IOException {
        final int size = parsers.size();
        for (int i = 0; i < size; i++) {
            final ImageHeaderParser baseParser = parsers.get(i);
            final int result = intParser.a(baseParser);
            if (result != -1) {
                return result;
            }
        }

        return -1;
    }

    public static ImageHeaderParser.ImageType d(List<ImageHeaderParser> parsers,
                                                final ParcelFileDescriptorRewinder data, final ArrayPool utils) throws IOException {
        return g(parsers, new g_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(data.rewindAndGet().getFileDescriptor()),
                            utils);
                    return parser.getType(is);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            // Ignored.
                        }
                    }
                    // Same rewind rule as for orientation: the data is back at its start after
                    // every parser.
                    data.rewindAndGet();
                }
            }
        });
    }

    /**
     * Loads the image type from the given stream using the given list of parsers.
     */
    public static ImageHeaderParser.ImageType e(List<ImageHeaderParser> parsers, InputStream is,
                                                final ArrayPool utils) throws IOException {
        // A null stream reports UNKNOWN instead of failing.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, utils);
        }
        // Mark the stream so that we can reset it in the parser's finally block.
        is.mark(5242880);
        final InputStream finalIs = is;
        return g(parsers, new g_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(finalIs);
                } finally {
                    finalIs.reset();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType f(List<ImageHeaderParser> parsers, final ByteBuffer byteBuffer)
            throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        // The buffer is handed to every parser as is. Its position is restored after each parser.
        final int start = byteBuffer.position();
        return g(parsers, new g_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(byteBuffer);
                } finally {
                    byteBuffer.position(start);
                }
            }
        });
    }

    /**
     * The first type other than UNKNOWN wins. An empty list, or every parser saying UNKNOWN, gives
     * UNKNOWN.
     */
    public static ImageHeaderParser.ImageType g(List<ImageHeaderParser> parsers, g_2 typeParser)
            throws IOException {
        final int size = parsers.size();
        for (int i = 0; i < size; i++) {
            final ImageHeaderParser parser = parsers.get(i);
            final ImageHeaderParser.ImageType type = typeParser.a(parser);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public interface f_2 {
        int a(ImageHeaderParser parser) throws IOException;
    }

    public interface g_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
    }
}
