/*
 * Requests the driver configuration from the server. Each fetch is posted to the background
 * executor, builds a dGetConfig request carrying the cached config version and the driver phone,
 * and routes the response through a ServerConfigManager callback that applies it before passing it
 * on to an optional caller listener. The thread type chosen at construction is set on the request,
 * and the public constructor uses the main thread.
 */
package com.didichuxing.driver.config;

import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.executor.BackgroundExecutor;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;

import java.util.Objects;

/**
 * 下载司机配置
 */
public class ConfigFetcher {

    private final ThreadType threadType;

    public ConfigFetcher() {
        this(ThreadType.MAIN);
    }

    /**
     * Package-private constructor lets callers in this package choose the thread type set on the
     * request.
     */
    ConfigFetcher(ThreadType threadType) {
        this.threadType = threadType;
    }

    public void fetchConfig() {
        fetchConfigWithCallback(null);
    }

    public void fetchConfigWithCallback(final ResponseListener callback) {

        final ConfigFetcher self = this;

        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The version comes from the cached config and defaults to 0.1 when none is
                // stored.
                ApiRequest request = new ApiRequest.RequestBuilder()
                        .setApiName("dGetConfig")
                        .addParam("version", ServerConfigManager.getInstance().getCurrentVersion())
                        .addParam("apptype", 2)
                        .addParam("phone", SessionInfoFacade.getInstance().getDriverPhone())
                        .addParam("ostype", 2)
                        .setThreadType(self.threadType)
                        .build();
                TheOneNetClient.getInstance().request(
                        request,
                        Objects.requireNonNull(ServerConfigManager.getInstance()).new ConfigResponseCallback<String>() {

                            @Override
                            public void onError(String what, NBaseResponse error) {
                                super.onError(what, error);
                                if (callback != null) {
                                    callback.onError(what, error);
                                }
                            }

                            @Override
                            public void onSuccess(String what, String result) {
                                // super runs first, so the config is applied before the caller
                                // hears of it; the poll thread passes configCallback here, which
                                // parses the response again and stops polling.
                                super.onSuccess(what, result);
                                if (callback != null) {
                                    callback.onSuccess(what, result);
                                }
                            }
                        });
            }
        });
    }
}
