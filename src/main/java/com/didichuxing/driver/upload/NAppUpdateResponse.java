/*
 * Holds an app update check response. Gson fills these public fields from the JSON keys named in
 * @SerializedName, on top of what NBaseResponse carries, and readers take the fields directly
 * since there are no accessors.
 */
package com.didichuxing.driver.upload;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

public class NAppUpdateResponse extends NBaseResponse {

    /**
     * 当前最新版本
     */
    @SerializedName("version")
    public String mVersion;

    /**
     * 是否强制更新
     */
    @SerializedName("is_force")
    public int mIsForce;

    /**
     * 更新文案弹窗标题
     */
    @SerializedName("update_title")
    public String mUpdateTitle;

    /**
     * 更新文案
     */
    @SerializedName("update_msg")
    public String mUpdateMsg;

    /**
     * 忽略此版本文案
     */
    @SerializedName("ignore_btn")
    public String mIgnoreBtn;

    /**
     * 立即更新文案
     */
    @SerializedName("update_btn")
    public String mUpdateBtn;

    /**
     * 更新下载地址
     */
    @SerializedName("update_url")
    public String mUpdateurl;

}
