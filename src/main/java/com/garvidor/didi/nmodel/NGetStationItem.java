/*
 * Gson-mapped station record that is also Serializable; equality and hash code depend only on mId,
 * the station_id value, so two items with the same non-null id count as one in sets and maps
 * whatever their other fields hold.
 */
package com.garvidor.didi.nmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NGetStationItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 车站id
     */
    @SerializedName("station_id")
    public String mId;

    /**
     * 营业时间
     */
    @SerializedName("service_time")
    public String mServiceTime;

    /**
     * 经度
     */
    @SerializedName("station_lng")
    public double mLng;

    /**
     * 距离
     */
    @SerializedName("distance")
    public String mDistance;

    /**
     * 站点名称
     */
    @SerializedName("station_name")
    public String mStationName;

    /**
     * 地址
     */
    @SerializedName("address")
    public String mAdress;

    /**
     * 电话
     */
    public String mPhone;

    /**
     * 纬度
     */
    @SerializedName("station_lat")
    public double mLat;

    /**
     * 车站下面的服务
     */
    @SerializedName("product_info")
    public String mProductInfo;

    @Override
    public boolean equals(Object object) {
        // Casting first means a non-station argument raises ClassCastException, which is caught,
        // printed and answered with false; a null argument casts fine and falls through to the
        // final false, as does another item whose mId is null.
        try {
            NGetStationItem obj = (NGetStationItem) object;
            if (obj != null && obj.mId != null) {
                return obj.mId.equals(this.mId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Hash code derived from mId alone, consistent with equals.
     */
    @Override
    public int hashCode() {
        return mId != null ? mId.hashCode() : 0;
    }
}
