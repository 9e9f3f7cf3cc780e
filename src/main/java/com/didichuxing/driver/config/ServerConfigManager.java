/*
 * Keeps the driver's server configuration: a key-value cache loaded at construction from the JSON
 * persisted under config, refreshed by ConfigFetcher responses through ConfigResponseCallback, and
 * read by typed getters that fall back to defaults. A poll thread fetches up to ten times, twenty
 * seconds apart, and stops as soon as a response is applied; a time-change broadcast starts a new
 * thread if none is running. updateConfig either replaces the cache when the server version
 * differs or merges keys into it, persists the result and records the server clock offset. Some
 * values come from Apollo toggles instead of the cache.
 */
package com.didichuxing.driver.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.didichuxing.apollo.sdk.ApolloConfig;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.storage.AppStorage;
import com.didichuxing.driver.sdk.storage.KeyValueStore;
import com.didichuxing.driver.sdk.util.AppUtil;
import com.didichuxing.driver.sdk.util.TimeUtil;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class ServerConfigManager {

    private static final ServerConfigManager instance = new ServerConfigManager();

    public static ServerConfigManager getInstance() {
        return instance;
    }

    private long timeOffset = 0;
    /**
     * Getters copy it into a fresh JSONObject on each call, and a concurrent map lets that copy
     * run while updateConfig writes.
     */
    private final Map<String, Object> cache = new ConcurrentHashMap<String, Object>();

    /**
     * Used by the poll thread: after a response is applied it marks the thread stopped and
     * interrupts its wait, so the loop ends without using the remaining retries.
     */
    final ResponseListener<String> configCallback = new ConfigResponseCallback<String>() {
        @Override
        protected void onConfigUpdated() {
            if (pollThread != null) {
                pollThread.requestStop();
                pollThread.interrupt();
            }
        }
    };

    private ServerConfigManager() {
        try {
            if (pollThread != null) {
                pollThread.interrupt();  // 先stop
            }
        } catch (Exception ignored) {

        }

        // 创建新的
        pollThread = new ConfigPollThread();

        // Loads the config persisted by updateConfig; the default {} or a JSON parse error leaves
        // the cache empty, so getters return their defaults.
        prefs = AppStorage.open("NewServerConfig");

        try {
            JSONObject object = new JSONObject(prefs.getString("config", "{}"));
            for (Iterator<String> iterator = object.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                cache.put(key, object.opt(key));
            }
        } catch (JSONException e) {
            Logger.getInstance().log(Log.getStackTraceString(e));
        }

        // 在接收到广播的时候，重启线程
        DriverApplication.getInstance().registerReceiver(timeSetReceiver,
                new IntentFilter(Intent.ACTION_TIME_CHANGED));
    }

    /**
     * Created by field initializers before the constructor body runs, so it is already set when
     * the constructor registers it for ACTION_TIME_CHANGED.
     */
    private final BroadcastReceiver timeSetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A thread that is still alive keeps running; otherwise a fresh thread is created and
            // started, since a finished Thread cannot be restarted.
            if (pollThread == null || !pollThread.isAlive()) {
                pollThread = new ConfigPollThread();
                pollThread.start();
            }
        }
    };

    /**
     * 从服务器拉取配置文件的线程
     */
    ConfigPollThread pollThread;

    final class ConfigPollThread extends Thread {

        private final Object lock = new Object();
        /**
         * volatile so a requestStop from another thread is seen by the loop check.
         */
        private volatile boolean stopped = false;

        private ConfigPollThread() {
        }

        public void requestStop() {
            stopped = true;
        }

        @Override
        public void run() {
            // Reset at start, so a stop requested before run begins is ignored.
            stopped = false;
            int count = 0;
            while (count < 10 && !stopped) {  // 重试10次
                // The fetch is asynchronous; the wait below only spaces the attempts, so ten
                // attempts without a success cover about 200 seconds.
                new ConfigFetcher().fetchConfigWithCallback(configCallback);
                synchronized (lock) {
                    try {
                        lock.wait(20 * 1000);  // 20秒重试一次
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Reached after a timeout or after an interrupt from onConfigUpdated; the loop
                    // check then sees stopped and exits.
                    count += 1;
                }
            }
        }
    }

    /**
     * 启动配置轮询线程
     */
    public void startPolling() {
        // 线程已启动过时 start() 会抛出异常
        try {
            // Thread.start works once per thread; a second call throws
            // IllegalThreadStateException, which is caught and logged.
            pollThread.start();
        } catch (Exception e) {
            Logger.getInstance().log(Log.getStackTraceString(e));
        }
    }

    private final KeyValueStore prefs;

    public void clearCache() {
        prefs.clear();
        cache.clear();
    }

    private String getString(String name, String defValue) {
        return getString(name, defValue, null);
    }

    private String getString(String name, String defValue, JSONObject object) {
        // A null object means reading from a fresh copy of the cache; pricing getters pass their
        // parsed sub-object instead.
        object = object != null ? object : new JSONObject(cache);
        return object.optString(name, defValue);
    }

    private int getInt(String name, int defValue) {
        return getInt(name, defValue, null);
    }

    private int getInt(String name, int defValue, JSONObject object) {
        object = object != null ? object : new JSONObject(cache);
        return object.optInt(name, defValue);
    }

    private long getLong(String name, long defValue) {
        JSONObject object = new JSONObject(cache);
        return object.optLong(name, defValue);
    }

    public long getPollingInterval() {
        // Seconds to milliseconds: the default 120 gives 120000.
        return getLong("polling_check_order_status", 2 * 60) * 1000;
    }

    public String getCurrentVersion() {
        return getString("current_version", "0.1");
    }

    public String getPushIp() {
        String host = getString("push_ip", "msg-gateway.example");
        // An empty configured host also falls back to the default.
        return !TextUtils.isEmpty(host) ? host : "msg-gateway.example";
    }

    public int getPushPort() {
        int port = getInt("push_port", 25271);
        // Zero or negative ports fall back to the default.
        return port > 0 ? port : 25271;
    }

    public int getDelay(int type) {
        return type != 1 ? getInt("grab_delay", 3) : getInt("assign_delay", 0);
    }

    public long getServerTimeOffset() {
        return timeOffset;
    }

    public boolean isClockSkewed() {
        // Integer division: an offset of 300 gives 5 and counts as skewed, 299 gives 4 and does
        // not; negative offsets are checked by magnitude.
        return Math.abs(getInstance().getServerTimeOffset() / 60) >= 5 ? true : false;
    }

    // 计价配置
    private JSONObject getPricingConfig() {
        try {
            // If the cached value is a nested object, optString returns its JSON text, which is
            // parsed back here; invalid text gives an empty object so defaults apply.
            return new JSONObject(getString("pricing_config", "{}"));
        } catch (JSONException e) {
        }
        return new JSONObject();
    }

    /**
     * 计价 模块运行模式 - default:1
     */
    public int getPricingMode() {
        JSONObject pricingConfigObj = getPricingConfig();
        return getInt("pricing_mode", 1, pricingConfigObj);
    }

    /**
     * 定位频率 - default:1s
     */
    public int getLocationRate() {
        JSONObject pricingConfigObj = getPricingConfig();
        // Seconds to milliseconds: location_rate 2 gives 2000, and a missing key gives 1000.
        return getInt("location_rate", 1, pricingConfigObj) * 1000;
    }

    /**
     * 上传频率 - default:10s
     */
    public int getUploadRate() {
        JSONObject pricingConfigObj = getPricingConfig();
        return getInt("upload_rate", 10, pricingConfigObj) * 1000;
    }

    /**
     * 上传GPS点限制 - default:50个
     */
    public int getMaxPoints() {
        JSONObject pricingConfigObj = getPricingConfig();
        return getInt("max_points", 50, pricingConfigObj);
    }

    /**
     * 坐标点 最小间隔时间，毫秒 - default:1s
     */
    public int getPushMinRate() {
        JSONObject pricingConfigObj = getPricingConfig();
        return getInt("push_min_rate", 1, pricingConfigObj) * 1000;
    }

    public boolean isLbsHotMapOpen() {
        int open = getInt("lbs_hot_map_open", 0);
        return open == 1;
    }

    public boolean isPredictHotMapOpen() {
        // Read from an Apollo toggle, not from the cached server config.
        return com.didichuxing.apollo.sdk.ApolloClient.getToggle("driver_lbs_predict_hot_map_open_toggle").isAllow();
    }

    public int getClearRoadDestDist() {

        ApolloConfig config = com.didichuxing.apollo.sdk.ApolloClient.getToggle("driver_order_set_config");
        // A toggle that is not allowed gives 3000; an allowed one uses the experiment's
        // clear_road_dest_dist, which also defaults to 3000.
        if (config.isAllow()) {
            return config.getExperiment().getParam("clear_road_dest_dist", 3000);
        } else {
            return 3000;
        }
    }

    public int getSetRoadDestDist() {

        ApolloConfig config = com.didichuxing.apollo.sdk.ApolloClient.getToggle("driver_order_set_config");
        if (config.isAllow()) {
            return config.getExperiment().getParam("set_road_dest_dist", 3000);
        } else {
            return 3000;
        }
    }

    public long getThermodynamicPolling() {
        return getInt("thermodynamic_chart_polling", 0) * 1000;
    }

    public float getArriverDistance() {
        // The int value is returned as a float, so the default 300 becomes 300.0.
        return getInt("arriver_distance", 300);
    }

    public String getPersonMsgUrl() {
        return getString("person_msg_url", null);
    }

    public String getDriverInfoUrl() {
        return getString("driver_info_url", null);
    }

    // 账号异常修改手机号WebUrl
    public String getChangePhoneNumberUrl() {
        return getString("change_phone_number_url", null);
    }

    public String getConnectNotPassengerUrl() {
        return getString("connect_not_passenger_url", null);
    }

    // 获取录音evidence配置
    public String getVoiceEvidenceConf() {
        return getString("voice_evidence_conf", null);
    }

    /**
     * 获取平台配置的录音地址
     */
    public String getSoundRecordingUrl() {
        return getString("sound_recording_url", null);
    }

    /**
     * 获取HTTPS API地址
     *
     * @return url
     */
    public String getHttpsUrl(String key) {
        // https_url must be a nested object; optString then returns an empty string for a key it
        // lacks.
        JSONObject httpsUrls = new JSONObject(cache).optJSONObject("https_url");
        if (httpsUrls != null) {
            return httpsUrls.optString(key);
        }
        return null;
    }

    private synchronized void updateConfig(String contents, JSONObject object) {

        // Empty contents or an empty stored version stop the update before the cache is touched;
        // the stored version defaults to 0.1 when absent.
        if (TextUtils.isEmpty(contents)) {
            return;
        }

        String currentVersion = getCurrentVersion();
        if (TextUtils.isEmpty(currentVersion)) {
            return;
        }

        String serverVersion = object.optString("current_version");

        // Version differs: the whole response replaces the cache, errno and errmsg included, and
        // the raw text is persisted. Same version: keys other than errno, errmsg and
        // current_version are merged, and the merged cache is persisted only if at least one key
        // was written.
        if (!currentVersion.equals(serverVersion)) {
            cache.clear();
            for (Iterator<String> iterator = object.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                cache.put(key, object.opt(key));
            }
            prefs.putString("config", contents);
        } else {
            boolean modified = false;
            for (Iterator<String> iterator = object.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                if (!TextUtils.isEmpty(key)) {
                    if (!"errno".equals(key) && !"errmsg".equals(key)) {
                        if (!"current_version".equals(key)) {
                            cache.put(key, object.opt(key));
                            modified = true;
                        }
                    }
                }
            }
            if (modified) {
                prefs.putString("config", new JSONObject(cache).toString());
            }
        }

        if (object.has("utc")) {
            // The offset is the server utc value minus local UTC time from TimeUtil; when it
            // counts as skewed, AppUtil.enableAutoTime is called.
            long newOffset = object.optLong("utc") - TimeUtil.getUtcTime();
            timeOffset = newOffset;
            if (isClockSkewed()) {
                AppUtil.enableAutoTime(DriverApplication.getInstance());
            }
        }
    }

    // ======内部实现============================================================================

    abstract class ConfigResponseCallback<T> implements ResponseListener<T> {
        @Override
        public void onSuccess(String type, T data) {
            try {
                String contents = String.valueOf(data);
                JSONObject object = new JSONObject(contents);
                // A missing errno reads as 0, so a response without it is still applied; any parse
                // failure is logged and both the update and the hook are skipped.
                int status = object.optInt("errno");
                if (status == 0) {
                    ServerConfigManager.this.updateConfig(contents, object);
                    this.onConfigUpdated();
                }
            } catch (Exception e) {
                Logger.getInstance().log(Log.getStackTraceString(e));
            }
        }

        @Override
        public void onError(String type, NBaseResponse error) {
        }

        /**
         * Hook run after a successful update; configCallback overrides it to stop polling.
         */
        protected void onConfigUpdated() {
        }
    }

    public String getCustomerServiceTel() {
        return getString("customer_service_tel", null);
    }

    // 注销账号地址
    public String getAccountCancellationUrl() {
        return getString("account_cancellation_url", null);
    }

}
