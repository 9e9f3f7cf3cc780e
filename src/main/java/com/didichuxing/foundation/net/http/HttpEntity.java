package com.didichuxing.foundation.net.http;

import com.didichuxing.foundation.net.MimeType;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * The content of a request or a response.
 */
public interface HttpEntity extends Closeable {

    MimeType getContentType();

    InputStream getContent() throws IOException;

    /** Length in bytes, or -1 when unknown. */
    default long getContentLength() {
        return -1;
    }
}
