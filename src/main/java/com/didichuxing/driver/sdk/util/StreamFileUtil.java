/*
 * Copies everything from an InputStream into a file at the given path, reporting true only when
 * the copy finishes without an exception.
 */
package com.didichuxing.driver.sdk.util;

import com.didichuxing.foundation.io.StreamCopier;

import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * @description 通过流读写文件
 */
public abstract class StreamFileUtil {

    /**
     * 从流中读取数据，并写到文件中
     *
     * @param filePath 文件路径
     * @param inStream 源数据流
     * @return true - 正常返回，结束 反之false
     */
    public static boolean writeStreamToFile(String filePath, InputStream inStream) {
        boolean result = false;

        if (filePath == null || filePath.length() <= 0 || inStream == null) {
            return result;
        }

        try {
            // Opening truncates any existing file; a failed open or copy is swallowed and yields
            // false, and the output stream is closed either way.
            FileOutputStream outStream = new FileOutputStream(filePath);
            try {
                StreamCopier.copy(inStream, outStream);
            } finally {
                StreamCopier.closeQuietly(outStream);
            }
            result = true;
        } catch (Exception e) {
            // 写入失败时返回false
        }

        return result;
    }

}
