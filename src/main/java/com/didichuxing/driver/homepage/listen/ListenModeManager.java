/*
 * Holds the process-wide online and listen-enabled flags and refreshes them from the server.
 * fetchListenMode asks for the listen mode, gives the response to ListenModeManager2 for its
 * defaults, broadcasts the red-dot state and reports through a ListenModeCallback.
 * syncOnlineStatus reads the online status, updates the location collector status and broadcasts a
 * car-status intent. setOnline also starts or stops the receive-timeout controller, so online
 * should change only through it.
 */
package com.didichuxing.driver.homepage.listen;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.driver.collect.CollectLocationInfoManager;
import com.didichuxing.driver.homepage.model.NGetOnlineStatus;
import com.didichuxing.driver.homepage.model.NListenModeResponse;
import com.didichuxing.driver.homepage.rpc.GetOnlineStatusRpc;
import com.didichuxing.driver.homepage.rpc.ListenModeRpc;
import com.didichuxing.driver.sdk.BaseRawActivity;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.ReceiveTimeoutController;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;

/**
 * 监听模式相关管理类
 *
 */
public final class ListenModeManager {

    public interface ListenModeCallback {
        public void onSuccess();

        public void onFailure(String errorMsg);
    }

    /**
     * The holder class is loaded on the first getInstance call, so the single instance is created
     * lazily and only once, under the class-loading lock.
     */
    private static class Holder {
        private static final ListenModeManager INSTANCE = new ListenModeManager();
    }

    public static final ListenModeManager getInstance() {
        return Holder.INSTANCE;
    }

    private boolean online = false;
    private boolean listenEnabled = false;

    private ListenModeManager() {
    }

    /**
     * 获取监听模式
     */
    public void fetchListenMode(final ListenModeCallback callback) {
        new ListenModeRpc().getListenMode(new ResponseListener<NListenModeResponse>() {
            @Override
            public void onError(String tag, NBaseResponse response) {
                // A network error disables listening and reports the error message, or an empty
                // string when no response object arrived.
                setListenEnabled(false);
                if (callback != null) {
                    callback.onFailure((response == null) ? "" : response.getErrmsg());
                }
            }

            @Override
            public void onSuccess(String tag, NListenModeResponse result) {
                if (result != null) {
                    // The defaults are saved before errno is checked, so they are stored even for
                    // a response whose errno is non-zero.
                    ListenModeManager2.getInstance().saveDefaultSettings(result);

                    if (result.getErrno() == 0) {
                        // Only item_remind values 0 and 1 are broadcast; any other value leaves
                        // the red dot as it was.
                        if (result.mItemRemind == 1 || result.mItemRemind == 0) {//刷新小红点显示状态
                            Intent intent = new Intent("action_listen_mode_show_red_dot");
                            intent.putExtra("item_remind", result.mItemRemind);
                            LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(intent);
                        }
                        setListenEnabled(true);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        setListenEnabled(false);
                        if (callback != null) {
                            callback.onFailure("errno: " + result.getErrno());
                        }
                    }
                } else {
                    // A null result reports failure but leaves listenEnabled unchanged, unlike the
                    // error and non-zero errno paths.
                    if (callback != null) {
                        callback.onFailure("result == null");
                    }
                }
            }
        });
    }

    public void syncOnlineStatus() {
        new GetOnlineStatusRpc().getOnlineStatus(new ResponseListener<NGetOnlineStatus>() {
            // Errors are ignored, so online and the collector status keep their previous values.
            @Override
            public void onError(String tag, NBaseResponse result) {
            }

            @Override
            public void onSuccess(String tag, NGetOnlineStatus result) {
                if (result != null && result.getErrno() == 0) {
                    setOnline(result.isOnline == 1);
                    if (isOnline()) {
                        // Online maps to collector status 9999 and offline to 10000, the same pair
                        // OnlineStatusManager sets after its own requests.
                        CollectLocationInfoManager.getInstance().setStatus(9999);
                    } else {
                        CollectLocationInfoManager.getInstance().setStatus(10000);
                    }

                    Activity mainActivity = BaseRawActivity.getMainActivity();
                    // The broadcast goes through the application context, but only while a main
                    // activity exists.
                    if (mainActivity != null) {
                        Intent intent = new Intent("action_car_status_off");
                        if (isOnline()) {
                            intent = new Intent("action_start_off_success");
                        }
                        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(intent);
                    }
                }
            }
        });
    }

    public void setOnline(boolean online) {
        if (online) {
            // Going online resets the controller before starting it with argument 4; going offline
            // only stops it with the same argument.
            ReceiveTimeoutController.getInstance().reset();
            ReceiveTimeoutController.getInstance().start(4);
        } else {
            ReceiveTimeoutController.getInstance().stop(4);
        }
        this.online = online;
    }

    public void setListenEnabled(boolean listenEnabled) {
        Logger.getInstance().error("set dGetListenMode " + listenEnabled);
        this.listenEnabled = listenEnabled;
    }

    public boolean isListenEnabled() {
        return listenEnabled;
    }

    public boolean isOnline() {
        return online;
    }

}
