/*
 * Gson model for an intercept page: title, body, buttons with a layout choice, and tracking events
 * for showing the page and clicking each button. pageKey is transient, so Gson neither reads nor
 * writes it and Java serialization does not store it; the client must set it after parsing.
 */
package com.didichuxing.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class NInterceptPageInfo  implements Serializable {

    @SerializedName("title")
    public String title;  //标题

    @SerializedName("content")
    public String content; //文本内容

    /**
     * Stays 0 when the key is absent.
     */
    @SerializedName("button_layout")
    public int buttonLayout = 0; //0 竖排 1 横排

    @SerializedName("button")
    public List<InterceptPageButton> button; // 主、次按钮



    @SerializedName("page_show_event")
    public TrackEvent pageShowEvent;

    //不参与gson解析，需要客户端自己赋值
    public transient String pageKey;


    public static class InterceptPageButton implements Serializable {
        //is_highlight 1.主按钮（需支持动态调整，如果服务器返回了两个是主按钮，就按照返回顺序绘制），0.次按钮
        @SerializedName("is_highlight")
        public boolean is_highlight;

        @SerializedName("text")
        public String text; //文案

        @SerializedName("key")
        public String key; //跳转标记


        //=1 跳转上传过的网页，见跳转key = chooseVoucher,，非1 正常跳转
        @SerializedName("type")
        public int type;



        @SerializedName("click_event")
        public TrackEvent clickEvent;

    }

    public static class TrackEvent implements Serializable {
        @SerializedName("event_id")
        public String id;

        /**
         * Gson maps the JSON values into plain Java types; under default Gson settings, numbers
         * arrive as Double.
         */
        @SerializedName("params")
        public Map<String, Object> params;
    }
}
