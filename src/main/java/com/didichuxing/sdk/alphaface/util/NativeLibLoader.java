/*
 * Loads a native library by name through the system search path first. If that throws, it loads
 * the library directly from the app's native library directory, using the context saved by
 * AlphaFace.init. Errors from this fallback go to AlphaFace.reportError. If no context is set or
 * the file is absent, the call returns quietly without loading the library.
 */
package com.didichuxing.sdk.alphaface.util;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.sdk.alphaface.AlphaFace;

import java.io.File;

public class NativeLibLoader {

    public static void loadLibrary(String libName) {
        try {
            System.loadLibrary(libName);
        } catch (Throwable loadError) {
            try {
                loadError.printStackTrace();
                Context context = AlphaFace.appContext;
                if (context != null) {
                    // fall back to loading the .so directly from the app's native library dir
                    String path = context.getApplicationInfo().nativeLibraryDir;
                    if (!TextUtils.isEmpty(path)) {
                        // Example: libName "foo" gives nativeLibraryDir + "/libfoo.so", the same
                        // file name that System.loadLibrary looks for.
                        path += File.separator + "lib" + libName + ".so";
                        if (new File(path).exists()) {
                            System.load(path);
                        }
                    }
                }
            } catch (Throwable fallbackError) {
                fallbackError.printStackTrace();
                AlphaFace.reportError(fallbackError);
            }
        }
    }

}
