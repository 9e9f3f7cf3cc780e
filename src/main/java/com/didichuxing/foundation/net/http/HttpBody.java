package com.didichuxing.foundation.net.http;

import com.didichuxing.foundation.net.MimeType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * A request body; newInstance builds one over bytes kept in memory.
 */
public abstract class HttpBody implements HttpEntity {

    public static HttpBody newInstance(MimeType type, String content) {
        Charset cs = type != null && type.getCharset() != null ? type.getCharset() : Charset.forName("UTF-8");
        return newInstance(type, content == null ? new byte[0] : content.getBytes(cs));
    }

    public static HttpBody newInstance(final MimeType type, final byte[] content) {
        return new HttpBody() {
            @Override
            public MimeType getContentType() {
                return type;
            }

            @Override
            public InputStream getContent() {
                return new ByteArrayInputStream(content);
            }

            @Override
            public long getContentLength() {
                return content.length;
            }

            @Override
            public void close() {
            }
        };
    }

    @Override
    public void close() throws IOException {
    }
}
