// Stand-in for the maker's gallery SDK's image-path helper: image files go under the app's external (or internal) pictures dir.
package com.didichuxing.gallery;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ImagePathHelper {

    private static volatile File baseDir;

    private ImagePathHelper() {
    }

    public static void init(Context context) {
        File dir = context.getExternalFilesDir("Pictures");
        baseDir = dir != null ? dir : new File(context.getFilesDir(), "Pictures");
    }

    public static String createImageName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
    }

    public static String getImagePath(String name) {
        File dir = baseDir != null ? baseDir : new File(System.getProperty("java.io.tmpdir"), "gallery");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name).getAbsolutePath();
    }
}
