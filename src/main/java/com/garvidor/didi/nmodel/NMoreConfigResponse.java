/*
 * Gson-parsed, Serializable list of NMoreConfigItem entries from the menu key, kept in server
 * order; mItems starts as an empty list rather than null when menu is absent.
 */
package com.garvidor.didi.nmodel;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 新更多界面的数据解析类
 * 
 */
public class NMoreConfigResponse extends NBaseResponse implements Serializable{
	private static final long serialVersionUID = 1L;

	/**
	 * 从第一行到最后，从左到右的item
	 */
	@SerializedName("menu")
	 public ArrayList<NMoreConfigItem> mItems = new ArrayList<NMoreConfigItem>();

	@Override
	public String toString() {
		return "NMoreConfigResponse{" +
				"mItems=" + mItems +
				'}';
	}
}
