/*
 * Gson-mapped response whose data key holds an IndexMenuData with display settings, lists of tab,
 * utility, main and sub entries, a listen-mode button flag and check-in state. Every class here
 * overrides toString by string concatenation, and the outer ones nest the inner results, so
 * logging the response prints the whole tree; lists print through ArrayList's own toString, and a
 * null field prints as null.
 */
package com.garvidor.didi.nmodel;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

import java.util.ArrayList;

public class NIndexMenuResponse extends NBaseResponse {

    @SerializedName("data")
    public IndexMenuData data;

    @Override
    public String toString() {
        // data prints via IndexMenuData.toString, or as null when the key was absent.
        return "NIndexMenuResponse{" +
                "data=" + data +
                '}';
    }

    /**
     * Static nested, so Gson can build it without an enclosing response instance.
     */
    public static class IndexMenuData {
        @SerializedName("display")
        public int display;
        @SerializedName("display_url")
        public String displayUrl;
        @SerializedName("title_info")
        public ArrayList<MainTabInfo> mainTabInfos;
        @SerializedName("util_info")
        public ArrayList<UtilInfo> util_info;
        @SerializedName("main_info")
        public ArrayList<MainInfo> mainInfos;

        @SerializedName("sub_info")
        public ArrayList<SubInfo> subInfo;
        /**
         * 听单模式
         */
        @SerializedName("show_set_listen_mode_button")
        public int mShowSetModeButton;
        @SerializedName("checkin_info")
        public CheckInInfo checkInInfo;

        @Override
        public String toString() {
            // Labels itself Data and prints only display and the four lists; displayUrl,
            // mShowSetModeButton and checkInInfo are left out, so they do not appear in this
            // output.
            return "Data{" +
                    "display=" + display +
                    ", util_info=" + util_info +
                    ", mainTabInfos=" + mainTabInfos +
                    ", mainInfos=" + mainInfos +
                    ", subInfo=" + subInfo +
                    '}';
        }

        /**
         * Both fields are plain ints, so a missing show_checkin or checkin_status reads as 0, the
         * not-needed and not-opened values described below.
         */
        public static class CheckInInfo {

            /**
             * 是否需要展示开启出车打卡
             * 1需要，0不需要
             */
            @SerializedName("show_checkin")
            public int show_checkin;
            /**
             * 出车打卡当前状态
             * 0表示未打开出车打卡，1表示已打开出车打卡
             */
            @SerializedName("checkin_status")
            public int checkin_status;
            @Override
            public String toString() {
                return "CheckInInfo{" +
                        "show_checkin=" + show_checkin +
                        ", checkin_status=" + checkin_status +
                        '}';
            }
        }

        /**
         * Holds one utility entry exactly as the server sends it; util_type is a raw int with no
         * mapping here.
         */
        public static class UtilInfo {
            @SerializedName("util_title")
            public String util_title;
            @SerializedName("util_h5_title")
            public String util_h5_title;
            @SerializedName("util_type")
            public int util_type;
            @SerializedName("util_content")
            public String util_content;
            @SerializedName("util_icon")
            public String util_icon;
            @SerializedName("util_url")
            public String util_url;
            @SerializedName("util_key")
            public String util_key;

            @Override
            public String toString() {
                // String fields are wrapped in single quotes, so an absent one prints as 'null'
                // and an empty one as ''.
                return "UtilInfo{" +
                        "util_title='" + util_title + '\'' +
                        ", util_h5_title='" + util_h5_title + '\'' +
                        ", util_type=" + util_type +
                        ", util_content='" + util_content + '\'' +
                        ", util_icon='" + util_icon + '\'' +
                        ", util_url='" + util_url + '\'' +
                        ", util_key='" + util_key + '\'' +
                        '}';
            }
        }

        public static class MainTabInfo {
            @SerializedName("name")
            public String name;
            /**
             * Defaults to 1, and Gson keeps that when url_type is missing because the implicit
             * no-argument constructor runs the initialiser; an explicit url_type overwrites it.
             */
            @SerializedName("url_type")
            public int urlType = 1;
            /**
             * The JSON url value lands in a field named id, and toString prints it as id too.
             */
            @SerializedName("url")
            public String id;
            @SerializedName("tip")
            public String tip;

            @Override
            public String toString() {
                return "MainTabInfo{" +
                        "name='" + name + '\'' +
                        ", urlType=" + urlType +
                        ", id='" + id + '\'' +
                        ", tip='" + tip + '\'' +
                        '}';
            }
        }

        /**
         * Same first six keys as SubInfo plus change_icon, change_value and change_unit; value and
         * change_value are strings, not numbers.
         */
        public static class MainInfo {
            @SerializedName("title")
            public String title;
            @SerializedName("value")
            public String value;
            @SerializedName("unit")
            public String unit;
            @SerializedName("url")
            public String url;
            /**
             * Unlike MainTabInfo.urlType this has no initialiser, so a missing url_type reads as
             * 0.
             */
            @SerializedName("url_type")
            public int urlType;
            @SerializedName("h5_title")
            public String h5Title;

            @SerializedName("change_icon")
            public String changeIcon;
            @SerializedName("change_value")
            public String changeValue;
            @SerializedName("change_unit")
            public String changeUnit;

            @Override
            public String toString() {
                return "MainInfo{" +
                        "title='" + title + '\'' +
                        ", value='" + value + '\'' +
                        ", unit='" + unit + '\'' +
                        ", url='" + url + '\'' +
                        ", urlType=" + urlType +
                        ", h5Title='" + h5Title + '\'' +
                        ", changeIcon='" + changeIcon + '\'' +
                        ", changeValue='" + changeValue + '\'' +
                        ", changeUnit='" + changeUnit + '\'' +
                        '}';
            }
        }

        /**
         * Shares title, value, unit, url, url_type and h5_title with MainInfo and adds title_tips
         * in place of the change fields.
         */
        public static class SubInfo {
            @SerializedName("title")
            public String title;
            @SerializedName("value")
            public String value;
            @SerializedName("unit")
            public String unit;
            @SerializedName("url")
            public String url;
            @SerializedName("url_type")
            public int urlType;
            @SerializedName("h5_title")
            public String h5Title;

            @SerializedName("title_tips")
            public String titleTips;

            @Override
            public String toString() {
                // Prints titleTips under the JSON key name title_tips, matching the server field
                // rather than the Java one.
                return "SubInfo{" +
                        "title='" + title + '\'' +
                        ", value='" + value + '\'' +
                        ", unit='" + unit + '\'' +
                        ", url='" + url + '\'' +
                        ", urlType=" + urlType +
                        ", h5Title='" + h5Title + '\'' +
                        ", title_tips='" + titleTips + '\'' +
                        '}';
            }
        }
    }
}
