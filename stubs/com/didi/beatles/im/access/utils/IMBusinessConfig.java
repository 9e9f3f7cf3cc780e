// Stand-in for the Beatles IM SDK: per-product chat settings.
package com.didi.beatles.im.access.utils;

import java.util.HashMap;
import java.util.Map;

public class IMBusinessConfig {

    private final int appId;
    private final Map<String, Integer> resources = new HashMap<>();
    private int commonWordType;
    private boolean needSceneCommonWord;
    private boolean floatShowQuickButton;
    private boolean showUsefulExpression = true;
    private ConfigLoadListener configListener;

    public IMBusinessConfig(int appId) {
        this.appId = appId;
    }

    public int getAppId() {
        return appId;
    }

    public void registerImResource(Map<String, Integer> res) {
        if (res != null) {
            resources.putAll(res);
        }
    }

    public void setCommonWordType(int type) {
        commonWordType = type;
    }

    public int getCommonWordType() {
        return commonWordType;
    }

    public void setNeedSceneCommonWord(boolean need) {
        needSceneCommonWord = need;
    }

    public void setConfigListener(ConfigLoadListener listener) {
        configListener = listener;
    }

    public ConfigLoadListener getConfigListener() {
        return configListener;
    }

    public void setIsFloatShowQuickButton(boolean show) {
        floatShowQuickButton = show;
    }

    public void setShowUsefulExpression(boolean show) {
        showUsefulExpression = show;
    }

    public boolean isShowUsefulExpression() {
        return showUsefulExpression;
    }
}
