/*
 * Resolves app storage directories. It prefers the app-specific external files directory and falls
 * back to the internal files directory when that returns null or throws.
 */
package com.didi.speechsynthesizer.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class StorageUtils {

    public static File getExternalOrInternalDir(Context context, String path) {
        File file;
        try {
            file = context.getExternalFilesDir(path);
        } catch (Throwable e) {
            e.printStackTrace();
            file = null;
        }
        if (file == null) {
            if (TextUtils.isEmpty(path)) {
                file = context.getFilesDir();
            } else {
                file = new File(context.getFilesDir().getAbsolutePath() + File.separator + path);
                // Only this fallback creates the subdirectory; getDirPath returns a path without
                // creating it.
                file.mkdirs();
            }

        }
        return file;
    }

    public static String getDirPath(Context context, String path) {
        File file;
        try {
            file = context.getExternalFilesDir(path);
        } catch (Throwable e) {
            e.printStackTrace();
            file = null;
        }
        if (file == null) {
            // The fallback path is built by string joining and may not exist yet.
            return context.getFilesDir().getAbsolutePath() + File.separator + path;
        }else{
            return file.getAbsolutePath();
        }
    }

    public static boolean hasVoiceFile(Context context, String fileName) {
        try {
            // Voice files are looked up under tts/voice in whichever directory getDirPath picks,
            // so a file stored in the other location is not found.
            File file = new File(getDirPath(context, "tts/voice") + File.separator + fileName);
            return file.exists();
        } catch (Exception e) {
        }
        return false;
    }
}
