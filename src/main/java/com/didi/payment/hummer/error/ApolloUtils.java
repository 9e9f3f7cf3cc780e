/*
 * Reads remote switches and experiment parameters from ApolloClient for two purposes: deciding
 * whether the hummer entry may be used for a product line, and looking up a per-business terminal
 * value. isTravelSwitchEnabled first filters by the productLines list. It then passes if either
 * its own switch is on or isNewCashierEnabled reports the experiment group. getTerminalConfig
 * parses a JSON object of per-business entries and reads one field from the entry for the given
 * business number.
 */
package com.didi.payment.hummer.error;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.apollo.sdk.ApolloConfig;

import org.json.JSONObject;

public class ApolloUtils {

    private static String tag = "HummerPay";
    private static String apolloTag = "HummerPay" + "ApolloUtils";

    // 是否允许使用hummer接入端
    public static boolean isTravelSwitchEnabled(int productLine) {
        ApolloConfig config = ApolloClient.getConfig("unipay_hummer_travel_switch");
        String productLines = config.getExperiment().getParam("productLines", "");
        // an empty product line list allows every product line
        if (!TextUtils.isEmpty(productLines)) {
            // Each number in the list is compared whole, so product line 1 does not match "12".
            boolean isRightProductLine = false;
            // Splitting on runs of non-digits turns "1, 12;3" into "1", "12" and "3"; a leading
            // separator yields an empty first item, which never matches a number.
            for (String item : productLines.split("\\D+")) {
                if (item.equals(String.valueOf(productLine))) {
                    isRightProductLine = true;
                    break;
                }
            }
            if (!isRightProductLine) {
                return false;
            }
        }

        boolean isEnable = config.isEnabled();
        if (isEnable) {
            return true;
        } else {
            return isNewCashierEnabled();
        }
    }

    // 新收银台AB实验
    public static boolean isNewCashierEnabled() {
        ApolloConfig config = ApolloClient.getConfig("new_cashier_ABtest");
        String group = config.getExperiment().getParam("new_cashier", "");

        // Only the group "t2" counts; an empty or any other group name returns false.
        return !TextUtils.isEmpty(group) && group.equals("t2");
    }

    public static String getTerminalConfig(String bizNumber) {
        if (TextUtils.isEmpty(bizNumber)) {
            return "";
        }
        try {
            ApolloConfig config = ApolloClient.getConfig("cashier_common_config");
            if (config != null && config.isEnabled()) {
                String configs = config.getExperiment().getParam("configs", "{}");
                if (!TextUtils.isEmpty(configs)) {
                    JSONObject params = new JSONObject(configs);
                    // A missing key, a non-object entry or malformed JSON ends in the catch below,
                    // so the method returns an empty string instead of throwing.
                    return params.optJSONObject(bizNumber).optString("tc_terminal_android");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
