/*
 * Gson-mapped reverse-geocoding response whose fields are bound by their @SerializedName keys, so
 * JSON "city" fills city_name and "rgeo_result" fills rego_result; errno and errmsg are inherited.
 * toString prints every field, quoting ints such as city_id like strings, but shows only the first
 * POI, or "null" when the list is null or empty.
 */
package com.sdk.poibase.model.reversegeo;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;

public class ReverseGeoResult extends HttpResultBase {
	/**
	 * id号
	 */
	@SerializedName("search_id")
	public String search_id;

	/**
	 * 语言类别
	 */
	@SerializedName("lang")
	public String lang;

	/**
	 * 城市ID
	 */
	@SerializedName("city_id")
	public int city_id;

	/**
	 * 城市名称
	 */
	@SerializedName("city")
	public String city_name;

	/**
	 * 国家ID
	 */
	@SerializedName("country_id")
	public int countryId;

	/**
	 * 国家代码
	 */
	@SerializedName("country_code")
	public String countryCode;

	/**
	 * 反地理编码Poi信息
	 */
	@SerializedName("rgeo_result")
	public ArrayList<RpcPoi> rego_result;

	@Override
	public String toString() {
		return "{" +
				"errno=" + errno +
				", search_id='" + search_id + '\'' +
				", errmsg='" + errmsg + '\'' +
				", lang='" + lang + '\'' +
				", city_id='" + city_id + '\'' +
				", city='" + city_name + '\'' +
				", country_id='" + countryId + '\'' +
				", country_code='" + countryCode + '\'' +
				", rego_result.get\uff080\uff09='" + (rego_result != null && !rego_result.isEmpty() ? rego_result.get(0) : "null") + '\'' +
				'}';
	}
}
