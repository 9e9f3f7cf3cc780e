package com.didichuxing.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 标签信息
 * 
 */
public class TagListItemModel implements Serializable {

    /**
     * 文案
     */
    @SerializedName(value = "content")
    public String content;

    /**
     * 样式
     */
    @SerializedName(value = "style")
    public String style;

    /**
     * 背景颜色
     */
    @SerializedName(value = "bg_color")
    public String bgColor;

    /**
     * 文字颜色
     */
    @SerializedName(value = "text_color")
    public String textColor;
}
