/*
 * Unpacks a zip archive into a target directory and returns a File for each entry it handles. The
 * string entry points turn blank paths into null, and extractZip then returns null. Otherwise each
 * entry name is normalised to forward slashes, and names containing "../" are logged and skipped.
 * When a filter is given, only names containing it are kept. writeEntry creates the folder or file
 * and copies the bytes; when it returns false, extraction stops and the files recorded so far are
 * returned, including the failed one.
 */
package com.didi.hummerx.bundle.archive;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * description: zip解压缩
 */
public final class ZipExtractor {
    /**
     *
     * @param zipPath       压缩包的地址
     * @param targetPathStr 解压后的文件存放地址
     * @return  返回被解压出来的文件列表
     * @throws IOException  抛出潜在的异常
     * @description 将zip压缩包解压到指定文件夹，并且以单独的文件列表返回
     */
    public static List<File> extract(String zipPath, String targetPathStr) throws IOException {
        // A null filter selects the unfiltered branch in extractZip, so every entry that passes
        // the "../" check is written.
        return extractFiltered(zipPath, targetPathStr, null);
    }

    /**
     *
     * @param zipPath   压缩包的地址
     * @param targetPath    解压后的文件存放地址
     * @param singlePath    筛选出指定文件
     * @return  被解压出来的目标路径文件列表
     * @throws IOException    可能会出现的异常
     * @description 过滤指定文件
     */
    public static List<File> extractFiltered(String zipPath, String targetPath, String singlePath) throws IOException {
        // Blank or null paths become null here, so extractZip returns null instead of opening
        // anything.
        File zipFile = toFile(zipPath);
        File targetDir = toFile(targetPath);
        return extractZip(zipFile, targetDir, singlePath);
    }

    public static List<File> extractZip(File zipFile, File targetDir, String singlePath) throws IOException {
        if (zipFile == null || targetDir == null) {
            return null;
        }
        List<File> paths = new ArrayList<>();
        // Opened before the try, so a constructor failure throws IOException with nothing to
        // close; after that the finally closes it on every exit, including early returns.
        ZipFile zipUnzip = new ZipFile(zipFile);
        Enumeration<?> entries = zipUnzip.entries();

        //记得释放压缩包
        try {
            if (isBlank(singlePath)) {
                while (entries.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry)entries.nextElement();
                    //连文件名一并带上
                    String entryName = entry.getName().replace("\\", "/");
                    // Any occurrence is rejected, whether "a/../b" or "x../y".
                    if (entryName.contains("../")) {
                        Log.e("ZipUtils","entryName: " + entryName + " is dangerous!");
                        //不允许返回上级目录
                        continue;
                    }
                    // False means a folder or file could not be created; the list so far is
                    // returned and later entries are left out.
                    if (!writeEntry(targetDir, paths, zipUnzip, entry, entryName)) {
                        return paths;
                    }
                }
            } else {
                while (entries.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry)entries.nextElement();
                    //连文件名一并带上
                    String entryName = entry.getName().replace("\\", "/");
                    if (entryName.contains("../")) {
                        Log.e("ZipUtils","entryName: " + entryName + " is dangerous!");
                        //不允许返回上级目录
                        continue;
                    }
                    // A substring test on the normalised name: filter "img" keeps both "img/a.png"
                    // and "res/img.json".
                    if (entryName.contains(singlePath)) {
                        if (!writeEntry(targetDir, paths, zipUnzip, entry, entryName)) {
                            return paths;
                        }
                    }
                }
            }
        } finally {
            zipUnzip.close();
        }

        return paths;
    }

    /**
     *
     * @param targetDir 需要拷贝到的目标路径
     * @param paths 记录当前拷贝出来的文件列表
     * @param zipUnZip 当前需要解压的zip文件
     * @param entry 当前压缩包里的文件
     * @param entryName 对应的名称
     * @return 是否完成拷贝
     * @throws IOException  下面的流操作可能出现的异常（文件被占用、磁盘满等）
     * @description 写出/拷贝文件
     */
    private static boolean writeEntry(File targetDir, List<File> paths, ZipFile zipUnZip, ZipEntry entry, String entryName) throws IOException {
        File file = new File(targetDir, entryName);
        // Recorded before creation is attempted, so a failed entry still ends the returned list.
        paths.add(file);
        if (entry.isDirectory()) {
            if (!ensureDirectory(file)) {
                return false;
            }
        } else {
            // ensureFile fails when a directory already occupies this path; an existing file is
            // kept and then overwritten by the stream below.
            if (!ensureFile(file)) {
                return false;
            }
            InputStream is = null;
            OutputStream os = null;
            try {
                is = new BufferedInputStream(zipUnZip.getInputStream(entry));
                os = new BufferedOutputStream(new FileOutputStream(file));
                // Copies in 8192-byte chunks until read returns -1; an empty entry leaves the
                // newly created empty file.
                byte[] buf = new byte[8192];
                int read;
                while ((read = is.read(buf)) != -1) {
                    os.write(buf, 0, read);
                }
            } finally {
                if (is != null) {
                    is.close();
                }

                // Closing the buffered stream flushes its last partial chunk to the file.
                if (os != null) {
                    os.close();
                }
            }
        }
        return true;
    }

    /**
     * 确保创建文件夹
     *
     * @param dir 文件夹
     * @return true：创建成功/存在
     */
    private static boolean ensureDirectory(File dir) {
        if (dir == null) {
            return false;
        }
        // An existing plain file counts as failure; otherwise mkdirs creates every missing
        // ancestor.
        if (dir.exists()) {
            return dir.isDirectory();
        }
        return dir.mkdirs();
    }

    /**
     * 确保创建文件
     *
     * @param file 文件
     * @return true：创建成功/存在
     */
    private static boolean ensureFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        if (!ensureDirectory(file.getParentFile())) {
            return false;
        }
        // createNewFile gives false if the file appeared in the meantime; an IOException is
        // printed and also reported as false.
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Null or any string made only of whitespace, such as " \t", counts as blank; for a
     * zero-length string the loop never runs and true is returned.
     */
    private static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        int length = str.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static File toFile(String pathStr) {
        if (!isBlank(pathStr)) {
            return new File(pathStr);
        }
        return null;
    }
}
