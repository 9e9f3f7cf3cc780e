package com.didichuxing.foundation.io;

import com.didichuxing.foundation.util.IoUtil;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamCopier {

    private StreamCopier() {
    }

    public static long copy(InputStream in, OutputStream out) throws IOException {
        return IoUtil.copy(in, out);
    }

    /** Reads the whole stream and closes it. */
    public static byte[] readBytes(InputStream in) throws IOException {
        try {
            return IoUtil.readBytes(in);
        } finally {
            IoUtil.closeQuietly(in);
        }
    }

    public static void closeQuietly(Closeable c) {
        IoUtil.closeQuietly(c);
    }
}
