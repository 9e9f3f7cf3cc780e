/*
 * Plays 16 kHz mono 16-bit PCM through a streaming AudioTrack, built once in the constructor for
 * the given stream type. Callers start playback with play, push bytes with writeAudio, and pause
 * or stop it; each control call is ignored unless the track initialized. Position callbacks from
 * the track are forwarded to positionListener when one is set.
 */
package com.didi.speechsynthesizer.player;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.util.Log;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

public class AudioTrackPlayer implements PlayerControl {

    private AudioTrack track;
    /**
     * Lower bound for the track buffer: 6240 bytes, about 195 ms at 16000 samples per second and 2
     * bytes per sample.
     */
    private final int minBufferBytes = 12480 / 2;

    private final int sampleRate = 16000;    // 采样率
    private final int channelConfig = AudioFormat.CHANNEL_OUT_MONO;    // 声道
    private final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    private int bufferSize;
    private AudioTrack.OnPlaybackPositionUpdateListener positionListener;

    public AudioTrackPlayer(int type) {
        initTrack(type);
    }

    @SuppressWarnings("ConstantConditions")
    private void initTrack(int type) {
        String managerType = "AudioTrackManager";
        Log.d(managerType, "   streamType : " + type);
        bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);

        SpeechLogger.logD("min buffer size = " + bufferSize);
        // Takes the larger of the platform minimum and 6240, then doubles it. For example, a
        // platform minimum of 1280 becomes 6240, then 12480 bytes, about 390 ms of audio. A
        // negative error code from getMinBufferSize also ends up at 6240.
        bufferSize = minBufferBytes >= bufferSize ? minBufferBytes : bufferSize;
        SpeechLogger.logV("buffer size = " + bufferSize);
        bufferSize *= 2;
        track = new AudioTrack(type,// 流类型
                sampleRate,// 初始化采样率
                channelConfig,// 单声道，输出
                audioFormat, // PCM_16BIT 16位
                bufferSize,// 缓冲区长度
                AudioTrack.MODE_STREAM);// 流

        // The wrapper is registered once, so positionListener can be replaced or cleared later
        // without touching the track.
        track.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            @Override
            public void onPeriodicNotification(AudioTrack track) {
                if (positionListener != null) {
                    positionListener.onPeriodicNotification(track);

                }
            }

            @Override
            public void onMarkerReached(AudioTrack track) {
                if (positionListener != null) {
                    positionListener.onMarkerReached(track);
                }
            }
        });
    }

    @Override
    public void play() {
        // Skipping when the track is already playing avoids calling play on a running track.
        if (track != null && track.getState() == AudioTrack.STATE_INITIALIZED && track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            track.play();
            SpeechLogger.logD(" mAudioTrack.play()---");
        }
    }

    @Override
    public void stop() {
        if (track != null && track.getState() == AudioTrack.STATE_INITIALIZED) {
            track.stop();
        }
    }

    @Override
    public void pause() {
        if ((track != null) && (track.getState() == AudioTrack.STATE_INITIALIZED)) {
            track.pause();
        }
    }

    synchronized public int writeAudio(byte[] audioData) {
        try {
            if (track != null) {
                // In stream mode this blocks until the data is queued. It returns the bytes
                // written or a negative error code, and any exception, including one from a null
                // array, yields 0.
                return track.write(audioData, 0, audioData.length);
            }
        } catch (Exception e) {
            return 0;
        }

        return 0;
    }
}
