package com.didi.speechsynthesizer.publicutility;

import android.content.Context;

import com.didi.speechsynthesizer.util.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class Utils {

    /**
     * Copies the asset to the app's tts folder once and returns the copy's path, or "" when the asset
     * is missing.
     */
    public static String AssetsFileToString(Context context, String name) {
        File dir = StorageUtils.getExternalOrInternalDir(context, "tts");
        File out = new File(dir, name);
        if (out.exists() && out.length() > 0) {
            return out.getAbsolutePath();
        }
        InputStream in = null;
        FileOutputStream fos = null;
        try {
            in = context.getAssets().open(name);
            byte[] data = StreamIoUtils.getBytesByInputStream(in);
            fos = new FileOutputStream(out);
            fos.write(data);
            return out.getAbsolutePath();
        } catch (Exception e) {
            SpeechLogger.logE("asset " + name + " not copied: " + e.getMessage());
            return "";
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
