package com.didi.sdk.onealarm.net;

import com.didichuxing.foundation.net.http.l;
import com.didichuxing.foundation.net.rpc.http.a.e;
import com.didichuxing.foundation.rpc.annotation.f;
import com.didichuxing.foundation.rpc.annotation.h;
import com.didichuxing.foundation.rpc.annotation.j;
import com.didichuxing.foundation.rpc.k;

import java.io.File;

/**
 * Declarative RPC endpoints; the annotations set the content type, serializer, path and field
 * names.
 */
public interface AlarmApi extends k {


	/**
	 * Multipart upload carrying the audio file in the "alarmaudio" part beside signed form fields.
	 */
	@e(a = "multipart/form-data")
	@com.didichuxing.foundation.rpc.annotation.b(a = com.didichuxing.foundation.gson.a_2.class)
	@f(a = "/passenger/alarmupload")
	@j(a = l.class)
	void uploadAlarmAudio(@h(a = "oid") final String oid,
						  @h(a = "token") final String token,
						  @h(a = "imei") final String deviceId,
						  @h(a = "timestamp") final long timestamp,
						  @h(a = "sign") final String sign,
						  @h(a = "lng") final float lng,
						  @h(a = "lat") final float lat,
						  @com.didichuxing.foundation.rpc.annotation.a_2(a = "alarmaudio") final File mFile,
						  @h(a = "lang") final String lang,
						  a_2<AlarmResponse> callback);

	/**
	 * Emergency call request; callTo carries the number being dialed.
	 */
	@com.didichuxing.foundation.net.rpc.http.a.b
	@com.didichuxing.foundation.rpc.annotation.b(a = com.didichuxing.foundation.gson.a_2.class)
	@f(a = "/safe/emergencyCall")
	@j(a = com.didichuxing.foundation.net.rpc.http.b.class)
	void sendAlarm(
			@h(a = "product") final int product,
			@h(a = "oid") final String oid,
			@h(a = "token") final String token,
			@h(a = "daijiaToken") final String daijiaToken,
			@h(a = "daijiaPid") final String daijiaPid,
			@h(a = "sign") final String sign,
			@h(a = "lng") final float lng,
			@h(a = "lat") final float lat,
			@h(a = "lang") final String lang,
			@h(a = "callTo") final String callTo,
			@h(a = "networkType") final String networkType,
			@h(a = "channel") final String channel,
			@h(a = "appversion") final String appversion,
			@h(a = "maptype") final String maptype,
			@h(a = "imei") final String imei,
			a_2<AlarmResponse> callback);



	/**
	 * Same fields as sendAlarm except callTo, posted to a different path.
	 */
	@com.didichuxing.foundation.net.rpc.http.a.b
	@com.didichuxing.foundation.rpc.annotation.b(a = com.didichuxing.foundation.gson.a_2.class)
	@f(a = "/passenger/alarm")
	@j(a = com.didichuxing.foundation.net.rpc.http.b.class)
	void sendEmergencyCall(@h(a = "product") final int product,
						   @h(a = "oid") final String oid,
						   @h(a = "token") final String token,
						   @h(a = "daijiaToken") final String daijiaToken,
						   @h(a = "daijiaPid") final String daijiaPid,
						   @h(a = "sign") final String sign,
						   @h(a = "lng") final float lng,
						   @h(a = "lat") final float lat,
						   @h(a = "lang") final String lang,
						   @h(a = "networkType") final String networkType,
						   @h(a = "channel") final String channel,
						   @h(a = "appversion") final String appversion,
						   @h(a = "maptype") final String maptype,
						   @h(a = "imei") final String imei,
						   a_2<AlarmResponse> callback);

	/**
	 * Cancels an alarm identified by oid, with token and sign.
	 */
	@com.didichuxing.foundation.net.rpc.http.a.b
	@com.didichuxing.foundation.rpc.annotation.b(a = com.didichuxing.foundation.gson.a_2.class)
	@f(a = "/passenger/cancelalarm")
	@j(a = com.didichuxing.foundation.net.rpc.http.b.class)
	void cancelAlarm(@h(a = "oid") final String oid,
					 @h(a = "token") final String token,
					 @h(a = "sign") final String sign,
					 @h(a = "lang") final String lang,
					 a_2<AlarmResponse> callback);
}
