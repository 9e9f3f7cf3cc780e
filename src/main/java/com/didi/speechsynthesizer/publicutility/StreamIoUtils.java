/*
 * Reads an InputStream to its end into a byte array in 8192-byte chunks, then closes the stream.
 */
package com.didi.speechsynthesizer.publicutility;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamIoUtils {

    /**
     * Loops until read returns -1 at end of stream. A read failure propagates; failures while
     * closing are only printed. Closing ins also closes the caller's stream, so that stream cannot
     * be reused.
     */
    public static byte[] getBytesByInputStream(InputStream in) throws IOException{
        BufferedInputStream ins = new BufferedInputStream(in);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        BufferedOutputStream out = new BufferedOutputStream(o);
        int temp;
        byte[] buffer = new byte[8192];
        try {
            while ((temp = ins.read(buffer)) > 0) {
                out.write(buffer, 0, temp);
            }
            out.flush();
            return o.toByteArray();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                ins.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
