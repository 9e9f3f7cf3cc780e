package com.didi.nav.sdk.driver.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.util.LogHelper;

/**
 * Opens the phone's map app on the destination.
 */
public class ExternalNavUtil {
    public static void startNav(Context context, String navType, LatLng position, String name, boolean auto, String orderId) {
        Uri uri = Uri.parse("geo:" + position.latitude + "," + position.longitude + "?q=" + position.latitude + ","
                + position.longitude + "(" + Uri.encode(name == null ? "" : name) + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogHelper.info("ExternalNavUtil", "no map app for order " + orderId + ", type " + navType);
        }
    }
}
