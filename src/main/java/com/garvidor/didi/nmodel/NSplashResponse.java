/*
 * Gson-parsed splash-screen response: a list of Entity images, each with display time segments, a
 * redirect url, an ad flag and log data. hasEntities guards against both a missing and an empty
 * list, TimeSegment.contains tests a time against a half-open window, and getCacheKey derives a
 * key for the image.
 */
package com.garvidor.didi.nmodel;

import com.didichuxing.driver.sdk.util.StringUtils;
import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * app闪屏response数据结构
 *
 */
public class NSplashResponse extends NBaseResponse implements Serializable {

    /**
     * 闪屏图片列表，每张图片可设置多个展示时间区间
     */
    @SerializedName("data")
    public ArrayList<Entity> entities;

    public boolean hasEntities() {
        // False for null as well as for an empty list, so callers need no separate null check.
        return (entities != null) && !entities.isEmpty();
    }

    @Override
    public String toString() {
        // Adds the inherited errno and errmsg to the entity list.
        return "NSplashResponse{" +
                "entities=" + entities +
                ", errno=" + errno +
                ", errmsg='" + errmsg + '\'' +
                '}';
    }

    public static class Entity implements Serializable {
        public static class TimeSegment implements Serializable {
            @SerializedName("start_time")
            public long startTime;
            @SerializedName("end_time")
            public long endTime;

            public boolean contains(long time) {
                // Start inclusive, end exclusive: with startTime 100 and endTime 200,
                // contains(100) and contains(199) are true and contains(200) is false; a segment
                // with endTime <= startTime matches nothing.
                return (time >= startTime) && (time < endTime);
            }

            @Override
            public String toString() {
                return "TimeSegment{" +
                        "endTime=" + endTime +
                        ", startTime=" + startTime +
                        '}';
            }
        }

        @SerializedName("activity_id")
        public String activityId;
        @SerializedName("is_ad")
        public int isAd;
        @SerializedName("timesegs")
        public List<TimeSegment> timeSegments;
        @SerializedName("image")
        public String imageUrl;
        @SerializedName("url")
        public String redirecturl;
        @SerializedName("title")
        public String title;
        @SerializedName("log_data")
        public HashMap<String, Object> logData;

        /**
         * Private and unannotated; when non-empty it takes precedence over the hash in
         * getCacheKey.
         */
        private String md5;

        public String getCacheKey() {
            if (!StringUtils.isEmpty(md5)) {
                return md5;
            }
            // A missing or empty url gives "" as the key instead of a hash.
            if (StringUtils.isEmpty(imageUrl)) {
                return "";
            }
            // The upper-cased digest is returned but not stored in md5, so each call hashes the
            // url again.
            return com.didichuxing.foundation.util.HashUtils.md5(imageUrl).toUpperCase();
        }

        @Override
        public String toString() {
            return "Entity{" +
                    "activityId='" + activityId + '\'' +
                    ", isAd=" + isAd +
                    ", timeSegments=" + timeSegments +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", redirecturl='" + redirecturl + '\'' +
                    ", title='" + title + '\'' +
                    ", logData=" + logData +
                    '}';
        }
    }
}
