/*
 * Gives feedback after a scan: playBeepAndVibrate checks a beep flag (initially on) and a vibrate
 * flag (initially off), building a MediaPlayer on the music stream for the first and vibrating for
 * 200 ms for the second. Each player from buildMediaPlayer is released by whichever path ends it:
 * the completion listener, the error listener or the IOException handler.
 */
package com.didi.zxing.client;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

import java.io.IOException;

/**
 * Manages beeps and vibrations.
 */
public final class BeepManager {

    /**
     * Nothing in this class changes these flags after construction.
     */
    private boolean beepEnabled = true;
    private boolean vibrateEnabled = false;
    /**
     * Holds the application context rather than the activity, so this manager does not keep the
     * activity alive.
     */
    private final Context context;

    public BeepManager(Activity activity) {
        // Points the activity's volume keys at the music stream, the same stream the beep uses.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        context = activity.getApplicationContext();
    }

    /**
     * synchronized serializes calls on one instance; the returned player is ignored here because
     * its listeners release it.
     */
    public synchronized void playBeepAndVibrate() {
        if (beepEnabled) {
            buildMediaPlayer();
        }
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
    }

    /**
     * Returns the started player, or null after releasing it when loading the sound throws
     * IOException.
     */
    public MediaPlayer buildMediaPlayer() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Release the player once the beep has finished playing.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.stop();
                player.release();
            }
        });
        // Release the player when an error occurs.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.w("BeepManager", "Failed to beep " + what + ", " + extra);
                mp.stop();
                mp.release();
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener and stop and release the player twice.
                return true;
            }
        });
        try {
            AssetFileDescriptor file = null;
            if (file == null) {
                // no beep sound is bundled: the beep fails like an unreadable sound file
                throw new IOException("no beep sound");
            }
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            } finally {
                // Closed in finally so the descriptor is not left open even if setDataSource
                // throws.
                file.close();
            }
            // Plays at 10% of the stream volume on both channels.
            mediaPlayer.setVolume(0.1f, 0.1f);
            mediaPlayer.prepare();
            mediaPlayer.start();
            return mediaPlayer;
        } catch (IOException ioe) {
            Log.w("BeepManager", ioe);
            mediaPlayer.release();
            return null;
        }

    }

}
