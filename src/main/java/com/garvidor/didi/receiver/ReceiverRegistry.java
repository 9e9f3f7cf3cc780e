package com.garvidor.didi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.push2.PushConnector;
import com.garvidor.didi.util.AppUtils;

/**
 * 首页运行期间注册的系统广播：网络恢复时检查长连接是否在运行
 */
public class ReceiverRegistry {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static BroadcastReceiver connectivityReceiver;
    private static boolean restartOnCheck;

    private static final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            checkPush(restartOnCheck);
        }
    };

    public static synchronized void register() {
        if (connectivityReceiver != null) {
            return;
        }
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The sticky state delivered on registration is not a change.
                if (isInitialStickyBroadcast()) {
                    return;
                }
                if (AppUtils.isNetworkConnected(context)) {
                    scheduleCheck(true, 1000L);
                }
            }
        };
        AppContextHolder.getApplication().registerReceiver(connectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized void unregister() {
        handler.removeCallbacks(checkTask);
        if (connectivityReceiver == null) {
            return;
        }
        try {
            AppContextHolder.getApplication().unregisterReceiver(connectivityReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        connectivityReceiver = null;
    }

    /**
     * @param restart true时即使长连接已启动也重新连接
     * @param delayMs 延迟执行，重复调用只保留最后一次
     */
    public static void scheduleCheck(boolean restart, long delayMs) {
        handler.removeCallbacks(checkTask);
        restartOnCheck = restart;
        handler.postDelayed(checkTask, delayMs);
    }

    private static void checkPush(boolean restart) {
        String phone = ImConfig.getInstance().getDriverPhone();
        String token = ImConfig.getInstance().getUserToken();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(token)) {
            return;
        }
        if (restart || !PushConnector.pushStarted) {
            PushConnector.getInstance(AppContextHolder.getApplication()).startPush(phone, token);
        }
    }
}
