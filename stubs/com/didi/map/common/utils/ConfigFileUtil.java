// Stand-in for the maker's map/navigation SDK class ConfigFileUtil (maker SDK, not in the tree): the map's
// config files in their folder, copied from the app's assets or updated through a temporary file.
package com.didi.map.common.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ConfigFileUtil {
    /** Copies the asset into the folder under the file name; the file, or null when the asset can't be read. */
    public static Object copyAsset(android.content.Context p0, Object p1, String p2, String p3) {
        if (p0 == null || p1 == null || p2 == null || p2.isEmpty() || p3 == null || p3.isEmpty()) return null;
        File file = new File(String.valueOf(p1), p3);
        file.getParentFile().mkdirs();
        try (InputStream in = p0.getAssets().open(p2); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return file;
        } catch (IOException e) {
            file.delete();
            return null;
        }
    }

    /** Copies the asset unless the folder already holds the file. */
    public static Object copyAssetIfAbsent(android.content.Context p0, Object p1, String p2, String p3) {
        if (p1 != null && p3 != null && !p3.isEmpty() && new File(String.valueOf(p1), p3).isFile()) {
            return new File(String.valueOf(p1), p3);
        }
        return copyAsset(p0, p1, p2, p3);
    }

    /** Copies the asset unless the folder's file already holds the asset's bytes (an older copy is replaced). */
    public static Object checkAndCopyAsset(android.content.Context p0, Object p1, String p2, String p3) {
        if (p0 == null || p1 == null || p2 == null || p2.isEmpty() || p3 == null || p3.isEmpty()) return null;
        File file = new File(String.valueOf(p1), p3);
        try (InputStream asset = p0.getAssets().open(p2)) {
            if (file.isFile() && java.util.Arrays.equals(asset.readAllBytes(), java.nio.file.Files.readAllBytes(file.toPath()))) {
                return file;
            }
        } catch (IOException e) {
            return null;
        }
        return copyAsset(p0, p1, p2, p3);
    }

    /** Writes the bytes of a new version of the file as NAME.tmp in the folder; that file, or null on failure. */
    public static Object writeTempFile(Object p0, String p1, byte[] p2) {
        if (p0 == null || p1 == null || p2 == null) return null;
        File temp = new File(String.valueOf(p0), p1 + ".tmp");
        temp.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(temp)) {
            out.write(p2);
            return temp;
        } catch (IOException e) {
            temp.delete();
            return null;
        }
    }

    /** Puts NAME.tmp in the place of the local file; false when there is no such temporary file. */
    public static boolean replaceWithTempFile(Object p0, String p1, String p2) {
        if (p0 == null || p1 == null || p2 == null) return false;
        File temp = new File(String.valueOf(p0), p1 + ".tmp");
        File local = new File(String.valueOf(p0), p2);
        return temp.isFile() && (!local.exists() || local.delete()) && temp.renameTo(local);
    }
}
