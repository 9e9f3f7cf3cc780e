// Stand-in for the maker's map/navigation SDK class ResourceStreamUtil (maker SDK, not in the tree).
package com.didi.map.common.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class ResourceStreamUtil {
    /** The app's asset of that name, open for reading; null when there is none. */
    public static InputStream openAssetStream(Context p0, String p1) {
        try {
            return p0 == null || p1 == null || p1.isEmpty() ? null : p0.getAssets().open(p1);
        } catch (IOException e) {
            return null;
        }
    }

    /** The app's drawable of that name (less its extension), open for reading; null when there is none. */
    public static InputStream openResourceStream(Context p0, String p1) {
        if (p0 == null || p1 == null || p1.isEmpty()) return null;
        int dot = p1.lastIndexOf('.');
        int id = p0.getResources().getIdentifier(dot > 0 ? p1.substring(0, dot) : p1, "drawable", p0.getPackageName());
        return id == 0 ? null : p0.getResources().openRawResource(id);
    }
}
