/*
 * Computes a file's MD5 as lowercase hex by streaming it in 1024-byte chunks. A null file, a path
 * that is not a regular file, or any failure returns an empty string, and failures are logged
 * through AlphaFaceLog. closeQuietly can also be called on its own to close a stream while
 * ignoring IOException.
 */
package com.didichuxing.sdk.alphaface.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class FileMd5Util {
    private static String toHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder();
        for (byte b : bytes) {
            // Masking turns each byte into 0–255 so it prints as exactly two digits, e.g. -1
            // becomes 255 and then "ff".
            ret.append(String.format("%02x", b & 0xFF));
        }
        return ret.toString();
    }

    public static String md5(File file) {
        if (file == null) {
            return "";
        }
        if (!file.isFile()) {
            return "";
        }

        MessageDigest digest;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        String md5Code = "";
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // read returns -1 at end of file, which fails the > 0 test and ends the loop.
            while ((len = in.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
            md5Code = toHex(digest.digest());

        } catch (Exception e) {
            AlphaFaceLog.error(e.getMessage());
        } finally {
            // Runs on both the success and failure paths, so the stream is closed even when
            // reading throws.
            closeQuietly(in);
        }
        return md5Code;
    }


    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ioe) {
            }
        }
    }

}
