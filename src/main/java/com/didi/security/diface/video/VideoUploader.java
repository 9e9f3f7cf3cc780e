/*
 * Decides whether a recorded video may be uploaded on the current network and, if so, encrypts and
 * sends it. The constructor takes size caps in megabytes for mobile and Wi-Fi. handleCapturedVideo
 * checks the file size against the cap for the active connection and deletes what it won't send.
 * upload sends an AES-encrypted copy along with the session's token, bizCode and oneId.
 */
package com.didi.security.diface.video;

import android.content.Context;

import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.util.OneSdkHelper;
import com.didichuxing.dfbasesdk.crypto.CryptoUtils;
import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.dfbasesdk.data.ResultNothing;
import com.didichuxing.dfbasesdk.http.RpcCallback;
import com.didichuxing.dfbasesdk.utils.LogUtils;
import com.didichuxing.dfbasesdk.utils.NetworkUtils;

import java.io.File;

import org.json.JSONObject;

public class VideoUploader {
    /**
     * These defaults are always replaced by the only constructor's arguments.
     */
    private int mobileLimitMb = 2;
    private int wifiLimitMb = 20;
    private Context context;

    public VideoUploader(int mobileLimitMb, int wifiLimitMb) {
        this.mobileLimitMb = mobileLimitMb;
        this.wifiLimitMb = wifiLimitMb;
        context = OneSdkHelper.getAppContext();
    }

    public void handleCapturedVideo(String absolutePath) {
        File video = new File(absolutePath);
        // Integer division gives the size in KB, so each limit is compared as MB times 1024. With
        // wifiLimitMb 20, a 20480 KB file uploads and a 20481 KB file is deleted.
        long videoSizeKb = video.length() / 1024;
        LogUtils.log("video capture succeed in: " + video.getAbsolutePath() + ", and size is " + videoSizeKb + "KB");
        if (NetworkUtils.isWifiConnected(context)) {
            if (videoSizeKb <= wifiLimitMb * 1024)
                upload(video);
            else
                video.delete();
        }  else if (NetworkUtils.isMobileConnected(context)) {
            if (videoSizeKb <= mobileLimitMb * 1024)
                upload(video);
            else
                video.delete();
        } else {
            // With neither Wi-Fi nor mobile connected, the video is deleted rather than kept for
            // later.
            video.delete();
        }
    }

    private void upload(final File video) {
        byte[] aesKey = CryptoUtils.generateKey();
        JSONObject json = new JSONObject();
        try {
            // If the put fails, the error is printed and extra is sent without "sc".
            json.put("sc", CryptoUtils.encryptKey(aesKey));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Only the encrypted copy is uploaded. Both files are deleted once the upload finishes.
        final File rawContentFile = CryptoUtils.encryptFile(video, aesKey);
        // Needs an active session, whose param supplies the token, bizCode converted to a string,
        // and oneId as sessionId.
        OneSdkParam oneSdkParam = OneSdkHelper.getCurrentSession().getParam();
        VideoUploadApi.Factory.create(context)
                .uploadVideo(oneSdkParam.token,
                        "" + oneSdkParam.bizCode,
                        oneSdkParam.oneId,
                        rawContentFile,
                        json.toString(),
                        new RpcCallback<NewBaseResult<ResultNothing>, ResultNothing>() {
                            @Override
                            protected void onSuccess(ResultNothing data, int code, String msg) {
                                rawContentFile.delete();
                                video.delete();
                            }
                            @Override
                            protected void onFailed(int code, String msg) {
                                rawContentFile.delete();
                                video.delete();
                            }
                        });
    }
}
