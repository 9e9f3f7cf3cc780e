/*
 * Serializable latitude/longitude pair read by Gson from the JSON keys lat and lng.
 */
package com.garvidor.didi.nmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NLatLng implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("lat")
	public double latitude;
	@SerializedName("lng")
	public double longitude;
}
