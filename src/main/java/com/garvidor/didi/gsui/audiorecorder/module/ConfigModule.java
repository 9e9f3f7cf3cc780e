/*
 * Declares asynchronous loading of the recording config, delivered through a callback rather than
 * a return value.
 */
package com.garvidor.didi.gsui.audiorecorder.module;

import com.garvidor.didi.gsui.audiorecorder.config.AudioRecordConfig;

public interface ConfigModule {

    /**
     * 加载配置
     *
     * @param callback 结果回调
     */
    void loadConfig(ConfigCallback callback);

    interface ConfigCallback {

        void onConfigLoaded(AudioRecordConfig config);
    }
}
