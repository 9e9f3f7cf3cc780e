/*
 * Registers IM business configs and starts the IM engine for a logged-in driver. Class
 * initialization obtains the engine and registers three configs for each product id.
 * initEngineIfLoggedIn later builds the context and assister and sets IMUtils.enabled according to
 * the outcome. The assister keeps the notify listener the engine hands over, and onPushArrive
 * sends push data through it. The parsing helpers turn Apollo JSON arrays of quick replies into
 * string lists.
 */
package com.didichuxing.driver.sdk.im;

import com.didi.beatles.im.access.IMAssister;
import com.didi.beatles.im.access.IMContext;
import com.didi.beatles.im.access.IMEngine;
import com.didi.beatles.im.access.core.IMNotifyLister;
import com.didi.beatles.im.access.utils.ConfigLoadListener;
import com.didi.beatles.im.access.utils.IMBusinessConfig;
import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.apollo.sdk.ApolloConfig;
import com.didichuxing.apollo.sdk.ApolloParams;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.app.ActivityLifecycleFacade;
import com.didichuxing.driver.sdk.app.StatsProviderFacade;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

final class IMBootstrap {

    final static IMEngine imEngine = IMEngine.getInstance(DriverApplication.getInstance());

    static {
        // Static initializers run in source order, so imEngine is obtained before any config is
        // registered.
        registerBusinessConfigs();
    }

    private IMBootstrap() {
    }

    static void registerBusinessConfigs() {
        // Each product id gets a normal config, a group config and a driver-session config, each
        // freshly built.
        for (int productId : getProductIds()) {
            DriverApplication application = DriverApplication.getInstance();
            IMEngine.registerBusinessConfig(application, productId,
                    createBusinessConfig());
            IMEngine.registerGroupBusinessConfig(application, productId,
                    createGroupConfig());
            IMEngine.registerDriverSessionBusinessConfig(application, productId,
                    createDriverSessionConfig());
        }
    }

    private static IMContext imContext = null;
    private static IMAssister imAssister = null;
    private static IMNotifyLister notifyListener = null;

    private static void initImContext() {
        // The context is replaced on every call, so each engine initialization receives a new one.
        imContext = IMContextFactory.create();
    }

    private static void initAssister() {
        // Built once and reused across initializations. Its only job is to keep the listener the
        // engine passes to createPushChannel, which onPushArrive needs.
        if (null == imAssister) {
            imAssister = new IMAssister() {
                @Override
                public void createPushChannel(IMNotifyLister iMNotifyLister) {
                    notifyListener = iMNotifyLister;
                }
            };
        }
    }

    static void initEngineIfLoggedIn() {
        if (ActivityLifecycleFacade.getInstance().isReady()) {
            synchronized (IMBootstrap.class) {
                // Enabled before the engine call and cleared if that call throws, so the flag
                // stays true only when initialization returns normally.
                IMUtils.enabled = true;

                initImContext();
                initAssister();
                try {
                    imEngine.initIMEngine(imContext, imAssister);
                } catch (Exception e) {
                    e.printStackTrace();
                    IMUtils.enabled = false;
                }
            }
        } else {
            // A driver who is not ready leaves IM disabled, which also makes onPushArrive drop
            // every push.
            IMUtils.enabled = false;
        }
    }

    static ArrayList<String> parseStringList(String jsonArr) {
        try {
            JSONArray apolloJSONArray = new JSONArray(jsonArr);
            ArrayList<String> config = new ArrayList<>();
            // An empty array yields null rather than an empty list. Malformed JSON, including an
            // empty string, also returns null after the stack trace is printed.
            if (apolloJSONArray != null && apolloJSONArray.length() > 0) {
                for (int i = 0; i < apolloJSONArray.length(); i++) {
                    config.add(i, apolloJSONArray.optString(i));
                }
            } else {
                return null;
            }
            return config;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    static IMBusinessConfig createBusinessConfig() {
        IMBusinessConfig config = new IMBusinessConfig(4069);
        config.registerImResource(StatsProviderFacade.getInstance().getCounts());
        // Starts at common word type 1 and switches to 2 once the engine asks for scene quick
        // messages. The listener changes this same config object.
        config.setCommonWordType(1);
        config.setNeedSceneCommonWord(true);
        config.setConfigListener(new ConfigLoadListener() {
            @Override
            public ArrayList<String> onQuickMessageLoaded(String sceneKey) {
                config.setCommonWordType(2);
                return getReplyList(sceneKey);
            }
        });
        // The floating quick-reply button shows only when the driver_im_pushquickReply config is
        // enabled.
        boolean isShowQuick = ApolloClient.getConfig("driver_im_pushquickReply").isEnabled();
        config.setIsFloatShowQuickButton(isShowQuick);
        return config;
    }

    private static IMBusinessConfig createGroupConfig() {
        IMBusinessConfig config = new IMBusinessConfig(4069);
        config.setShowUsefulExpression(false);
        config.registerImResource(StatsProviderFacade.getInstance().getCounts());
        return config;
    }

    private static IMBusinessConfig createDriverSessionConfig() {
        IMBusinessConfig config = new IMBusinessConfig(4069);
        config.setShowUsefulExpression(false);
        config.registerImResource(StatsProviderFacade.getInstance().getCounts());
        return config;
    }

    private static List<Integer> getProductIds() {
        return StatsProviderFacade.getInstance().getIds();
    }

    private static ArrayList<String> getReplyList(String sceneKey) {
        Logger.getInstance().info("IM --getReplyList(): sceneKey = " + sceneKey);
        Logger.getInstance().debug("IM --getReplyList(): sceneKey = " + sceneKey);
        String replyKey;
        String version = "";
        ArrayList<String> replyList = null;
        try {
            if (!StringUtils.isEmpty(sceneKey)) {
                // The last character of sceneKey is the version and the rest forms the config
                // name. For example, sceneKey "pick3" gives version "3" and config
                // IM_common_expressionspick.
                version = sceneKey.substring(sceneKey.length() - 1);
                replyKey = "IM_common_expressions" + sceneKey.substring(0,
                        sceneKey.length() - 1);
            } else {
                replyKey = "";
            }

            if (ApolloClient.getConfig(replyKey).isEnabled()) {
                replyList = loadReplyList(ApolloClient.getConfig(replyKey), version);
            } else {
                // When the scene config is disabled, the shared defaults config is read with the
                // same version. If both are disabled, the result is null.
                if (ApolloClient.getConfig("IM_common_expressions_defaults").isEnabled()) {
                    replyList = loadReplyList(ApolloClient.getConfig("IM_common_expressions_defaults"), version);
                }
            }
            return replyList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static ArrayList<String> loadReplyList(ApolloConfig apolloConfig, String
            version) throws JSONException {
        ApolloParams apolloParams = apolloConfig.getParams();
        String jsonArr = apolloParams.getString(version, "");
        if (StringUtils.isEmpty(jsonArr)) {
            // Falls back to the "default" key when the version key has no value. If that is empty
            // too, the JSONArray constructor throws and getReplyList returns null.
            jsonArr = apolloParams.getString("default", "");
        }
        JSONArray apolloJSONArray = new JSONArray(jsonArr);
        ArrayList<String> config = new ArrayList<>();
        if (apolloJSONArray != null && apolloJSONArray.length() > 0) {
            for (int i = 0; i < apolloJSONArray.length(); i++) {
                config.add(i, apolloJSONArray.optString(i));
            }
        } else {
            return null;
        }
        return config;
    }

    static void onPushArrive(String pushData) {
        // Pushes are dropped while IM is disabled, or before the engine has requested a push
        // channel.
        if (!StringUtils.isEmpty(pushData) && IMUtils.isEnabled()) {
            if (null != notifyListener) {
                notifyListener.onPushArrive(pushData, 102);
            }
        }
    }
}
