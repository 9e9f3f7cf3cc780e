/*
 * Gson model of a priority tag: its text content and an integer style code.
 */
package com.didichuxing.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 优先级标签
 *
 */
public class PriorityTagInfo implements Serializable {

    @SerializedName("content")
    public String content;

    @SerializedName("style")
    public int style;

    @Override
    public String toString() {
        // Debug form, e.g. content "A" with style 2 gives PriorityTagInfo{content='A', style=2}; a
        // null content prints as null.
        return "PriorityTagInfo{" + "content='" + content + '\'' + ", style=" + style + '}';
    }
}
