/*
 * Singleton PrefStore over the "imconfig" preferences, holding the driver's session credentials
 * and a set of UI and feature flags. Phone, ticket, numeric id and user token are cached in static
 * volatile fields. Their getters load them lazily under the ImConfig class lock and move values
 * saved under older keys, decrypted with SecurityLib, into new keys encrypted with CryptoUtil.
 * Setters update the cache and the store together under that same lock. clearSession and
 * resetDailyState reset credentials and per-day values through the setters.
 */
package com.garvidor.didi.config;

import android.text.TextUtils;

import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.CryptoUtil;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.util.TimeUtil;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.lib.SecurityLib;
import com.garvidor.didi.util.OmegaEventTracker;

public class ImConfig extends PrefStore {
    /**
     * Created lazily by the synchronized getInstance, so construction happens under the method
     * lock.
     */
    private static ImConfig instance = null;

    /**
     * Static caches are shared by every caller. Empty (or 0 for the id) means not loaded, and
     * getters then reload from storage on each call.
     */
    private static volatile String driverPhone = null;
    private static volatile String driverTicket = null;
    private static volatile long driverIdNumber = 0;
    private static volatile String userToken = null;

    @Override
    protected String getPreferencesName() {
        return "imconfig";
    }

    private ImConfig() {
    }

    public static synchronized ImConfig getInstance() {
        if (instance == null) {
            instance = new ImConfig();
        }
        return instance;
    }

    public String getDriverPhone() {
        // Double-checked load: the outer check skips the lock once a value is cached, and the
        // inner one stops two threads from both reading storage. If no phone is stored it stays
        // null and the next call retries.
        if (StringUtils.isEmpty(driverPhone)) {
            synchronized (ImConfig.class) {
                if (StringUtils.isEmpty(driverPhone)) {
                    driverPhone = getString("driver_phone", null);
                }
            }
        }

        return driverPhone;
    }

    public void setDriverPhone(String phone) {
        synchronized (ImConfig.class) {
            driverPhone = phone;
            putString("driver_phone", phone);
        }
    }

    public String getDriverTicket() {
        if (StringUtils.isEmpty(driverTicket)) {
            synchronized (ImConfig.class) {
                if (StringUtils.isEmpty(driverTicket)) {
                    // 把旧版本保存的 ticket 迁移到新的加密存储
                    String key = getString("driver_ticket",
                        null);
                    // A plain legacy driver_ticket is re-saved through setDriverTicket and
                    // cleared. Otherwise an encrypt_driver_ticket value is decrypted with
                    // SecurityLib, re-saved and cleared. Calling setDriverTicket here works
                    // because Java monitors are reentrant for the thread already holding the class
                    // lock.
                    if (!StringUtils.isEmpty(key)) {
                        setDriverTicket(key);
                        putString("driver_ticket", null);
                    } else {
                        key = getString("encrypt_driver_ticket",
                            null);
                        if (!StringUtils.isEmpty(key)) {
                            // This local shadows the static field; the decrypted value reaches the
                            // cache only through setDriverTicket.
                            String driverTicket = SecurityLib.decrypt(
                                AppContextHolder.getApplication(), key);
                            setDriverTicket(driverTicket);
                            putString("encrypt_driver_ticket",
                                null);
                        }
                    }
                    // Runs after either migration branch, so when new_driver_ticket is present the
                    // cached value is always its CryptoUtil decryption. When it is absent, the
                    // field keeps whatever migration set, or stays null.
                    key = getString("new_driver_ticket", null);
                    if (!StringUtils.isEmpty(key)) {
                        driverTicket = CryptoUtil.decrypt(
                            "PRIVATE_KEY_PLACEHOLDER", key);
                    }
                }
            }
        }

        return driverTicket;
    }

    /**
     * The parameter holds the ticket despite its name. A null or empty ticket stores "", which the
     * getter's isEmpty check treats as absent.
     */
    public void setDriverTicket(String phone) {
        synchronized (ImConfig.class) {
            driverTicket = phone;
            String key;
            if (StringUtils.isEmpty(phone)) {
                key = "";
            } else {
                key = CryptoUtil.encrypt(
                    "PUBLIC_KEY_PLACEHOLDER", phone);
            }
            putString("new_driver_ticket", key);
        }
    }

    public long getDriverIdNumber() {
        try {
            // Parses only while the cache is 0. A failure, for example "abc", is tracked and
            // logged and the id stays 0, while "12345" caches 12345.
            if (0 == driverIdNumber) {
                driverIdNumber = Long.parseLong(getDriverIdString());
            }

        } catch (Exception e) {
            OmegaEventTracker.trackImStringEvent("get parseLong Error");
            Logger.getInstance().e("uid parse long has exception, current uid is: "
                + getDriverIdString() + "NumberFormatException, rturn 0");
        }
        // A zero result is also tracked, whether it comes from a parse failure or from a stored
        // "0".
        if (0 == driverIdNumber) {
            OmegaEventTracker.trackImLongEvent(driverIdNumber);
            Logger.getInstance().e("IMLog   getdddrrrrt()  IMDLong=" + driverIdNumber);
        }
        return driverIdNumber;

    }

    public void setDriverId(String id) {
        synchronized (ImConfig.class) {
            try {
                // Long.valueOf throws on a null or non-numeric id, and the early return then
                // leaves both the cache and new_driver_id unchanged. clearSession's "0" parses to
                // 0, which empties the cache.
                driverIdNumber = Long.valueOf(id);
                Logger.getInstance().e("IMLog setdddd() IMDssst=" + driverIdNumber);
            } catch (Exception e) {
                Logger.getInstance()
                    .e("uid parse long has exception, uid is:" + id
                        + ", cur muid is:" + driverIdNumber);
                return;
            }
            if (!StringUtils.isEmpty(id)) {
                putString("new_driver_id", CryptoUtil.encrypt(
                    "PUBLIC_KEY_PLACEHOLDER", id));
            }
        }
    }

    public String getDriverIdString() {
        // With a non-zero cache the result is just its decimal text, e.g. 12345 becomes "12345",
        // and storage is not read.
        String uid = String.valueOf(driverIdNumber);
        synchronized (ImConfig.class) {
            if (driverIdNumber == 0) {
                // The legacy driver_id is tracked if present, then decrypted with SecurityLib. If
                // that yields text, it is re-saved through setDriverId, which sets both the
                // numeric cache and new_driver_id, and the old key is cleared.
                String old = getString("driver_id", "");

                // 旧版本保存的 driver_id 仍存在时打点
                if (!TextUtils.isEmpty(old)) {
                    OmegaEventTracker.trackOldDriverIdClick();
                }
                String oldDriverId = SecurityLib.decrypt(
                    AppContextHolder.getApplication(), old);
                if (!StringUtils.isEmpty(oldDriverId)) {
                    setDriverId(oldDriverId);
                    putString("driver_id", null);
                }
                // The returned string is decrypted from new_driver_id, with "0" as the read
                // default; it is not taken from the cache set during migration. The numeric cache
                // is filled only when getDriverIdNumber parses this result.
                uid = CryptoUtil.decrypt(
                    "PRIVATE_KEY_PLACEHOLDER",
                    getString("new_driver_id", "0"));

                if (TextUtils.isEmpty(uid)) {
                    OmegaEventTracker.trackImStringEvent("null" + uid);
                    Logger.getInstance().e("IMLog getdddid() IMDddc=" + uid);
                }
            }
        }
        return uid;
    }

    public String getUserToken() {
        if (StringUtils.isEmpty(userToken)) {
            synchronized (ImConfig.class) {
                if (StringUtils.isEmpty(userToken)) {
                    // 把旧版本保存的 token 解密后迁移到新的加密存储
                    String ticket = getString("user_token",
                            null);
                    // The legacy user_token is decrypted with SecurityLib. On success it is
                    // re-saved encrypted through setUserToken, which writes new_user_token, and
                    // then removed.
                    if (!TextUtils.isEmpty(ticket)) {
                        ticket = SecurityLib.decrypt(
                                AppContextHolder.getApplication(), ticket);
                        if (!StringUtils.isEmpty(ticket)) {
                            setUserToken(ticket);
                            putString("user_token", null);
                        }
                    }

                    // The read default is the local legacy value. When neither key yields text,
                    // userToken is set to null and the next call tries again.
                    String new_ticket = getString("new_user_token",
                            ticket);
                    if (!StringUtils.isEmpty(new_ticket)) {
                        userToken = CryptoUtil.decrypt(
                                "PRIVATE_KEY_PLACEHOLDER",
                                new_ticket);
                    } else {
                        userToken = null;
                    }
                }
            }
        }
        return userToken;
    }

    // 更新司机 token，并加密后保存到本地
    public void setUserToken(String token) {
        synchronized (ImConfig.class) {
            // Mirrors setDriverTicket: the cache takes the raw token and the store takes the
            // CryptoUtil-encrypted form, or "" for an empty token.
            userToken = token;
            String key;
            if (StringUtils.isEmpty(token)) {
                key = "";
            } else {
                key = CryptoUtil.encrypt("PUBLIC_KEY_PLACEHOLDER", token);
            }
            putString("new_user_token", key);
        }
    }

    public void setDayInfoTime(long time) {
        putLong("dayinfo_time", time);
    }

    public void setDayInfo(String data) {
        putString("day_info", data);
    }

    // 保存标签 true开启 false关闭
    public void setNavOn(boolean isOn) {
        putBoolean("is_nav_on", isOn);
    }

    public boolean isImNormalPlay() {
        return getBoolean("is_im_normal_play", true);
    }

    public void setImNormalPlay(boolean isOpen) {
        putBoolean("is_im_normal_play", isOpen);
    }

    public boolean isVoiceOpen() {
        return getBoolean("set_is_voice_open", true);
    }

    public void setVoiceOpen(boolean isOpen) {
        putBoolean("set_is_voice_open", isOpen);
    }

    public boolean isTravelListLock() {
        return getBoolean("is_travel_list_lock", false);
    }

    public void setTravelListLock(boolean status) {
        putBoolean("is_travel_list_lock", status);
    }


    // 默认日志是开启得
    public int getLogEnable() {
        return getInt("log_enable", 1);
    }

    public void setLogEnable(int enable) {
        putInt("log_enable", enable);
    }

    public int getOrderSetOpenTimes() {
        return getInt("order_set_open_times", 0);
    }

    public void incrementOrderSetOpenTimes() {
        // Starts from 0 when the key is absent, so a stored 2 becomes 3.
        int times = getInt("order_set_open_times", 0);
        putInt("order_set_open_times", times + 1);
    }

    /**
     * Blanks the token and ticket, stores the id through setDriverId("0"), and blanks the menu
     * info. Because the numeric cache becomes 0, later id reads go back to storage. Passing true
     * also resets the daily state.
     */
    public void clearSession(boolean clearDaily) {
        setUserToken(null);
        setDriverTicket(null);
        setDriverId("0");
        setIndexMenuInfo("");
        if (clearDaily) {
            resetDailyState();
        }
    }

    /**
     * Restores the daily defaults: logging on (1, matching getLogEnable's default), navigation
     * off, not signed, and no day info or DNS push ip.
     */
    public void resetDailyState() {
        setDayInfo(null);
        setDayInfoTime(0);
        setSignFlag(false);
        setDnsPushIp(null);
        setLogEnable(1);
        setNavOn(false);
    }

    /*
     *  功  能: 保存从PUSH获取的最新的服务器DNS ip
     */
    public void setDnsPushIp(String value) {
        putString("DNSPushIp", value);
        // The timestamp follows the ip: clearing the ip stores time 0, and setting one stores the
        // current time from TimeUtil.
        if (StringUtils.isEmpty(value)) {
            putLong("DNSPushTime", 0L);
        } else {
            putLong("DNSPushTime", TimeUtil.getCurrentTime());
        }
    }

    public void setSignFlag(boolean isSigned) {
        putBoolean("sign_flag", isSigned);
    }

    public void setAppVer(String ver) {
        putString("app_ver", ver);
    }

    public String getIndexMenuInfo() {
        return getString("index_menu_info", null);
    }

    public void setIndexMenuInfo(String menuInfo) {
        putString("index_menu_info", menuInfo);
    }
    public String getA3Token() {
        return getString("a3_token", "");
    }

    public void setA3Token(String a3Token) {
        putString("a3_token", a3Token);
    }
    /**
     * 红点
     */
    public String getRedDotInfo(){
        return getString("red_dot_info","{}");
    }
    public void setRedDotInfo(String info){
        putString("red_dot_info",info);
    }


    public void setControlPanelModeSetButtonVisible(int value) {
        putInt("control_pannel_mode_set_button_visible", value);
    }

    public boolean isDealNewerGuide(String country) {
        // The key is suffixed with the country text, so each country keeps its own flag.
        return getBoolean("is_deal_newer_guide_" + country, false);
    }

    public void setDealNewerGuide(String country, boolean flag) {
        putBoolean("is_deal_newer_guide_" + country, flag);
    }

    public boolean isShowCarLifTips() {
        return getBoolean("is_show_car_lif_tips", false);
    }

    public void setShowCarLifTips(boolean agree) {
        putBoolean("is_show_car_lif_tips", agree);
    }

    public boolean isReadyRegisteAndActivate() {
        // The key is suffixed with getDriverIdString, so each driver has a separate flag
        // defaulting to true. While the numeric cache is 0, each call reads the id from storage.
        return getBoolean("is_ready_registe_and_activate" + getDriverIdString(), true);
    }

    public void setReadyRegisteAndActivate(boolean ready) {
        putBoolean("is_ready_registe_and_activate" + getDriverIdString(), ready);
    }

    public boolean isFirstIntoHomePage() {
        return getBoolean("is_first_into_home_page", true);
    }

    public void setFirstIntoHomePage(boolean value) {
        putBoolean("is_first_into_home_page", value);
    }
}
