/*
 * Uploads recorded audio files on a dedicated HandlerThread. enqueueAudio and enqueueAndStop post
 * the path in a Bundle under "file", and the handler zips the file, deletes the original and
 * uploads through AlarmCenter's api. handler and handlerThread are static, so all instances share
 * them, and startThread must run before any enqueue call or handler is null. A message with what
 * 666 quits the thread after its upload has been issued, and the optional listener hears each
 * result.
 */
package com.didi.sdk.onealarm;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.onealarm.utils.ZipUtils;
import com.didi.sdk.onealarm.net.AlarmResponse;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.File;
import java.io.IOException;

public class AudioUploader {
    private AlarmCenter alarmCenter;
    private Context context;
    private static Handler handler;
    private static HandlerThread handlerThread;
    private Logger logger = LoggerFactory.getLogger("AudioUploader");
    private AudioUploadListener listener;

    public AudioUploader(Context context,AlarmCenter alarmCenter){
        this.alarmCenter=alarmCenter;
        this.context=context;
    }
    void startThread(){
        handlerThread=new HandlerThread("upload audio thread");
        handlerThread.start();
        // Messages are handled one at a time, in order, on this thread.
        handler=new Handler(handlerThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                if(msg!=null ){
                    Bundle bundle=msg.getData();
                    String path=bundle.getString("file");
                    uploadAudio(path);
                    // Runs after uploadAudio returns, which means the request was issued but not
                    // necessarily answered. Once the looper quits, later messages are not
                    // delivered.
                    if(msg.what==666){
                        stopThread();
                    }
                }
            }
        };
    }

    void stopThread(){
        handlerThread.quit();
    }

    public void enqueueAudio(String path){
        Message msg=Message.obtain();
        Bundle bundle=new Bundle();
        bundle.putString("file",path);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * A null path leaves "file" unset, so getString returns null, uploadAudio returns early, and
     * only the stop takes effect.
     */
    public void enqueueAndStop(String path){
        Message msg=Message.obtain();
        Bundle bundle=new Bundle();
        if(path!=null){
            bundle.putString("file",path);
        }
        msg.setData(bundle);
        msg.what=666;
        handler.sendMessage(msg);
    }

    /**
     * Returns with just a log for an empty path, a missing file or a failed zip. The original file
     * is deleted once it is zipped, and the zip is kept unless the server answers with errno 0.
     */
    private void uploadAudio(String path){
        logger.debug("start uploadAudio");
        if(path==null || path.equals("") ){
            logger.debug("upload file error. file is null or empty");
            return ;
        }

        final File file=new File(path);
        if(! file.exists()){
            logger.debug("file not found: "+file.getAbsolutePath());
            return ;
        }

        final File zipFile=ZipUtils.zipFile(file);
        if(zipFile==null){
            logger.debug("zip error");
            return;
        }
        if(zipFile!=null){
            file.delete();
            logger.debug("uploadAudio:"+zipFile.getAbsolutePath());

            String deviceId = ((TelephonyManager)context.getSystemService(context.TELEPHONY_SERVICE)).getDeviceId();
            LocationInfo2 location = alarmCenter.getLocation();
            // A missing location sends 0.0 for both coordinates.
            float longitude = (float) (location != null ? location.getLongitude() : 0.0);
            float latitude = (float) (location != null ? location.getLatitude() : 0.0);
            String lang=alarmCenter.getLanguage();
            if(TextUtils.isEmpty(lang)){
                logger.debug("onealarm","uploadAudio lang is null");
            }else{
                logger.debug("lang:"+lang);
            }
            alarmCenter.api.uploadAlarmAudio(alarmCenter.getContactPhones(), alarmCenter.getAppId(), deviceId, System.currentTimeMillis(),
                    null, longitude, latitude, zipFile,lang, new RpcService.Callback() {
                @Override
                public void onSuccess(Object result) {
                    AlarmResponse alarmResponse = (AlarmResponse) result;
                    logger.debug("alarmupload onSuccess");
                    logger.debug("alarmResponse:"+alarmResponse.errno+","+alarmResponse.errmsg);
                    // errno 0 deletes the zip and reports success. Any other outcome leaves the
                    // zip on disk and reports failure.
                    if(alarmResponse==null || alarmResponse.errno!=0){
                        handleFailure();
                    }else{
                        zipFile.delete();
                        if(listener!=null){
                            listener.onSuccess();
                        }
                    }
                }

                @Override
                public void onFailure(IOException e) {
                    logger.debug("alarmupload onFail");
                    handleFailure();
                    e.printStackTrace();
                }

                private void handleFailure() {
                    logger.debug("do Fail");
                    if(listener!=null){
                        listener.onFailure();
                    }
                }
            });
        }else{
            logger.debug("zipFile == null");
        }
    }

    public void setListener(AudioUploadListener listener) {
        this.listener = listener;
    }

    public static interface AudioUploadListener{

        public void onSuccess();
        public void onFailure();
    }
}
