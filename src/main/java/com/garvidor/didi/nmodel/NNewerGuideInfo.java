/*
 * Gson-parsed newcomer-guide response: data holds a GuideData whose flag, type and url all arrive
 * as strings, so any on/off check must compare text. Both classes print themselves for logging,
 * the outer one nesting GuideData's output.
 */
package com.garvidor.didi.nmodel;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

/**
 * 新手引导动画Responds
 *
 */
public class NNewerGuideInfo extends NBaseResponse {

    /**
     * 引导动画内容
     */
    @SerializedName("data")
    public GuideData data;

    @Override
    public String toString() {
        return "NNewerGuideInfo{" +
                "data=" + data +
                '}';
    }

    public static class GuideData {
        /**
         * 配置是否生效
         */
        @SerializedName("guide_flag")
        public String mGuideFlag;

        /**
         * 配置类型
         */
        @SerializedName("guide_type")
        public String mGuideType;

        /**
         * 配置内容
         */
        @SerializedName("guide_url")
        public String mGuideUrl;

        @Override
        public String toString() {
            // Labels itself Data and prints the JSON key names, not the Java field names.
            return "Data{" +
                    "guide_flag=" + mGuideFlag +
                    ", guide_type=" + mGuideType +
                    ", guide_url=" + mGuideUrl +
                    '}';
        }
    }
}
