/*
 * Resolves the recording config in three tiers: first the instance's cached config, then the
 * config string already in local server-config storage, then a server fetch. Every path ends in
 * dispatchConfig. That method replaces a null result with the default, caches what it delivers,
 * and invokes the callback.
 */
package com.garvidor.didi.gsui.audiorecorder.module;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.didichuxing.driver.config.ConfigFetcher;
import com.didichuxing.driver.config.ServerConfigAccess;
import com.garvidor.didi.gsui.audiorecorder.BaseAudioRecordHelper;
import com.garvidor.didi.gsui.audiorecorder.config.AudioRecordConfig;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;

class ConfigModuleImpl extends BaseAudioRecordHelper implements ConfigModule {

    private AudioRecordConfig config;

    @Override
    public void loadConfig(final ConfigCallback callback) {
        // Once any config has been dispatched, even a default, later calls return it at once
        // without reading storage or the network.
        if (config != null) {
            dispatchConfig(callback, config);
            return;
        }

        String localConfig = readLocalConfig();
        if (!TextUtils.isEmpty(localConfig)) {
            dispatchConfig(callback, parseConfig(localConfig));
            return;
        }

        logInfo("ConfigModule ->  localConfig is Null, start refresh server config.");
        new ConfigFetcher().fetchConfigWithCallback(new ResponseListener() {
            @Override
            public void onSuccess(String res, Object msg) {
                logInfo("ConfigModule -> Succeed in refreshing server config.");
                // The fetch response itself is not parsed; local storage is read again. If storage
                // is still empty, parseConfig returns null and the default is delivered.
                dispatchConfig(callback, parseConfig(readLocalConfig()));
            }

            @Override
            public void onError(String res, NBaseResponse error) {
                logInfo("ConfigModule -> Failed to refresh server config.");
                // A failed fetch delivers and caches the default, so this instance does not fetch
                // again.
                dispatchConfig(callback, AudioRecordConfig.createDefault());
            }
        });
    }

    /**
     * The parameter is swapped for the default when null, so both the cached field and the
     * callback get a non-null config.
     */
    private void dispatchConfig(final ConfigCallback callback, AudioRecordConfig config) {
        if (config == null) {
            config = AudioRecordConfig.createDefault();
            logInfo("ConfigModule -> callback default: " + config);
        }
        this.config = config;
        if (callback != null) {
            callback.onConfigLoaded(config);
        }
    }

    private static String readLocalConfig() {
        return ServerConfigAccess.getInstance().getVoiceEvidenceConf();
    }

    /**
     * Catches the NullPointerException that parse throws on empty input and returns null, which
     * dispatchConfig then replaces with the default.
     */
    private static AudioRecordConfig parseConfig(String localConfig) {
        try {
            return AudioRecordConfig.parse(localConfig);
        } catch (NullPointerException e) {
            logError("ConfigModule -> Failed to parseConfig instance.", e);
        } catch (JsonParseException e) {
            logError("ConfigModule -> Failed to parseConfig instance.", e);
        }
        return null;
    }
}
