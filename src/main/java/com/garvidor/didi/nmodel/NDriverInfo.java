package com.garvidor.didi.nmodel;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

/**
 * 司机信息
 *
 */
public class NDriverInfo extends NBaseResponse {

    /**
     * 业务类型
     */
    @SerializedName("business_id")
    public int mBusinessId;

    /**
     * 用户token
     */
    @SerializedName("token")
    public String mToken;

    /**
     * 司机类型
     */
    @SerializedName("car_type")
    public String mCarType;

    /**
     * 司机所属公司名
     */
    @SerializedName("company")
    public String mCompany;

    /**
     * 合作模式,如 加盟
     */
    @SerializedName("coop_mode")
    public String mCoopMode;

    /**
     * 司机所属城市名
     */
    @SerializedName("city")
    public String mCityName;

    /**
     * 司机所属头像
     */
    @SerializedName("head_url")
    public String mHeadUrl;

    /**
     * 车牌号
     */
    @SerializedName("license_number")
    public String mLicenseNumber;

    /**
     * 司机名字
     */
    @SerializedName("name")
    public String mName;
}
