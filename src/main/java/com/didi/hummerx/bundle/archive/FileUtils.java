package com.didi.hummerx.bundle.archive;

import android.content.Context;

import java.io.File;

/**
 * The bundle store's file helpers, under the names BundleHelper calls; the work is done by the
 * Hummer bridge's FileUtils (com.valrelin.bridge.hummer.apollo.util), which the other bundle loader uses.
 */
public final class FileUtils {

    /** The app-private directory of that name (created when missing); the files directory for a null name. */
    public static File getDirectory(Context context, String name) {
        return com.valrelin.bridge.hummer.apollo.util.FileUtils.getDir(context, name);
    }

    /** Text of a file, or null when it cannot be read. */
    public static String readFile(String path) {
        return com.valrelin.bridge.hummer.apollo.util.FileUtils.readFile(path);
    }

    /** Text of an asset, or null when it cannot be read. */
    public static String readAssetFile(Context context, String path) {
        return com.valrelin.bridge.hummer.apollo.util.FileUtils.readAssetFile(context, path);
    }

    public static void writeString(String path, String content) {
        com.valrelin.bridge.hummer.apollo.util.FileUtils.writeFile(path, content);
    }

    public static void writeBytes(String path, byte[] data) {
        com.valrelin.bridge.hummer.apollo.util.FileUtils.writeFile(path, data);
    }

    /** Deletes a file, or a directory with everything in it. */
    public static void delete(String path) {
        com.valrelin.bridge.hummer.apollo.util.FileUtils.deleteFile(path);
    }
}
