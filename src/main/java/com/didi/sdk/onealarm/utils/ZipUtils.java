/*
 * Compresses one file into a zip archive in the same directory holding a single entry under the
 * file's own name, e.g. rec.amr becomes rec.zip containing rec.amr. It returns the archive, or
 * null when opening, reading or writing throws; both streams are closed in finally.
 */
package com.didi.sdk.onealarm.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    public static File zipFile(File file) {
        String fileName = file.getName();
        // Only the last dot counts: a.b.amr gives a.b.zip, and a name such as .amr gives .zip.
        int index = fileName.lastIndexOf(".");
        // lastIndexOf gives -1 for a name without a dot; the whole name is used then.
        String zipFileName = (index < 0 ? fileName : fileName.substring(0, index)) + ".zip";
        File zipFile = new File(file.getParent(), zipFileName);

        ZipOutputStream zipOutputStream = null;
        InputStream inputStream = null;
        try {
            // FileOutputStream truncates any existing file with the archive's name.
            zipOutputStream = new ZipOutputStream(new FileOutputStream(zipFile));
            ZipEntry zipEntry = new ZipEntry(file.getName());
            zipOutputStream.putNextEntry(zipEntry);

            byte[] bytes = new byte[100 * 1024];
            inputStream = new FileInputStream(file);
            int len = 0;
            while ((len = inputStream.read(bytes)) != -1) {
                zipOutputStream.write(bytes, 0, len);
            }
            // The archive is finished only when finally closes zipOutputStream; a failure there is
            // just printed and the file is still returned.
            return zipFile;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (zipOutputStream != null) {
                try {
                    zipOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }
}
