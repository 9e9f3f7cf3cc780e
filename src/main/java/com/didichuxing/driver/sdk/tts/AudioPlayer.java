/*
 * Wraps one Android MediaPlayer at a time to play a raw resource, a file path or a byte array, and
 * reports each end of playback to a SegmentCallback with position -1. playBytes writes the bytes
 * to a private file and hands its path to playFile; playRaw and playFile store each new player in
 * mediaPlayer before starting it. Every public method and the completion listener lock the
 * AudioPlayer itself, so stop and a natural completion do not interleave on the same player.
 * Failures report -1 through the callback instead of throwing.
 */
package com.didichuxing.driver.sdk.tts;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.didichuxing.driver.sdk.log.Logger;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioPlayer {

    private MediaPlayer mediaPlayer;
    private BaseTtsTask.SegmentCallback callback;

    public AudioPlayer(BaseTtsTask.SegmentCallback callback) {
        this.callback = callback;
    }

    public synchronized void playRaw(Context context, int rawId) {
        try {
            mediaPlayer = MediaPlayer.create(context, rawId);
            if (mediaPlayer != null) {
                synchronized (mediaPlayer) {
                    mediaPlayer.setOnCompletionListener(completionListener);
                    try {
                        mediaPlayer.start();
                        Logger.getInstance().debug("TaskPool AudioPlayer------play raw");
                    }catch (IllegalStateException ise){
                        Logger.getInstance().error(Log.getStackTraceString(ise));
                        if (callback != null){
                            callback.onSegmentComplete(-1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.getInstance().error(Log.getStackTraceString(e));
            if (callback != null) {
                callback.onSegmentComplete(-1);
            }
        }
    }

    public synchronized void playFile(Context context, String filePath) {
        // A null or empty path reports -1 and creates no player; playBytes also sends an empty
        // path here when its input is missing.
        if (TextUtils.isEmpty(filePath)){
            if (callback != null) {
                callback.onSegmentComplete(-1);
            }
            return;
        }
        mediaPlayer = new MediaPlayer();
        synchronized (mediaPlayer) {
            mediaPlayer.setOnCompletionListener(completionListener);
            FileInputStream input = null;
            try {
                File file = new File(filePath);
                input = new FileInputStream(file);
                FileDescriptor descriptor = input.getFD();
                mediaPlayer.setDataSource(descriptor);
                // prepare runs synchronously, so the file is fully set up before start is called
                // below; any failure here reports -1 and returns before start.
                mediaPlayer.prepare();

                Logger.getInstance().debug("TaskPool AudioPlayer------play  path" + filePath.toString());
            } catch (Exception e) {
                Logger.getInstance().error("DDMediaPlayer", e.getLocalizedMessage(), e);
                if (callback != null) {
                    callback.onSegmentComplete(-1);
                }
                return;
            } finally {
                // The input stream is closed on every path once setDataSource and prepare have
                // been tried.
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException ignore) {
                    }
                }
            }
        }

        try {
            if (mediaPlayer != null){
                synchronized (mediaPlayer) {
                    mediaPlayer.start();
                }
            }

        } catch (IllegalStateException e) {
            Logger.getInstance().error("DDMediaPlayer", e.getLocalizedMessage(), e);
            if (callback != null) {
                callback.onSegmentComplete(-1);
            }
        }
    }

    public synchronized void playBytes(Context context, byte[] bytes) {
        try {
            // Null or empty bytes, or a null context, go through playFile with an empty path, so
            // the callback gets -1 the same way.
            if (bytes == null || bytes.length <= 0 || context == null) {
                playFile(context,"");
            } else {
                // Each call reuses one private file named temp: the old file is deleted, then the
                // new bytes are written and flushed before its absolute path is played.
                context.deleteFile("temp");
                FileOutputStream output = context.openFileOutput("temp", Context.MODE_PRIVATE);
                output.write(bytes);
                output.flush();
                output.close();
                String filePath = context.getFileStreamPath("temp").getAbsolutePath();
                playFile(context, filePath);
            }
        } catch (IOException e) {
            Logger.getInstance().error("DDMediaPlayer", e.getLocalizedMessage(), e);
            if (callback != null) {
                callback.onSegmentComplete(-1);
            }
        }
    }

    public synchronized void stop() {
        if (mediaPlayer != null) {
            synchronized (mediaPlayer) {

                try {
                    mediaPlayer.stop();
                } catch (IllegalStateException e) {
                    Logger.getInstance().error("DDMediaPlayer", e.getLocalizedMessage(), e);
                } finally {
                    // The finally block reports -1, then releases and clears the player even when
                    // stop throws.
                    if (callback != null) {
                        callback.onSegmentComplete(-1);
                        Logger.getInstance().debug("TaskPool AudioPlayer：stop complete");
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        }
    }

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            Logger.getInstance().debug("TaskPool AudioPlayer-1");
            synchronized (AudioPlayer.this) {
                // Only a completion from the player still held in mediaPlayer is reported; a
                // player that stop or a newer play call has already replaced is just released, so
                // stale players send no report.
                boolean current = mediaPlayer != null && mp != null && mediaPlayer == mp;
                if (current) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                } else {
                    if (mp != null) {
                        mp.release();
                    }
                    return;
                }
                if (callback != null) {
                    Logger.getInstance().debug("TaskPool AudioPlayer-2");
                    callback.onSegmentComplete(-1);
                }
            }
        }
    };
}
