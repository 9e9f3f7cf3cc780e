/*
 * Serializable base for page and payment parameters that works out attribution (UTM) info. A value
 * passed to setUtmInfo wins. Otherwise getUtmInfo builds one from the deprecated source fields or
 * from extInfo keys and caches it.
 */
package com.didi.didipay.pay.model.pay;

import android.text.TextUtils;
import android.util.Log;

import com.didi.didipay.pay.DidipayUtmInfo;

import java.io.Serializable;
import java.util.Map;

public abstract class AbsParams implements Serializable {

    private static final String TAG = "DDPSDKPageParams";

    @Deprecated
    public String sourceApp;

    @Deprecated
    public String sourceScene;
    @Deprecated
    public String sourceChannel;

    private DidipayUtmInfo utmInfo;

    /**
     * 透传预留字段
     */
    public Map<String, String> extInfo;


    public void setUtmInfo(DidipayUtmInfo utmInfo) {
        this.utmInfo = utmInfo;
    }

    /**
     * Checks sources in order: the stored value, then a non-empty sourceApp with its scene and
     * channel, then extInfo's utmSource with utmMedium, utmCampaign and channelId. A built value
     * is stored, so later calls return it without logging. When neither source applies, null is
     * returned and nothing is stored, so the warning is logged again on every call.
     */
    public DidipayUtmInfo getUtmInfo() {
        if (utmInfo != null) {
            return utmInfo;
        }

        if (!TextUtils.isEmpty(sourceApp)) {
            utmInfo = new DidipayUtmInfo.Builder().sourceApp(sourceApp).sourceScene(sourceScene).sourceChannel(sourceChannel).build();
            Log.w(TAG, "UtmInfo not valid: create from deprecated field, " + utmInfo.toString());

        } else if (extInfo != null && !TextUtils.isEmpty(extInfo.get("utmSource"))) {
            utmInfo = new DidipayUtmInfo.Builder().sourceApp(extInfo.get("utmSource")).sourceScene(extInfo.get("utmMedium")).sourceChannel(extInfo.get("utmCampaign")).sourceChannelId(extInfo.get("channelId")).build();
            Log.w(TAG, "UtmInfo not valid: create from extInfo, " + utmInfo.toString());

        } else {
            Log.w(TAG, "UtmInfo not valid: not assigned");
        }

        return utmInfo;
    }
}
