/*
 * Describes the alarm backend as an RpcService: each method is one HTTP POST to its @Path, with
 * each @Param value sent under the given field name, and the JSON reply converted to AlarmResponse
 * and handed to the callback rather than returned. Audio upload goes as multipart form data so the
 * File can be carried; the other three calls are form encoded. All four send oid, token, sign and
 * lang, and all but cancelAlarm send lng and lat.
 */
package com.didi.sdk.onealarm.net;

import com.didichuxing.foundation.gson.JsonConverter;
import com.didichuxing.foundation.net.http.MultipartSerializer;
import com.didichuxing.foundation.net.rpc.http.FormSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Converter;
import com.didichuxing.foundation.rpc.annotation.Param;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;

import java.io.File;

public interface AlarmApi extends RpcService {


	/**
	 * The recording goes in the alarmaudio part, with imei and a timestamp alongside; lng and lat
	 * are floats, so coordinates keep about seven significant digits.
	 */
	@ContentType("multipart/form-data")
	@Post
	@Converter(JsonConverter.class)
	@Path("/passenger/alarmupload")
	@Serialization(MultipartSerializer.class)
	void uploadAlarmAudio(@Param("oid") final String oid,
						  @Param("token") final String token,
						  @Param("imei") final String deviceId,
						  @Param("timestamp") final long timestamp,
						  @Param("sign") final String sign,
						  @Param("lng") final float lng,
						  @Param("lat") final float lat,
						  @Param("alarmaudio") final File mFile,
						  @Param("lang") final String lang,
						  Callback<AlarmResponse> callback);

	/**
	 * Posts to /safe/emergencyCall and is the only call carrying callTo; AlarmUploader fills it
	 * from its phoneNumber argument, prefix included.
	 */
	@Post
	@Converter(JsonConverter.class)
	@Path("/safe/emergencyCall")
	@Serialization(FormSerializer.class)
	void sendAlarm(
			@Param("product") final int product,
			@Param("oid") final String oid,
			@Param("token") final String token,
			@Param("daijiaToken") final String daijiaToken,
			@Param("daijiaPid") final String daijiaPid,
			@Param("sign") final String sign,
			@Param("lng") final float lng,
			@Param("lat") final float lat,
			@Param("lang") final String lang,
			@Param("callTo") final String callTo,
			@Param("networkType") final String networkType,
			@Param("channel") final String channel,
			@Param("appversion") final String appversion,
			@Param("maptype") final String maptype,
			@Param("imei") final String imei,
			Callback<AlarmResponse> callback);



	/**
	 * Same fields as sendAlarm apart from callTo, posted to /passenger/alarm.
	 */
	@Post
	@Converter(JsonConverter.class)
	@Path("/passenger/alarm")
	@Serialization(FormSerializer.class)
	void sendEmergencyCall(@Param("product") final int product,
						   @Param("oid") final String oid,
						   @Param("token") final String token,
						   @Param("daijiaToken") final String daijiaToken,
						   @Param("daijiaPid") final String daijiaPid,
						   @Param("sign") final String sign,
						   @Param("lng") final float lng,
						   @Param("lat") final float lat,
						   @Param("lang") final String lang,
						   @Param("networkType") final String networkType,
						   @Param("channel") final String channel,
						   @Param("appversion") final String appversion,
						   @Param("maptype") final String maptype,
						   @Param("imei") final String imei,
						   Callback<AlarmResponse> callback);

	/**
	 * Sends just oid, token, sign and lang, with no location or device fields.
	 */
	@Post
	@Converter(JsonConverter.class)
	@Path("/passenger/cancelalarm")
	@Serialization(FormSerializer.class)
	void cancelAlarm(@Param("oid") final String oid,
					 @Param("token") final String token,
					 @Param("sign") final String sign,
					 @Param("lang") final String lang,
					 Callback<AlarmResponse> callback);
}
