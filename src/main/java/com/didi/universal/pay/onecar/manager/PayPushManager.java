/*
 * Keeps a single push listener for one message topic and turns each received push into a local
 * broadcast. registerPushListener records the requesting page, swaps in a new listener and
 * registers it with DPushManager. Each push is decoded with Wire into UnifiedCashierMessage, then
 * copied into a PushMessage on the UI thread and broadcast together with the current page tag.
 * unregisterPushListener detaches the listener only when the page it is given matches the page
 * last registered.
 */
package com.didi.universal.pay.onecar.manager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.push.manager.DPushBody;
import com.didi.sdk.push.manager.DPushLisenter;
import com.didi.sdk.push.manager.DPushManager;
import com.didi.sdk.push.manager.DPushType;
import com.didi.sdk.util.StringHelper;
import com.didi.universal.pay.sdk.method.model.PushMessage;
import com.didi.universal.pay.sdk.method.proto.UnifiedCashierMessage;
import com.didi.universal.pay.sdk.util.LogUtil;
import com.didi.universal.pay.sdk.util.UiThreadHandler;
import com.squareup.wire.Wire;

/**
 * UniversPay Push管理类，2304统一收银台消息推送
 */

public class PayPushManager {
    /**
     * Created lazily in getInstance, whose synchronized modifier keeps two threads from creating
     * separate instances.
     */
    private static PayPushManager instance;
    /**
     * Tag of the page that registered last; it is read when each broadcast is built and set to an
     * empty string by a matching unregister.
     */
    private String page;
    /**
     * Listener currently handed to DPushManager, kept so the next register call or a matching
     * unregister can detach it.
     */
    private DPushLisenter pushListener;

    private PayPushManager() {

    }

    public synchronized static PayPushManager getInstance() {
        if (instance == null) {
            instance = new PayPushManager();
        }
        return instance;
    }

    /**
     * Each call replaces the page and builds a new listener, unregistering the previous one
     * first so only one listener stays attached.
     */
    public void registerPushListener(final Context context, String page) {
        LogUtil.fi("PaymentManager", "registerPushListener page:" + page + " mPage:" + this.page);
        this.page = page;

        if (pushListener != null) {
            DPushManager.getInstance().unregisterPush(pushListener);
        }
        pushListener = new DPushLisenter() {

            @Override
            public DPushType pushType() {
                return DPushType.TENCENT_PUSH;
            }

            @Override
            public void pushBody(DPushBody dPushBody) {
                // There is nothing to decode without a body or payload, so such pushes are logged
                // and dropped.
                if (dPushBody == null || dPushBody.getData() == null) {
                    LogUtil.fi("no data rLogUtilived");
                    return;
                }
                com.squareup.wire.Wire mWire = new com.squareup.wire.Wire();
                try {
                    // Decoding runs on the thread that delivered the push; a malformed payload
                    // throws here, is caught below, and produces no broadcast.
                    final UnifiedCashierMessage message = mWire.parseFrom(dPushBody.getData(),
                            UnifiedCashierMessage.class);

                    // The broadcast is built and sent on the UI thread. Because page is read when
                    // the Runnable runs, a push decoded just before a re-register is tagged with
                    // the newer page.
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.setAction("universalpaypushmanager_action_pay_push_message");
                            PushMessage pushMessage = new PushMessage();
                            // Wire.get substitutes the given default when a field is absent, so
                            // the PushMessage holds DEFAULT_CODE and empty strings instead of
                            // nulls.
                            pushMessage.code = Wire.get(message.code, UnifiedCashierMessage.DEFAULT_CODE);
                            pushMessage.msg = Wire.get(message.msg, "");
                            pushMessage.data = Wire.get(message.data, "");
                            pushMessage.oid = Wire.get(message.oid, "");
                            pushMessage.productId = Wire.get(message.product_id, "");
                            LogUtil.d("PaymentManager", "push message : " + pushMessage.toString());
                            intent.putExtra("universalpaypushmanager_extra_pay_push_message", pushMessage);
                            intent.putExtra("EXTRA_PAGE", PayPushManager.this.page);
                            // LocalBroadcastManager keeps the broadcast within this app's process;
                            // receivers filter on the action and can compare EXTRA_PAGE with their
                            // own page.
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.fi("data parse error");
                }
            }

            @Override
            public String topic() {
                // Topic string reported to DPushManager along with pushType when the listener is
                // registered.
                return "2304";
            }
        };
        DPushManager.getInstance().registerPush(pushListener);
    }

    public void unregisterPushListener(String page) {
        LogUtil.fi("unregisterPushListener pageTag:" + page + " mPage:" + this.page);
        // A null or empty page on either side makes this a no-op. Example: register("A"), then
        // register("B"), then unregister("A") leaves the listener attached, because the stored
        // page is "B".
        if (!StringHelper.isEmpty(this.page) && !StringHelper.isEmpty(page)) {
            if (this.page.equals(page)) {
                // Clearing page means a repeated unregister with the same tag does nothing
                // further.
                this.page = "";
                if (pushListener != null) {
                    DPushManager.getInstance().unregisterPush(pushListener);
                }
            }
        }
    }
}
