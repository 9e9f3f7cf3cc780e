/*
 * Gson-mapped, serializable verification prompt returned with a set-online request: a need_verify
 * flag, the dialog text, and a label plus target link for each of the two buttons.
 */
package com.didichuxing.driver.homepage.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Description:是否需要验证
 */

public class NSetOnlineStatusData implements Serializable{
    private static final long serialVersionUID = 1L;
    @SerializedName("need_verify")
    public int need_verify;
    @SerializedName("msg")
    public String dialog_msg;//弹窗提示文案
    @SerializedName("btn_left")
    public String btn_left;
    @SerializedName("btn_right")
    public String btn_right;
    @SerializedName("left_url")
    public String left_url;//左侧按钮的跳转路链接
    @SerializedName("right_url")
    public String right_url;//右侧按钮对应的跳转路链接
    /**
     * Has no SerializedName annotation, so under Gson's default naming it maps to a JSON key
     * spelled like the field.
     */
    public String phone;

}
