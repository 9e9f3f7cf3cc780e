/*
 * Stores, per key, the three latest event times as a JSON array in the private onealarmfusing
 * preferences, and raises an alarm by phone. pushTimestamp loads the array, shifts it left and
 * appends the current time, so index 2 holds the newest and index 0 the oldest. uploadAudio reads
 * location, language and identifiers from the AlarmCenter singleton, sends them through its api
 * when one is set, then opens the dialer.
 */
package com.didi.sdk.onealarm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.didi.sdk.onealarm.AlarmCenter;
import com.didi.sdk.onealarm.LocationInfo2;
import com.didi.sdk.onealarm.net.AlarmResponse;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

public class AlarmUploader {

	/**
	 * Expects at least three entries; only the first three are written, replacing any earlier
	 * value for that key.
	 */
	public static void saveTimestamps(Context context, String phone, long[] timestams) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("onealarmfusing",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		JSONArray jsonArray = new JSONArray();

		try {
			jsonArray.put(0, timestams[0]);
			jsonArray.put(1, timestams[1]);
			jsonArray.put(2, timestams[2]);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		editor.putString(phone, jsonArray.toString());
		editor.commit();
	}

	public static long[] loadTimestamps(Context context, String phone) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("onealarmfusing",
				Context.MODE_PRIVATE);
		String json = sharedPreferences.getString(phone, "");
		// A key never saved reads as the empty default and yields null.
		if (TextUtils.isEmpty(json)) {
			return null;
		} else {
			try {
				JSONArray jsonArray = new JSONArray(json);
				long[] result = new long[3];
				result[0] = jsonArray.getLong(0);
				result[1] = jsonArray.getLong(1);
				result[2] = jsonArray.getLong(2);
				return result;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	public static void pushTimestamp(Context context, String key) {
		long[] timestamps = loadTimestamps(context, key);

		if (timestamps == null) {
			timestamps = new long[3];
		}
		// Example: stored [a, b, c] becomes [b, c, now]; with nothing stored it becomes [0, 0,
		// now].
		timestamps[0] = timestamps[1];
		timestamps[1] = timestamps[2];
		timestamps[2] = System.currentTimeMillis();

		saveTimestamps(context, key, timestamps);
	}

	public static void uploadAudio(final String phoneNumber, Activity activity) {
		AlarmCenter alarmCenter = AlarmCenter.getInstance();
		// Coordinates stay 0, 0 when no location is known.
		float lng = 0;
		float lat = 0;

		LocationInfo2 locationBean = alarmCenter.getLocation();
		if (locationBean != null) {
			lat = (float) locationBean.getLatitude();
			lng = (float) locationBean.getLongitude();
		}

		String language = alarmCenter.getLanguage();
		if (TextUtils.isEmpty(language)) {
			// An empty language is only logged; the request still sends it.
			Log.e("onealarm", "uploadAudio lang is null");
		}

		// Sends the alarm only when an api is set; the dial screen opens either way.
		if (alarmCenter.api != null) {
			alarmCenter.api.sendAlarm(alarmCenter.getSettingsCode(),
					alarmCenter.getContactPhones(), alarmCenter.getAppId(), null,
					null, null, lng, lat,
					language, phoneNumber, null, alarmCenter.getChannel(),
					null, null, alarmCenter.getDeviceId(),
					new RpcService.Callback() {
						@Override
						public void onSuccess(Object alarmResponse) {
							handleResponse((AlarmResponse) alarmResponse);
						}

						// The response and any failure reach the callback but are not acted on.
						public void handleResponse(AlarmResponse result) {
						}

						@Override
						public void onFailure(IOException e) {

						}
					});
		}

		String callTo = phoneNumber;
		// For example emg_12345 dials 12345, while sendAlarm above received the unstripped value.
		if (callTo.startsWith("emg_")) {
			callTo = callTo.substring("emg_".length());
		}

		// ACTION_DIAL only fills in the number on the dial screen; the user must place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		Uri data = Uri.parse("tel:" + callTo);
		intent.setData(data);
		activity.startActivity(intent);
	}
}
