/*
 * Reads feature switches and per-scene settings from remote config groups. Each of the three
 * switch methods looks up one fixed group and reports whether it is enabled. Any lookup failure is
 * printed and counts as off. getTerminalCode instead parses a JSON object stored in the "configs"
 * parameter of the "cashier_common_config" group and returns the "tc_terminal_android" string for
 * the given scene, falling back to an empty string.
 */
package com.didi.universal.pay.sdk.util;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.apollo.sdk.ApolloConfig;

import org.json.JSONObject;

public class UnipaySwitchUtil {

    /**
     * 获得是否进入统一收银台一般开关
     */
    public static boolean isGeneralSwitchOn() {
        // Starts false, so a missing group or a thrown exception both report the switch as off.
        boolean enable = false;
        try {
            ApolloConfig ac = ApolloClient.getConfig("unipay_general_switch");
            if (ac != null) {
                enable = ac.isAllowed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enable;
    }

    /**
     * 获得是否通过统一收银台预授权开关
     */
    public static boolean isGeneralPrepaySwitchOn() {
        boolean enable = false;
        try {
            ApolloConfig ac = ApolloClient.getConfig("unipay_general_prepay_switch");
            if (ac != null) {
                enable = ac.isAllowed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enable;
    }

    /**
     * 获得网络安全开关
     * @return boolean enable
     */
    public static boolean isDriverNetSecurityOn() {
        boolean enable = false;
        try {
            ApolloConfig ac = ApolloClient.getConfig("driver_net_security");
            if (ac != null) {
                enable = ac.isAllowed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enable;
    }

    /**
     * 根据业务根据terminalCode
     * scenesId 场景
     * @return code terminalCode
     */
    public static String getTerminalCode(String scenesId){
        String result = "";
        // A null or empty scene returns "" without touching the config.
        if(TextUtils.isEmpty(scenesId)){
            return result;
        }
        try {
            ApolloConfig ac = ApolloClient.getConfig("cashier_common_config");
            // The group must exist and be enabled; otherwise the result is "".
            if (ac != null && ac.isAllowed()) {
                // "configs" holds JSON text keyed by scene id, defaulting to an empty object when
                // the parameter is absent.
                String configs = ac.getParams().getString("configs","{}");
                if(TextUtils.isEmpty(configs)){
                    return result;
                }
                JSONObject json = new JSONObject(configs);
                // Example: configs {"s1":{"tc_terminal_android":"T"}} with scenesId "s1" gives
                // "T"; a scene entry without that key gives "" from optString.
                result = json.optJSONObject(scenesId).optString("tc_terminal_android");
                return result;
            } else {
                return result;
            }
        } catch (Exception e) {
            // Malformed JSON or any other exception is printed, and result still holds "" here.
            e.printStackTrace();
        }
        return result;
    }
}
