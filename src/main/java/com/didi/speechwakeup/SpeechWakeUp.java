/*
 * Process-wide wakeup facade. newInstance binds the shared instance to the application context,
 * creates the "wp" SpeechEngine and checks for newer keyword resources. init then registers this
 * object as the engine's listener and loads the keyword rules. startWakeUp, sendData, stopWakeUp
 * and cancleWakeUp send wp.* commands to the engine, whose events come back through onEvent to the
 * current SpeechWakeupListener. engine is static and set only in newInstance, so newInstance must
 * run before any other method.
 */
package com.didi.speechwakeup;

import android.content.Context;

import com.didi.speechmic.SpeechEngine;
import com.didi.speechmic.SpeechEventListener;
import com.didi.speechmic.util.OmegaEvents;
import com.didi.speechwakeup.wakeup.WakeUpEngineFactory;
import com.didi.speechwakeup.download.DownloadManager;
import com.didi.speechwakeup.download.DownloadRequest;
import com.didi.speechwakeup.kw.KwApiJni;
import com.didi.speechwakeup.utils.SpUtils;
import com.didi.speechwakeup.utils.SpeechError;
import com.didi.speechwakeup.utils.Utils;
import com.didi.speechwakeup.utils.WakeUpLogger;
import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.apollo.sdk.ApolloConfig;
import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechWakeUp implements SpeechEventListener {

    private static SpeechWakeUp instance;
    private static SpeechEngine engine;
    private SpeechWakeupListener listener;
    private Context context;

    /**
     * Parses param as JSON, forwards the recognized word for wp.data and a numeric error for
     * wp.error, and ignores other events. Any failure, including a missing field or no listener,
     * is printed and skips the log line.
     */
    @Override
    public void onEvent(String name, String param, byte[] data, int offset, int length) {
        try {
            JSONObject json = new JSONObject(param);
            switch (name) {
                case "wp.data":
                    listener.wakeUpSuccess(json.getString("word"));
                    break;
                case "wp.buffer":
                    break;
                case "wp.exit":
                    break;
                case "wp.error":
                    int error;
                    try {
                        error = SpeechError.getErrorNumber(json.getString("desc"));
                    } catch (Exception e){
                        // Fallback code used when the desc text cannot be mapped.
                        error = 90001;
                    }
                    listener.wakeUpfailed(error);
                    break;
            }
            WakeUpLogger.logE(name + ", " + json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created on first access to InstanceHolder. Class initialization runs once, so the
     * constructor and its tracking event happen once per process.
     */
    private static class InstanceHolder {
        static SpeechWakeUp instance = new SpeechWakeUp();
    }

    private SpeechWakeUp() {
        OmegaEvents.getInstance().trackSwInit();
    }

    public static SpeechWakeUp newInstance(Context context, SpeechWakeupListener listener) {
        instance = InstanceHolder.instance;
        // Compares references. The first call (context still null) or a different application
        // context recreates the engine and rechecks resources. Later calls with the same context
        // only update the listener, and a null listener keeps the previous one.
        if (instance.context != context.getApplicationContext()) {
            instance.context = context.getApplicationContext();
            engine = WakeUpEngineFactory.createHandler(context.getApplicationContext(), "wp");
            //检测是否有云端新资源未下载
            updateResources(instance.context);
        }
        if (listener != null) {
            instance.listener = listener;
        }
        return instance;
    }

    public int init(WakeUpConfig config) {
        engine.registerListener(this);
        // Uses the downloaded rules unpacked into /sdcard/.wakeup/speechData when
        // Utils.isNeedChangeRes says so. Otherwise it copies the asset data and uses its
        // keyword.cfg, returning -1 if that file is missing and KwApiJni.initSafely's result if
        // not.
        if(Utils.isNeedChangeRes()){
            String rules = "/sdcard/.wakeup" + File.separator + "speechData" + File.separator + "keyword.cfg";
            return KwApiJni.initSafely(rules);
        }else{
            Utils.AssetsFileToData(context, "speechData");
            String file = Utils.AssetsFileToString(context, "keyword.cfg");
            File keywordFile = new File(file);
            if (!keywordFile.exists()) {
                return -1;
            } else {
                return KwApiJni.initSafely(file);
            }
        }

    }


    /**
     * Registers for engine events without loading keyword rules.
     */
    public void init() {
        engine.registerListener(this);
    }

    public void startWakeUp(SpeechWakeupListener listener, WakeUpConfig config) {
        if (config == null) {
            config = new WakeUpConfig();
        }
        instance.listener = listener;
        // These values overwrite any sample or words entries the caller put in config, before
        // config is serialized as the wp.start parameters.
        config.put("sample", 16000);
        config.put("words", "didi");
        engine.send("wp.start", new JSONObject(config.getBundle()).toString(), null, 0, 0);
    }

    public void sendData(byte[] audioData) {
        engine.send("wp.buffer", null, audioData, 0, audioData.length);
    }

    public void stopWakeUp() {
        engine.send("wp.stop", null, null, 0, 0);
    }

    public void cancleWakeUp() {
        engine.send("wp.cancel", null, null, 0, 0);
    }

    /**
     * Cancels any running wakeup, releases the keyword engine and stops receiving events. init
     * must run again before reuse.
     */
    public void uninit() {
        engine.send("wp.cancel", null, null, 0, 0);
        KwApiJni.unintKwApi();
        engine.unregisterListener(this);
    }

    public void setInputStream(InputStream stream) {
    }

    /**
     * 判断本地资源是否有更新，如果有更新，下载新资源包。
     */
    private static void updateResources(Context context){
        // Reads the resourcesList JSON array from the Apollo toggle. It starts a download for each
        // entry whose md5 differs from the saved download tag, or for every entry when
        // Utils.resIsExists reports no local resources. Example: saved tag "abc" with entry md5
        // "abc" and resources present is skipped; entry md5 "def" is downloaded.
        ApolloConfig toggle = ApolloClient.getToggle("Android_sw_resources_update_share_toggle");
        WakeUpLogger.logV("apollo ==toggle"+toggle.toString());
        if (toggle.allow()){
            String resources = toggle.getExperiment().getParam("resourcesList","");
            WakeUpLogger.logV("apollo =="+resources);
            try {
                JSONArray jsonArray = new JSONArray(resources);
                for (int i = 0; i < jsonArray.length(); i++){
                    JSONObject x = jsonArray.getJSONObject(i);
                    ApolloResDao resource = new Gson().fromJson(x.toString(), ApolloResDao.class);
                    String md5 = x.optString("md5");
                    if (!SpUtils.getDownloadtag(context).equals(md5) || !Utils.resIsExists()){
                        downloadResource(context, resource,resource.getUrl());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 下载资源包。
     */
    private static void downloadResource(Context context, ApolloResDao resource,String file_url){

        File file = new File("/sdcard/.wakeup");
        if (!file.exists()) {
            file.mkdirs();
        }
        WakeUpLogger.logD("file is exists=="+file.exists());
        final DownloadRequest request = new DownloadRequest.DownloadRequestBuilder().setName((CharSequence) (resource.getFile() + ".bak"))
                .setUri(resource.getUrl())
                .setFolder(file)
                .build();
        DownloadManager downloadManager = DownloadManager.getInstance();
        downloadManager.init(context);
        downloadManager.startDownload(request,file_url, new ResourceDownloadListener(resource,context));
    }
}
