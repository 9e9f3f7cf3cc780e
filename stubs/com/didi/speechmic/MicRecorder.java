// Stand-in for the maker's microphone recorder (AudioRecord at 16 kHz mono 16-bit): no microphone
// here, it reads silence at the real-time rate until closed.
package com.didi.speechmic;

import java.io.IOException;
import java.io.InputStream;

public class MicRecorder extends InputStream {

    private static volatile int pass = 1;

    private final int bytesPerSecond;
    private long readBytes;
    private long startMark = -1;
    private volatile boolean closed;

    public MicRecorder(int sampleRate) throws IOException {
        if (sampleRate <= 0) {
            throw new IOException("bad sample rate " + sampleRate);
        }
        bytesPerSecond = sampleRate * 2;
    }

    /**
     * Which voice-activity pass the recognizer is in (1 first, 2 second).
     */
    public static void setPass(int p) {
        pass = p;
    }

    public static int getPass() {
        return pass;
    }

    /**
     * Whether voice-activity detection stays off: as requested, the recorder has no own opinion.
     */
    public boolean isVadOff(boolean requested) {
        return requested;
    }

    public void reset() {
        readBytes = 0;
        startMark = -1;
        closed = false;
    }

    public void markStart(int startByte) {
        startMark = readBytes - startByte;
    }

    public long getReadBytes() {
        return readBytes;
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        return read(one, 0, 1) < 0 ? -1 : one[0];
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (closed) {
            return -1;
        }
        try {
            // real time: the host's SystemClock.sleep would only move its clock on
            Thread.sleep(Math.max(1, len * 1000L / bytesPerSecond));
        } catch (InterruptedException e) {
            throw new java.io.InterruptedIOException();
        }
        for (int i = off; i < off + len; i++) {
            b[i] = 0;
        }
        readBytes += len;
        return len;
    }

    @Override
    public void close() {
        closed = true;
    }
}
