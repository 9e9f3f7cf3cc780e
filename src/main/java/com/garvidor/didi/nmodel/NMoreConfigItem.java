/*
 * One item of the more-page menu, parsed by Gson and Serializable, with a toString that prints
 * every field.
 */
package com.garvidor.didi.nmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 新更多界面中单个条目数据解析类
 * 
 */
public class NMoreConfigItem implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/** icon 图片url */
	@SerializedName("icon_img")
	public String mIconUrl;

	/** icon 图片本地资源id */
	public int mIconRes = 0;
	
	/** 标题 */
	@SerializedName("name")
	public String mTitle;

	/**拼音首字符*/
	@SerializedName("en_name")
	public String mTitlePinyin;
	
	/** 跳转url */
	@SerializedName("url")
	public String mTargetUrl = "";
	
	/** 跳转类型 */
	@SerializedName("type")
	public int mTargetType;
	
	/**
	 * is_new as a raw int; like each int here it reads 0 when the key is missing.
	 */
	@SerializedName("is_new")
	public int mIsNew;



	@Override
	public String toString() {
		// mIconRes has no JSON key and mTargetUrl starts empty, so an item parsed without url
		// prints mTargetUrl=''.
		return "NMoreConfigItem{" +
				"mIconUrl='" + mIconUrl + '\'' +
				", mIconRes=" + mIconRes +
				", mTitle='" + mTitle + '\'' +
				", mTitlePinyin='" + mTitlePinyin + '\'' +
				", mTargetUrl='" + mTargetUrl + '\'' +
				", mTargetType=" + mTargetType +
				", mIsNew=" + mIsNew +
				'}';
	}
}
