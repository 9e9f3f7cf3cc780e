package com.didi.sdk.logging.upload;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSink;

public class FilePartRequestBody extends RequestBody {

    /**
     * Used only by create(); the constructor accepts any media type.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("multipart/form-data");

    private final MediaType contentType;
    private final File file;
    private final long offset;
    private final long byteCount;

    /**
     * Creates a new request body.
     *
     * @param contentType the media type of this request body.
     */
    public FilePartRequestBody(MediaType contentType, File file, long offset, long byteCount) {
        this.contentType = contentType;
        this.file = file;
        this.offset = offset;
        this.byteCount = byteCount;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        // The declared length is byteCount, so writeTo must send exactly that many bytes or the
        // request framing breaks.
        return byteCount;
    }

    // Writes byteCount bytes of the file, starting at offset.
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Buffer buffer = new Buffer();
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "r");
            randomAccessFile.seek(offset);
            // The cast limits a part to Integer.MAX_VALUE bytes, and the whole part is held in
            // memory at once.
            byte[] data = new byte[(int) byteCount];
            // readFully keeps reading until data is full and throws EOFException if the file ends
            // first, so no zero-filled tail is ever sent.
            randomAccessFile.readFully(data);
            buffer.write(data);
            sink.write(buffer, byteCount);
        } finally {
            // Both are closed even when seek, read or the write throws.
            Util.closeQuietly(randomAccessFile);
            Util.closeQuietly(buffer);
        }
    }

    /**
     * Only file is checked; offset and byteCount are passed through unvalidated.
     */
    public static FilePartRequestBody create(final File file, final long offset, final long byteCount) {
        if (file == null) {
            throw new NullPointerException("content == null");
        }
        return new FilePartRequestBody(MEDIA_TYPE, file, offset, byteCount);
    }

}
