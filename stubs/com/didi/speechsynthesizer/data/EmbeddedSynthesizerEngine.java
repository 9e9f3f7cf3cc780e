// Stand-in for the embedded (native) TTS engine: no voice models here; it gives 16 kHz 16-bit mono
// silence, about 150 ms per character, in 100 ms pieces, so the players and caches run.
package com.didi.speechsynthesizer.data;

public class EmbeddedSynthesizerEngine {

    public interface EngineCallback {
        int onAudioData(byte[] data);
    }

    private static final int PIECE_BYTES = 3200;
    private volatile boolean cancelled;

    public int init(String speechModelPath, String textModelPath) {
        return 0;
    }

    public int setParam(String keyValue) {
        return 0;
    }

    public int synthesize(String text, EngineCallback callback) {
        cancelled = false;
        int total = Math.min(text.length(), 200) * 4800;
        for (int sent = 0; sent < total && !cancelled; sent += PIECE_BYTES) {
            callback.onAudioData(new byte[Math.min(PIECE_BYTES, total - sent)]);
        }
        return 0;
    }

    public void cancel() {
        cancelled = true;
    }

    public void release() {
        cancelled = true;
    }
}
