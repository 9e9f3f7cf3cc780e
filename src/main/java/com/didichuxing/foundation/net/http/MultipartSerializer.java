package com.didichuxing.foundation.net.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;

/**
 * Writes parameters as multipart/form-data; File and byte[] values become file parts.
 */
public class MultipartSerializer {

    private final String boundary;

    public MultipartSerializer() {
        this("----" + UUID.randomUUID().toString().replace("-", ""));
    }

    public MultipartSerializer(String boundary) {
        this.boundary = boundary;
    }

    public String getBoundary() {
        return boundary;
    }

    public String getContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    public byte[] serialize(Map<String, ?> params) throws IOException {
        Charset utf8 = Charset.forName("UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            Object v = e.getValue();
            out.write(("--" + boundary + "\r\n").getBytes(utf8));
            if (v instanceof File || v instanceof byte[] || v instanceof InputStream) {
                String fileName = v instanceof File ? ((File) v).getName() : e.getKey();
                out.write(("Content-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\"" + fileName + "\"\r\n"
                        + "Content-Type: application/octet-stream\r\n\r\n").getBytes(utf8));
                if (v instanceof File) {
                    out.write(Files.readAllBytes(((File) v).toPath()));
                } else if (v instanceof byte[]) {
                    out.write((byte[]) v);
                } else {
                    out.write(com.didichuxing.foundation.util.IoUtil.readBytes((InputStream) v));
                }
            } else {
                out.write(("Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n").getBytes(utf8));
                out.write(String.valueOf(v).getBytes(utf8));
            }
            out.write("\r\n".getBytes(utf8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(utf8));
        return out.toByteArray();
    }
}
