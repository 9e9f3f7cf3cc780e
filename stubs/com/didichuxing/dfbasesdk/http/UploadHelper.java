// Stand-in for the maker's safety base SDK (dfbasesdk): file parts of an upload request.
package com.didichuxing.dfbasesdk.http;

public final class UploadHelper {

    private UploadHelper() {
    }

    public static class FileParam {
        public final byte[] data;
        public final String fileName;

        public FileParam(byte[] data, String fileName) {
            this.data = data;
            this.fileName = fileName;
        }
    }
}
