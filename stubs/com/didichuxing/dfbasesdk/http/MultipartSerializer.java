// Stand-in for the maker's safety base SDK (dfbasesdk): multipart serializer with file parts.
package com.didichuxing.dfbasesdk.http;

public class MultipartSerializer extends com.didichuxing.foundation.net.http.MultipartSerializer {

    /** One binary part (e.g. an image) of a multipart body. */
    public static class Part {
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        public Part(String fileName, String contentType, byte[] data) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }
}
