/*
 * Runs keyword spotting over an audio stream on a single background thread. start resets the
 * native detector, opens the input named by the message and queues this node on the executor.
 * process then fills fixed-size buffers and passes each to KwApiJni until a detection or the
 * stopped flag ends the loop. A detection marks the recorder, records where the wake word began,
 * sends a data event with word wakeUp and ends the run; the finally block always sends
 * stop-called.
 */
package com.didi.speechwakeup.wakeup;

import android.util.AndroidRuntimeException;

import com.didi.speechmic.MicRecorder;
import com.didi.speechmic.RunnableNode;
import com.didi.speechwakeup.kw.KwApiJni;
import com.didi.speechwakeup.utils.WakeUpLogger;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class WakeUpConstants extends RunnableNode {
    public static long wakeUpPosition = 0;

    InputStream audioStream;
    byte[] buffer;
    int sampleRate;
    /**
     * Static and volatile, so the executor thread sees writes made by stop and cancel, and one
     * flag is shared by every instance of this class.
     */
    static volatile boolean stopped;
    private MicRecorder micStream;
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void onEvent(String e, JSONObject msg, byte[] data, int offset, int len) throws Exception {
        if ("start".equals(e)) {
            stopped = false;
            // A nonzero reset code aborts start before any stream is opened.
            int code = KwApiJni.resetSafely();
            if (code != 0)
                throw new Exception("#10002, wakeUp start failedWakeUpstart=" + code);
            // sample must hold a decimal integer; an absent or non-numeric value throws
            // NumberFormatException here.
            this.sampleRate = Integer.valueOf(msg.optString("sample"));
            // A recorder left open by the previous run (stop or detection) is closed before the
            // next one replaces it.
            if (this.micStream != null) {
                this.micStream.close();
                this.micStream = null;
            }
            this.audioStream = createInputStream(msg);
            if (this.audioStream instanceof MicRecorder) this.micStream = (MicRecorder) this.audioStream;
            this.buffer = new byte[3680];
            this.stopped = false;
            // Queued on a single-thread executor, so a new run begins only after any previous
            // process call has returned.
            this.executor.execute(this);
        }

        if ("stop".equals(e)) {
            stopped = true;
        }

        if ("cancel".equals(e)) {
            stopped = true;
            if (this.micStream != null) {
                this.micStream.close();
                this.micStream = null;
            }
        }
    }

    public InputStream createInputStream(JSONObject msg) throws Exception {
        String infile = msg.optString("infile");

        try {
            InputStream rec = null;

            if (infile == null || "".equals(infile) || "null".equals(infile)) {
                MicRecorder mr = new MicRecorder(this.sampleRate);
                rec = mr;
                mr.reset();
            } else if (infile.startsWith("res://")) {
                String res_path = infile.replaceFirst("res://", "");
                String path = res_path.replaceFirst("/", "");
                rec = this.getClass().getResourceAsStream("/" + path);
            } else if (infile.startsWith("asset://")) {
                String res_path = infile.replaceFirst("asset://", "");
                String path = res_path.replaceFirst("/", "");
                rec = getClass().getResourceAsStream("/assets/" + path);
            } else if (infile.startsWith("#")) {
                Pattern pat = Pattern.compile("^#(.*)[#.](.*?)\\(");
                Matcher mt = pat.matcher(infile);
                if (mt.find()) {
                    String className = mt.group(1);
                    String methodName = mt.group(2);
                    try {
                        rec = (InputStream) Class.forName(className).getMethod(methodName).invoke(null);
                    } catch (Exception e) {
                        throw new Exception("invoke " + infile + " failed", e);
                    }
                }
            } else {
                rec = new FileInputStream(infile);
            }

            return rec;
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void process() throws Exception {
        InputStream in = this.audioStream;
        try {
            while (!this.stopped) {
                // Keeps reading until the buffer is full or stopped is set. A negative count,
                // meaning end of stream, aborts the run with an IOException.
                for (int off = 0; off < this.buffer.length && !WakeUpConstants.stopped; ) {
                    int n = in.read(this.buffer, off, this.buffer.length - off);
                    if (n < 0) {
                        throw new IOException("mic err " + n);
                    }
                    off += n;
                }

                WakeUpLogger.logV("run--------");
                // A positive result is treated as a detection; zero or less keeps listening.
                int n = KwApiJni.runSafely(buffer, buffer.length);
                if (n > 0) {
                    if (micStream != null) {
                        int startbyte = KwApiJni.getStartbyte();
                        if(startbyte!=-1){
                            micStream.markStart(startbyte);
                            // Bytes read so far minus the start byte, so 64000 read with start
                            // byte 3200 gives 60800. The value is left unchanged when the detector
                            // reports -1.
                            wakeUpPosition = micStream.getReadBytes() - startbyte;
                        }
                    }

                    WakeUpLogger.logV("wakeup n--------==" + n);
                    send("data", new JSONObject().put("word", "wakeUp"));

                    // The detector is reset right after a detection, before the run ends.
                    KwApiJni.resetKwApi();
                    // one wake-up per run
                    break;
                }
            }

        } finally {
            // A file or resource stream is closed when the run ends. The recorder stays open after
            // stop or detection; cancel or the next start closes it.
            if (in != null && !(in instanceof MicRecorder)) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            try {
                send("stop-called");
            } catch (IOException e) {
                throw new AndroidRuntimeException("");
            }
        }
    }
}
