/*
 * Reads remote toggle settings through ApolloClient to decide whether the password widget is on
 * and to tune result polling. initApollo fetches and caches the password toggle, then applies the
 * query toggle's interval and limit to DidipayQueryManager. isHummerPwdToggleOn reads the cached
 * toggle and fetches it itself if initApollo has not run. Both read experiment parameters as JSON
 * through one shared Gson.
 */
package com.didi.didipay.pay.util;

import android.content.Context;
import android.text.TextUtils;

import com.didi.didipay.pay.DidipayQueryManager;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.util.collection.CollectionUtil;
import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.apollo.sdk.ApolloConfig;
import com.didichuxing.security.safecollector.SafeCollector;
import com.google.gson.Gson;

import java.util.List;

public class DidiPayApolloUtil {
    private static Gson GSON = new Gson();

    private static final String HUMMER_SWITCH_NAME = "hummer_pwd_widget_switch_new";

    /**
     * Cached toggle shared by both public methods; once non-null, isHummerPwdToggleOn reuses it,
     * and only initApollo fetches it again.
     */
    private static ApolloConfig mHummerPwdToggle = null;

    private static final String TAG = "DidiPayApolloUtil";

    private static final String QUERY_TIME_NAME = "didipay_query_result";

    public static void initApollo() {
        LoggerFactory.getLogger(TAG).info(TAG + " initApollo");
        mHummerPwdToggle = ApolloClient.getToggle(HUMMER_SWITCH_NAME);
        initQueryApollo();
    }

    public static boolean isHummerPwdToggleOn(Context context) {
        if (context == null) {
            LoggerFactory.getLogger("didipay").error(TAG + " isHummerPwdToggleOn context is null, return false");
            return false;
        }

        if (mHummerPwdToggle == null) {
            mHummerPwdToggle = ApolloClient.getToggle(HUMMER_SWITCH_NAME);
        }

        boolean isMHummerPwdToggleNull = mHummerPwdToggle == null;
        LoggerFactory.getLogger(TAG).info(TAG + " isHummerPwdToggleOn is mHummerPwdToggle null:" + isMHummerPwdToggleNull);
        // A missing or disabled toggle gives false, and an enabled toggle without an experiment
        // also gives false.
        if (!isMHummerPwdToggleNull && mHummerPwdToggle.isEnabled()) {
            if (mHummerPwdToggle.getExperiment() == null) {
                LoggerFactory.getLogger(TAG).info(TAG + " isHummerPwdToggleOn getExperiment is null, return false");
                return false;
            }
            String myPhone = SafeCollector.getPhone(context);
            // The default "[]" is an empty JSON list, so a missing parameter gives an empty list.
            String blackListStr = mHummerPwdToggle.getExperiment().getParam("black_list", "[]");
            LoggerFactory.getLogger(TAG).info(TAG + " isHummerPwdToggleOn black list = " + blackListStr);
            List<String> blackList = GSON.fromJson(blackListStr, List.class);
            if (!CollectionUtil.isEmpty(blackList)) {
                // Entries are compared with TextUtils.equals, so one exact match of this device's
                // phone number turns the widget off; an empty list leaves it on.
                for (String phone : blackList) {
                    if (TextUtils.equals(myPhone, phone)) {
                        LoggerFactory.getLogger(TAG).info(TAG + " isHummerPwdToggleOn in blackList, return false");
                        return false;
                    }
                }
            }
            LoggerFactory.getLogger(TAG).info(TAG + " isHummerPwdToggleOn return true");
            return true;
        }
        return false;
    }

    private static void initQueryApollo() {
        ApolloConfig queryApollo = ApolloClient.getToggle(QUERY_TIME_NAME);
        if (queryApollo == null || !queryApollo.isEnabled() || queryApollo.getExperiment() == null) {
            return;
        }
        String queryParamsStr = queryApollo.getExperiment().getParam("query_params", "{}");
        QueryParams queryParams = GSON.fromJson(queryParamsStr, QueryParams.class);
        // An interval of 200 or less, including the 0 left by an absent field, keeps the manager's
        // current interval.
        if (queryParams.interval > 200) {
            DidipayQueryManager.setQueryInverTime(queryParams.interval);
        }
        if (queryParams.maxLimit > 0) {
            // The limit is computed from the interval in effect after the step above, plus 1000:
            // interval 500 and maxLimit 6 give 6*500+1000=4000.
            DidipayQueryManager.setQueryMaxTime(queryParams.maxLimit * DidipayQueryManager.getQueryInverTime() + 1000);
        }

    }

    public static class QueryParams {
        // 查询的间隔
        int interval;
        // 最多查几次
        int maxLimit;
    }
}
