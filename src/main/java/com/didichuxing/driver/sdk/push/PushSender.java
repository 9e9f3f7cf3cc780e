/*
 * Singleton that starts the push connection service and sends requests through TPushManager. When
 * driver_idcDegrade_toggle is on and a session city id is known, both send paths rewrite the
 * message with that city and the device id. Each send passes an 8-byte uuid buffer to sendRequest
 * and then returns those bytes as a non-negative BigInteger.
 */
package com.didichuxing.driver.sdk.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.didi.sdk.push.tencent.control.PushConnManager;
import com.didi.sdk.push.tencent.control.PushConnParam;
import com.didi.sdk.tpush.manager.TPushManager;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didi.sdk.util.StringHelper;
import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.driver.sdk.app.DeviceInfoFacade;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.util.AppUtil;

import java.math.BigInteger;

public final class PushSender {

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static final class InstanceHolder {
        static final PushSender INSTANCE = new PushSender();
    }

    public static final PushSender getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private PushSender() {
    }

    public void startServiceWithParam(Context context, PushConnParam param) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("conn_param", param);
        startService(context, bundle);
    }

    public void startService(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PushConnManager.PushService.class).putExtras(bundle);
        // A failed startService is only logged, so callers get no signal.
        try {
            context.startService(intent);
        } catch (Exception e) {
            Log.e("PushClient", e.getLocalizedMessage(), e);
        }
    }

    public BigInteger sendMessage(int type, BinaryMsg binaryMsg) {
        byte[] uuid = new byte[8];
        // Only messages with no city id or the default one are rewritten; a message that already
        // has a city is sent as it is.
        if ((binaryMsg.city_id == null || BinaryMsg.DEFAULT_CITY_ID.equals(binaryMsg.city_id))
                && ApolloClient.getToggle("driver_idcDegrade_toggle").isEnabled()) {
            String cityId = SessionInfoFacade.getInstance().getCityId();
            // An empty cityId keeps the original message. A non-numeric cityId makes Long.parseLong
            // throw NumberFormatException.
            if (!StringHelper.isEmpty(cityId)) {
                // Copies the original and overrides city_id and the two location fields:
                // location_country gets the device id, and location_cityid gets the raw city id
                // string.
                BinaryMsg newBinaryMsg = new BinaryMsg.Builder(binaryMsg)
                        .city_id(Long.parseLong(cityId))
                        .location_country(DeviceInfoFacade.getInstance().getDeviceId())
                        .location_cityid(SessionInfoFacade.getInstance().getCityId())
                        .build();
                TPushManager.getInstance().sendRequest(type, newBinaryMsg.toByteArray(), uuid);
                // reverseBytes flips the uuid's byte order, and signum 1 keeps the result positive
                // even when the leading byte is 0xFF.
                return new BigInteger(1, AppUtil.reverseBytes(uuid));
            }
        }
        TPushManager.getInstance().sendRequest(type, binaryMsg.toByteArray(), uuid);
        return new BigInteger(1, AppUtil.reverseBytes(uuid));
    }

    public BigInteger sendRawMessage(int type, byte[] rawMessage) {
        // Unlike sendMessage, this path rewrites whatever city id the raw message already has.
        if (ApolloClient.getToggle("driver_idcDegrade_toggle").isEnabled()) {
            String cityId = SessionInfoFacade.getInstance().getCityId();
            if (!StringHelper.isEmpty(cityId)) {
                BinaryMsg binaryMsg = WirePushMessage.parseMessage(rawMessage, BinaryMsg.class);
                // An unparsable raw message makes the method return null, and nothing is sent.
                if (binaryMsg == null) {
                    return null;
                }

                // A fresh builder keeps only type and payload from the parsed message, so its
                // other fields are dropped.
                BinaryMsg newBinaryMsg = new BinaryMsg.Builder()
                        .type(binaryMsg.type)
                        .payload(binaryMsg.payload)
                        .city_id(Long.parseLong(cityId))
                        .location_country(DeviceInfoFacade.getInstance().getDeviceId())
                        .location_cityid(SessionInfoFacade.getInstance().getCityId())
                        .build();
                rawMessage = newBinaryMsg.toByteArray();
            }
        }

        byte[] uuid = new byte[8];
        TPushManager.getInstance().sendRequest(type, rawMessage, uuid);
        return new BigInteger(1, AppUtil.reverseBytes(uuid));
    }

}
