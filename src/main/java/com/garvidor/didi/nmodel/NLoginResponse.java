/*
 * Login result parsed by Gson: a nested NDriverInfo from driver_info plus a jump_url string, and
 * Java Serializable.
 */
package com.garvidor.didi.nmodel;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

import java.io.Serializable;

public class NLoginResponse extends NBaseResponse implements Serializable{
	/**
	 * 司机信息
	 */
	@SerializedName("driver_info")
	public NDriverInfo mDriveInfo;

	@SerializedName("jump_url")
	public String mUrl;
}
