/*
 * Fetches heat-map data around the driver and turns it into weighted map points. reverseGeo and
 * fetchNearHot sign their parameters the same way: they join coordinates, a timestamp, the driver
 * ticket and a digest of a fixed salt into a query-style string, digest that, and send the
 * upper-cased result as "sign". parseHeatOrders then takes a near-hot result and refills its nodes
 * list from the strings in its data.
 */
package com.garvidor.didi.gsui.request;

import android.text.TextUtils;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.WeightedLatLng;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.util.TimeUtil;
import com.didichuxing.foundation.util.DigestUtil;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.nmodel.NHeatOrderInfo;
import com.garvidor.didi.nmodel.NReverseGeoResponse;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.ApiRequest.RequestBuilder;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;
import com.garvidor.didi.util.ApiUrlConfig;
import com.garvidor.didi.util.OmegaEventTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点接口
 */
public class HeatMapRequest {

    /**
     * Returns whatever the network client returns for the request, or null without sending
     * anything when latLng is null.
     */
    public Object reverseGeo(LatLng latLng, final ResponseListener<NReverseGeoResponse> listener) {
        if (latLng == null) {
            return null;
        }
        // The driver's own position is part of the signed string, but only the destination, stamp
        // and sign are added as request parameters here.
        double lat = LocationManager.getInstance().getLatitude();
        double lng = LocationManager.getInstance().getLongitude();
        long stamp = TimeUtil.getCurrentTimestamp();
        String key = "YOUR_SIGN_SALT";
        String encryKey = DigestUtil.digest(key);
        // The field order in the signed string is fixed as dest_lat, dest_lng, lat, lng, stamp,
        // ticket, key; any change in order or values gives a different signature.
        String signKey = "dest_lat=" + latLng.latitude + "&dest_lng=" + latLng.longitude
                + "&lat=" + lat + "&lng=" + lng
                + "&stamp=" + stamp + "&ticket=" + ImConfig.getInstance().getDriverTicket()
                + "&key=" + encryKey;
        String signValue = DigestUtil.digest(signKey).toUpperCase();
        ApiRequest request = new RequestBuilder()
                .setUrl(ApiUrlConfig.getApiV2OtherUrl())
                .setApi("dReverseGeo")
                .addParam("dest_lat", latLng.latitude)
                .addParam("dest_lng", latLng.longitude)
                .addParam("stamp", stamp)
                .addParam("sign", signValue)
                .build();
        OmegaEventTracker.trackCarpoolStatusRequest();
        return TheOneNetClient.getInstance().request(request, listener);
    }

    public void fetchNearHot(String buSource, int hotType, final ResponseListener<NHeatOrderInfo> listener) {
        double lat = LocationManager.getInstance().getLatitude();
        double lng = LocationManager.getInstance().getLongitude();
        long stamp = TimeUtil.getCurrentTimestamp();
        String key = "YOUR_SIGN_SALT";
        String signKey = "lat=" + lat
                + "&lng=" + lng
                + "&stamp=" + stamp
                + "&ticket=" + ImConfig.getInstance().getDriverTicket()
                + "&key=" + DigestUtil.digest(key);
        String signValue = DigestUtil.digest(signKey).toUpperCase();
        // bu_source is sent only when it equals "1"; any other value, including null, is sent as
        // an empty string.
        ApiRequest request = new RequestBuilder()
                .setApi("dNearHot")
                .addParam("hot_type", hotType)
                .addParam("lat", lat)
                .addParam("lng", lng)
                .addParam("stamp", stamp)
                .addParam("sign", signValue)
                .addParam("bu_source", "1".equals(buSource) ? buSource : "")
                .build();
        TheOneNetClient.getInstance().request(request, listener);
    }

    /**
     * 每项格式为 lat|lng|power，power为热度
     */
    public void parseHeatOrders(NHeatOrderInfo result) {
        // The result is left untouched when it is null, has a non-zero error code or has no data.
        if (result == null || result.getErrorCode() != 0 || result.data == null) {
            return;
        }
        List<WeightedLatLng> points = new ArrayList<WeightedLatLng>();
        for (int i = 0; i < result.data.size(); i++) {
            if (!TextUtils.isEmpty(result.data.get(i))) {
                String[] info = result.data.get(i).split("\\|");
                // Empty entries and entries that do not split into exactly three parts are
                // skipped; for example "30.5|114.3|8" becomes a point at (30.5, 114.3) with weight
                // 8, while "30.5|114.3" is dropped. A non-numeric part makes parseDouble throw
                // NumberFormatException.
                if (info.length == 3) {
                    double power = Double.parseDouble(info[2]);
                    LatLng latLng = new LatLng(Double.parseDouble(info[0]), Double.parseDouble(info[1]));
                    WeightedLatLng heatPoint = new WeightedLatLng(latLng, power);
                    points.add(heatPoint);
                }
            }
        }
        // Existing nodes are cleared first, so after this call the list holds only the points
        // parsed now.
        if (result.nodes != null && result.nodes.size() > 0) {
            result.nodes.clear();
        }
        result.nodes.addAll(points);
    }

}
