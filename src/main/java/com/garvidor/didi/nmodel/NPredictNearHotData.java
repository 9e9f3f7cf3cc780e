/*
 * Serializable prediction of one nearby hot area: centre point, distance, title, radius and
 * validity window, read by Gson. mCitiyId and mCityName carry no @SerializedName, so Gson fills
 * them only from keys with those exact names.
 */
package com.garvidor.didi.nmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NPredictNearHotData implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 热门区域节点中心经纬度
	 */
	@SerializedName("lat")
	public double mLat;

	@SerializedName("lng")
	public double mLng;

	/**
	 * 本身距离多远
	 */
	@SerializedName("distance")
	public int mDistance;

	/**
	 * 标题
	 */
	@SerializedName("poi")
	public String mTitle;

	/**
	 * 半径
	 */
	@SerializedName("radius")
	public double mRadius;

	/**
	 * 有效期的开始时间
	 */
	@SerializedName("time_start")
	public long mStartTime;

	/**
	 * 有效期的结束时间
	 */
	@SerializedName("time_end")
	public long mEndTime;

	/**
	 * 超时时间
	 */
	@SerializedName("time_out")
	public long mTimeOut;

	/**
	 * 城市的key
	 */
	public int mCitiyId;

	/**
	 * 城市名
	 */
	public String mCityName;
}
