/*
 * Wraps the MPGS Gateway SDK behind a lazily created singleton. initGateway has to run before
 * submitCard, because submitCard only calls the gateway when one has been created. submitCard
 * checks the CardInfo fields, writes the card number, security code and expiry into a GatewayMap,
 * and reports the outcome through MpgsCallback. start3DSecure opens the SDK's 3-D Secure flow with
 * CreditCardMpgs3DActivity as the target.
 */
package com.didi.payment.creditcard.china.util2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.payment.creditcard.china.view.activity.CreditCardMpgs3DActivity;
import com.didi.payment.mpgs.Gateway;
import com.didi.payment.mpgs.GatewayMap;

/**
 * MPGS SDK 管理工具类
 */
public class MpgsGatewayManager {

    private Gateway gateway;
    /**
     * Created on the first getInstance call and shared by all callers afterwards.
     */
    private static MpgsGatewayManager instance;

    private MpgsGatewayManager() {
    }

    public static MpgsGatewayManager getInstance() {
        if (instance == null) {
            instance = new MpgsGatewayManager();
        }
        return instance;
    }

    /**
     * 初始化 MPGS Gateway
     *
     * @param merchantId 商户号
     */
    public void initGateway(String merchantId) {
        // Each call replaces the previous gateway. The region is fixed to Asia Pacific.
        gateway = new Gateway();
        gateway.setMerchantId(merchantId);
        gateway.setRegion(Gateway.Region.ASIA_PACIFIC);
    }

    /**
     * 提交卡信息到 MPGS Gateway
     *
     * @param cardInfo 卡信息参数
     * @param callback 结果回调
     */
    public void submitCard(final CardInfo cardInfo, final MpgsCallback callback) {
        com.didi.payment.mpgs.GatewayCallback pListener =  new com.didi.payment.mpgs.GatewayCallback() {
            @Override
            public void onSuccess(GatewayMap gatewayMap) {
                // The returned GatewayMap is discarded; callers only learn that the update
                // succeeded.
                if (callback != null) {
                    callback.onSuccess();
                }

            }

            @Override
            public void onFailure(Throwable throwable) {
                if (callback != null) {
                    // A failure with no Throwable, or with no message, reaches the callback as an
                    // empty or null error string.
                    String error = throwable != null ? throwable.getMessage() : "";
                    callback.onError(error);
                }

            }
        };
        // Any missing field reports onError("") at once, and nothing is sent.
        if (cardInfo == null || TextUtils.isEmpty(cardInfo.sessionId) || TextUtils.isEmpty(cardInfo.merchantId)
                || TextUtils.isEmpty(cardInfo.cardNumber) || TextUtils.isEmpty(cardInfo.expiry)
                || TextUtils.isEmpty(cardInfo.securityCode)) {
            if (callback != null) {
                callback.onError("");
            }
            return;
        }
        // Month and year come from the CardInfo getters, which expect "MM/yy". An expiry that is
        // not five characters long passes the check above but sends empty month and year.
        GatewayMap map = new GatewayMap()
                .putChained("sourceOfFunds.provided.card.number", cardInfo.cardNumber)
                .putChained("sourceOfFunds.provided.card.securityCode", cardInfo.securityCode)
                .putChained("sourceOfFunds.provided.card.expiry.month", cardInfo.getExpiryMonth())
                .putChained("sourceOfFunds.provided.card.expiry.year", cardInfo.getExpiryYear());
        // Without initGateway this call is skipped, and neither callback fires.
        if (gateway != null) {
            gateway.updateSession(cardInfo.merchantId, cardInfo.sessionId, map, pListener);
        }
    }

    /**
     * 启动 3DS 验证页面
     *
     * @param activity   当前 Activity
     * @param merchantId 商户号
     * @param sessionId  session id
     */
    public void start3DSecure(Activity activity, String merchantId, String sessionId) {
        Intent intent = new Intent();
        // The SDK receives this intent, which is explicitly aimed at the 3-D Secure activity.
        intent.setClass(activity, CreditCardMpgs3DActivity.class);
        Gateway.start3DSecureActivity(activity, merchantId, sessionId, intent);
    }

    /**
     * MPGS 结果回调
     */
    public interface MpgsCallback {
        void onSuccess();

        void onError(String error);
    }

    /**
     * 卡信息封装
     */
    public static class CardInfo {
        public String merchantId;
        public String sessionId;
        public String apiVersion;
        public String cardNumber;
        public String securityCode;
        public String expiry;

        /**
         * "08/27" gives "08". Any length other than five gives "".
         */
        public String getExpiryMonth() {
            if (!TextUtils.isEmpty(expiry) && expiry.length() == 5) {
                return expiry.substring(0, 2);
            }
            return "";
        }

        public String getExpiryYear() {
            if (!TextUtils.isEmpty(expiry) && expiry.length() == 5) {
                // Takes the last two characters, so "08/27" gives "27".
                return expiry.substring(expiry.length() - 2, expiry.length());
            }
            return "";
        }
    }
}
