/*
 * Initializes the MAS and Omega SDKs when the Apollo client reports readiness or a state change.
 * The constructor only registers the two observers. Each notification starts a new thread that
 * launches MAS, registers the identity suppliers MAS reads, routes MAS log output, and then
 * initializes Omega through the lifecycle listener.
 */
package com.didichuxing.driver.sdk.massinit;

import android.util.Log;

import com.didi.sdk.logging.LoggerFactory;
import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.apollo.sdk.observer.ReadyObserver;
import com.didichuxing.apollo.sdk.observer.StateChangeObserver;
import com.didichuxing.driver.sdk.AppContext;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.DriverApplicationLifecycleListener;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.mas.sdk.quality.init.MASSDK;
import com.didichuxing.mas.sdk.quality.report.MasConfig;
import com.didichuxing.mas.sdk.quality.report.MasLogger;
import com.didichuxing.omega.sdk.common.OmegaConfig;

import java.util.Objects;

/**
 * 初始化Omega、Mas两个SDK
 */
public final class MasSdkInitializer {
    private final AppContext driverSdk;

    public MasSdkInitializer(AppContext driverSdk) {
        this.driverSdk = driverSdk;

        // Both observers call the same method, and each notification starts its own thread.
        ApolloClient.addStateChangeObserver(new StateChangeObserver() {
            @Override
            public void onStateChanged() {
                startInitThread();
            }
        });

        ApolloClient.addReadyObserver(new ReadyObserver() {
            @Override
            public void onReady() {
                startInitThread();
            }
        });

    }

    private void startInitThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // MAS is set up before Omega on the same thread, so initOmegaSdk starts only after
                // MASSDK.launch and callback registration return.
                initMas();
                DriverApplicationLifecycleListener.initOmegaSdk(driverSdk);
            }
        }).start();
    }

    private void initMas() {
        // The Omega version is handed to MAS before launch; the suppliers and logging are set
        // after it.
        MASSDK.setOmegaSDKVersion(OmegaConfig.SDK_VERSION);
        MASSDK.launch(driverSdk.getApplication());
        registerMasCallbacks();

        enableMasLogging();
    }

    private void enableMasLogging() {
        MasConfig.logEnabled = true;
        final com.didi.sdk.logging.Logger logger = LoggerFactory.getLogger("massdk");
        // The level argument is not used; every message and throwable go to the massdk logger
        // through log.
        MasLogger.printer = new MasLogger.Printer() {
            @Override
            public void print(int level, String msg, Throwable throwable) {
                logger.log(msg, throwable);
            }
        };
    }

    public void registerMasCallbacks() {
        MASSDK.setGetUid(new MasConfig.GetUid() {
            @Override
            public String getUid() {
                // Null becomes an empty string here and in the channel, UI cid and device id
                // suppliers, so MAS gets no null from them.
                String uid = SessionInfoFacade.getInstance().getDriverIdString();
                return uid == null ? "" : uid;
            }
        });
        MASSDK.setGetPhone(new MasConfig.GetPhone() {
        });
        MASSDK.setGetCityId(new MasConfig.GetCityId() {

            @Override
            public int getCityId() {
                try {
                    // A null city id makes requireNonNull throw and a non-numeric one makes
                    // parseInt throw; both are logged and return -1, while "12" returns 12.
                    return Integer.parseInt(Objects.requireNonNull(SessionInfoFacade.getInstance().getCityId()));
                } catch (Exception e) {
                    Logger.getInstance().logError(Log.getStackTraceString(e));
                }
                return -1;

            }
        });
        MASSDK.setGetChannel(new MasConfig.GetChannel() {

            @Override
            public String getChannel() {
                String channel = SessionInfoFacade.getInstance().getChannelId();
                return channel == null ? "" : channel;
            }
        });
        MASSDK.setGetUiCid(new MasConfig.GetUiCid() {

            @Override
            public String getUiCid() {
                // Returns the same driver id string as getUid.
                String iid = SessionInfoFacade.getInstance().getDriverIdString();
                return iid == null ? "" : iid;
            }

        });
        MASSDK.setGetDidiDeviceId(new MasConfig.GetDidiDeviceId() {

            @Override
            public String getDidiDeviceId() {
                String deviceId = DriverApplication.getInstance().getSecurityDeviceId();
                return deviceId == null ? "" : deviceId;
            }
        });
    }

}
