/*
 * Switches EGL-context preservation on pause for a map GL view and reports whether this Android
 * version supports it.
 */
package com.didi.map.animation;

import android.os.Build;

import com.didi.map.core.gl.MapGLView;

public class GlUtil {

    public static boolean setPreserveEglContext(MapGLView glView, boolean preserve) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return false;
        }

        glView.setPreserveEGLContextOnPause(preserve);
        return true;
    }
}
