/*
 * Gson-mapped banner response carrying a single BannerData under data, not a list: an activity id,
 * image url, click-through link and a loosely typed log map.
 */
package com.garvidor.didi.nmodel;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

import java.util.HashMap;

public class NBannerResponse extends NBaseResponse {

    @SerializedName("data")
    public BannerData mData;

    /**
     * 广告轮播图数据
     *
     */
    public static class BannerData {

        /**
         * 广告id
         */
        @SerializedName("activity_id")
        public int id;

        /**
         * 广告长图url
         */
        @SerializedName("image")
        public String pic_url;

        /**
         * 广告点击跳转链接
         */
        @SerializedName("link")
        public String to_page_link;

        /**
         * Values are typed by Gson at parse time, so JSON numbers arrive as Double.
         */
        @SerializedName("log_data")
        public HashMap<String, Object> logData;
    }
}
