/*
 * Copies bundled assets into app storage and checks for wake-up resources on external storage.
 * getRecordDir picks the external files directory and falls back to internal storage, and the two
 * asset methods copy through copyAssetFile into it. isNeedChangeRes combines a remote toggle with
 * resIsExists, which requires all four resource files to be present.
 */
package com.didi.speechwakeup.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.didichuxing.apollo.sdk.ApolloClient;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {

    private static void closeQuietly(Closeable closeable){
        if(closeable != null){
            try {
                closeable.close();
            }catch (IOException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies every file listed in the asset folder; the target root is the parent of the record
     * dir and copyAssetFile appends the folder name, so asset "speechData/plp.cfg" lands at <files
     * dir>/speechData/plp.cfg. An empty listing copies nothing.
     */
    public static void AssetsFileToData(Context context, String relativeDirPath){
        try {
            AssetManager am = context.getAssets();
            String[] names= am.list(relativeDirPath);
            for (String name : names) {
                String dirPath = getRecordDir(context,relativeDirPath).getParentFile().getAbsolutePath();
                copyAssetFile(context,  relativeDirPath + File.separator + name,dirPath);
            }
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * The returned path is built from the record dir and fileName whether or not the copy wrote
     * data, because copyAssetFile logs its own failures.
     */
    public static String AssetsFileToString(Context context, String fileName){
        String dirPath = getRecordDir(context, null).getAbsolutePath();
        try {
            copyAssetFile(context, fileName, dirPath);
        }catch (IOException e){
            e.printStackTrace();
            return "";
        }
        return dirPath + File.separator + fileName;
    }

    private static void copyAssetFile(Context context, String assetName, String targetPath) throws IOException{
        InputStream in = null;
        FileOutputStream out = null;
        try {
            AssetManager am = context.getAssets();
            in = am.open(assetName);
            File targetFile = new File(targetPath + File.separator + assetName);
            // The target file's parent directory is created when missing so FileOutputStream can
            // open the file.
            if(!targetFile.getParentFile().exists())
            {
                targetFile.getParentFile().mkdir();
            }
            out = new FileOutputStream(targetFile);

            // Streams in 1024-byte chunks until read returns -1; both streams are closed in
            // finally even when opening or writing fails.
            byte [] buffer = new byte[1024];
            int byteCount;
            while((byteCount = in.read(buffer)) != -1){
                out.write(buffer, 0, byteCount);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }





    public static File getRecordDir(Context context, String dirName){
        File dir = null;
        try {
            dir = context.getExternalFilesDir(dirName);
        }catch (Throwable e){
            e.printStackTrace();
        }
        // Fallback: with an empty dirName the internal files dir itself is used; otherwise a
        // subfolder of that name is created under it.
        if(dir == null){
            //如果sd卡没有挂载，不支持创建SD内目录
            if(TextUtils.isEmpty(dirName)){
                dir = context.getFilesDir();
            }else{
                dir = new File(context.getFilesDir().getAbsolutePath() + File.separator + dirName);
                dir.mkdirs();
            }
        }
        return dir;
    }

    public static boolean isNeedChangeRes(){
        return ApolloClient.getToggle(WakeUpApollo.IS_NEED_NEW_RES).isEnabled() && resIsExists();
    }

    public static boolean resIsExists(){
        boolean result = true;
        File file = new File("/sdcard/.wakeup" + File.separator + "speechData" + File.separator + "keyword.cfg");
        // The non-short-circuit & checks every file; the result is true only when all four exist.
        result = result & file.exists();
        file = new File("/sdcard/.wakeup" + File.separator + "speechData" + File.separator + "plp.cfg");
        result = result & file.exists();
        file = new File("/sdcard/.wakeup" + File.separator + "speechData" + File.separator + "ed.plp.cfg");
        result = result & file.exists();
        file = new File("/sdcard/.wakeup" + File.separator + "speechData" + File.separator + "xiaodi.plp.fixed.model");
        result = result & file.exists();
        return result;
    }
}
