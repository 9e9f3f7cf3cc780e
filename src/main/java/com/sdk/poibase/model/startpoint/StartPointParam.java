/*
 * Request parameters that extend CommonParam with passenger, start and destination POIs, car type,
 * product line, network details, location accuracy and provider, request source and current page.
 * All fields are public, and unset ones keep Java defaults (null, false, 0).
 */
package com.sdk.poibase.model.startpoint;

import com.sdk.poibase.CommonParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;

public class StartPointParam extends CommonParam {


	/**
	 * 乘客ID
	 */
	public String passengerId;

	/**
	 * 上车点
	 */
	public RpcPoiBaseInfo startPoint;

	/**
	 * 下车点
	 */
	public RpcPoiBaseInfo destPoint;

	/**
	 * 车型id
	 */
	public String carType;

	/**
	 * 产品线ID
	 */
	public String productCategory;

	/**
	 * 用户WiFi信息
	 */
	public String wifiInfor;

	/**
	 * 网络类型
	 */
	public String networkyType;

	/**
	 * 是否可以确定出发地址
	 */
	public boolean confirmed;

	/**
	 * 请求来源类型
	 */
	public String requestSourceType;

	/**
	 * 地址精度
	 */
	public float userLocAccuracy;

	/**
	 * 定位来源
	 */
	public String userLocProvider;

	/**
	 * 当前页面
	 */
	public String currentPage;
}
