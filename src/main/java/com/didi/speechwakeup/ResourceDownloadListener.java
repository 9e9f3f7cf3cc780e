package com.didi.speechwakeup;

import android.content.Context;

import com.didi.speechmic.util.OmegaEvents;
import com.didi.speechwakeup.download.DownloadCallback;
import com.didi.speechwakeup.download.DownloadException;
import com.didi.speechwakeup.download.util.Md5Util;
import com.didi.speechwakeup.download.util.ZipUtil;
import com.didi.speechwakeup.utils.SpUtils;
import com.didi.speechwakeup.utils.WakeUpLogger;

import java.io.File;
import java.security.NoSuchAlgorithmException;

public class ResourceDownloadListener implements DownloadCallback {


    private ApolloResDao resource;
    private Context context;

    public ResourceDownloadListener(ApolloResDao resource, Context context){

        this.resource = resource;
        this.context = context;
    }
    @Override
    public void onStart() {

        WakeUpLogger.logV("resource  is start ");
    }

    @Override
    public void onProgress(long downloadId, long totalBytes, int progress) {
    }

    @Override
    public void onFileSizeKnown(long downloadId, boolean started) {
    }

    @Override
    public void onConnecting() {
    }

    @Override
    public void onSuccess() {
        OmegaEvents.getInstance().trackWakeUpDownloadSuccess();
        WakeUpLogger.logV("resource  onCompleted ");
        try {
            // The .bak name matches the name that SpeechWakeUp.downloadResource gives the download
            // request.
            File tempFile = new File("/sdcard/.wakeup"+File.separator+resource.getFile()+".bak");
            String md5 = Md5Util.getFileMd5(tempFile);
            // Only a matching checksum lets the file take its final name. Any exception here,
            // including a missing expected MD5, is caught and printed.
            if (resource.getMd5().equals(md5)){
                File zipFile = new File("/sdcard/.wakeup"+File.separator+resource.getFile());
                boolean isRenameSuccess = tempFile.renameTo(zipFile);
                if (isRenameSuccess){
                    installFile(zipFile);
                }else{
                    OmegaEvents.getInstance().trackWakeUpUpdateFailed("rename");
                }
            } else{
                // A mismatched download is removed so no stale .bak remains in the folder.
                tempFile.delete();
                OmegaEvents.getInstance().trackWakeUpUpdateFailed("md5");
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(DownloadException exception) {
        WakeUpLogger.logV("resource  onFailed " + exception.toString());
        // Removes whatever partial file the download left under the .bak name.
        File tempFile = new File("/sdcard/.wakeup"+File.separator+resource.getFile()+".bak");
        if (tempFile.exists()){
            tempFile.delete();
        }
        OmegaEvents.getInstance().trackWakeUpUpdateFailed("download");
    }

    /**
     * The download is over; onSuccess or onError already handled the file.
     */
    @Override
    public void onFinish() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onCancel() {
    }

    /**
     * zip 包解压，安装文件
     */
    private void installFile(File file) {

        boolean isSuccess = ZipUtil.unzip(file, new File("/sdcard/.wakeup"+File.separator+"speechData"));
        if (isSuccess){
            // The tag is stored only after extraction succeeds. After a failed install,
            // updateResources still sees a differing MD5 and downloads again.
            SpUtils.setDownloadtag(context, resource.getMd5());
            file.delete();
        } else{
            // On failure the zip stays in place and the tag is unchanged.
            OmegaEvents.getInstance().trackWakeUpUpdateFailed("unzip");
        }

    }

}
