// Stand-in for the phone's microphone and AMR encoder behind android.media.MediaRecorder (the trip recorder's
// AmrRecorder records with it), which this host does not have: a recording hears silence. It keeps Robolectric's
// recorder states and writes what a phone writes for AMR-NB: the AMR file's magic line (RFC 4867, section 5), then
// one frame for each 20 ms recorded, on the clock the app's own timer runs on; each frame is a NO_DATA frame
// (frame type 15, no speech: silence), so the file has the recorded length.
package com.garvidor.didi.launcher;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@Implements(MediaRecorder.class)
public class MediaRecorderStandIn extends ShadowMediaRecorder {
    /** The header byte of an AMR NO_DATA frame: frame type 15, quality bit set. */
    private static final byte NO_DATA = 0x7C;

    private long startedAt;

    @Override
    @Implementation
    protected void start() {
        super.start();
        startedAt = SystemClock.uptimeMillis();
        write("#!AMR\n".getBytes(StandardCharsets.US_ASCII), false);
    }

    @Override
    @Implementation
    protected void stop() {
        super.stop();
        byte[] frames = new byte[(int) ((SystemClock.uptimeMillis() - startedAt) / 20)];
        Arrays.fill(frames, NO_DATA);
        write(frames, true);
    }

    private void write(byte[] bytes, boolean append) {
        if (getOutputFormat() != MediaRecorder.OutputFormat.AMR_NB || getOutputPath() == null) return;
        try (FileOutputStream out = new FileOutputStream(getOutputPath(), append)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + getOutputPath(), e);
        }
    }
}
