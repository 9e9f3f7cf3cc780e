/*
 * Fixed server settings shared as interface constants, which are implicitly public static final.
 * They are the IM URL base, the GCJ_02 coordinate type, the high-frequency location update
 * interval, and the Hong Kong host list.
 */
package com.didichuxing.driver.sdk;

import com.didi.beatles.im.api.url.IMApiUrlChina;
import com.didi.beatles.im.api.url.IMBaseUrl;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.driver.sdk.push.protobuf.CoordinateType;

public interface ServerConfig {

    IMBaseUrl imBaseUrl = new IMApiUrlChina();

    CoordinateType coordinateType = CoordinateType.GCJ_02;

    DIDILocationUpdateOption.IntervalMode intervalMode =
            DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY;

    /**
     * Host names only, without scheme or path. The array reference is final, but its elements can
     * still be reassigned.
     */
    String[] hkHosts = new String[]{
            "api-hk.ride.example",
            "hdns-hk.fleet.example",
            "trainapi-hk.infra.example",
            "res-hk.infra.example",
            "passport-hk.fleet.example",
            "omgup-hk.infra.example",
            "catchdata-hk.infra.example",
            "map-hk.fleet.example",
            "dpush.ride.example",
            "dpush-hk.ride.example",
            "conf-hk.fleet.example",
            "epassport-hk.fleet.example",
            "locstorage-hk.map.infra.example",
            "as-hk.infra.example",
            "msggate-hk.infra.example",
            "lion-hk.relay.example",
            "lifecircle-hk.am.infra.example",
            "mpx-hk.infra.example"
    };

}
