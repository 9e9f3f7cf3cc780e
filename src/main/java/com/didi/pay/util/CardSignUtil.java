/*
 * Starts card-signing flows through PayMethodApi.sign. Each public method builds a SignParam from
 * fixed values and caller values. Every SDK result goes through dispatchSignResult, which converts
 * the SDK code into the status that PayResultCallback expects. The card token is dropped, and null
 * params are passed on. The callback is invoked directly, not through MainThreadUtil, so it runs
 * on whichever thread the SDK uses.
 */
package com.didi.pay.util;

import android.app.Activity;

import com.didi.pay.method.PayResultCallback;
import com.didi.pay.model.VisaSignParam;
import com.didi.payment.creditcard.open.DidiGlobalAddCardData;
import com.didi.payment.creditcard.open.feature.DidiAddCardData;
import com.didi.payment.paymethod.open.callback.SignCallback;
import com.didi.payment.paymethod.open.param.SignParam;

import java.util.Map;

public class CardSignUtil {

    public static void signVisaCard(Activity activity, VisaSignParam params, final PayResultCallback callback) {
        // terminalId 7 fills globalCreditCardParam; any other value fills creditCardParam. The two
        // branches otherwise copy the same fields.
        if (params.terminalId == 7) {
            SignParam signParam = new SignParam();
            // SignParam.bindType is fixed at 4, while the card parameter gets the caller's
            // params.bindType.
            signParam.bindType = 4;
            signParam.channelId = params.channelId;
            DidiGlobalAddCardData.AddCardParam globalCreditCardParam = new DidiGlobalAddCardData.AddCardParam();
            globalCreditCardParam.bindType = params.bindType;
            globalCreditCardParam.orderId = params.oid;
            globalCreditCardParam.isSignAfterOrder = true;
            // Built by string concatenation, e.g. bid 260 becomes "260".
            globalCreditCardParam.productLine = "" + params.bid;
            signParam.globalCreditCardParam = globalCreditCardParam;
            com.didi.payment.paymethod.open.PayMethodApi.getInstance().sign(activity, signParam, new SignCallback() {
                @Override
                public void onResult(int code, String msg, String cardToken) {
                    dispatchSignResult(code, msg, null, callback);
                }
                @Override
                public void onClose() {

                }
            });
        } else {
            SignParam signParam = new SignParam();
            signParam.bindType = 4;
            signParam.channelId = params.channelId;
            DidiAddCardData.Param creditCardParam = new DidiAddCardData.Param();
            creditCardParam.bindType = params.bindType;
            creditCardParam.orderId = params.oid;
            creditCardParam.isSignAfterOrder = true;
            creditCardParam.productLine = "" + params.bid;
            signParam.creditCardParam = creditCardParam;
            com.didi.payment.paymethod.open.PayMethodApi.getInstance().sign(activity, signParam, new SignCallback() {
                @Override
                public void onResult(int code, String msg, String cardToken) {
                    dispatchSignResult(code, msg, null, callback);
                }
                @Override
                public void onClose() {

                }
            });
        }
    }

    /**
     * The channel is fixed at 162; only the bind type comes from the caller.
     */
    public static void signWithBindType(Activity activity, int bindType, final PayResultCallback callback) {
        SignParam signParam = new SignParam();
        signParam.bindType = bindType;
        signParam.channelId = 162;
        com.didi.payment.paymethod.open.PayMethodApi.getInstance().sign(activity, signParam, new SignCallback() {
            @Override
            public void onResult(int code, String msg, String cardToken) {
                dispatchSignResult(code, msg, null, callback);
            }
            @Override
            public void onClose() {

            }
        });
    }

    /**
     * Both channel and bind type come from the caller.
     */
    public static void signWithChannel(Activity activity, int channelId, int bindType, final PayResultCallback callback) {
        SignParam signParam = new SignParam();
        signParam.channelId = channelId;
        signParam.bindType = bindType;
        com.didi.payment.paymethod.open.PayMethodApi.getInstance().sign(activity, signParam, new SignCallback() {
            @Override
            public void onResult(int code, String msg, String cardToken) {
                dispatchSignResult(code, msg, null, callback);
            }
            @Override
            public void onClose() {

            }
        });
    }

    /**
     * Uses fixed values only: bind type 4 and channel 161.
     */
    public static void signDefault(Activity activity, final PayResultCallback callback) {
        SignParam signParam = new SignParam();
        signParam.bindType = 4;
        signParam.channelId = 161;
        com.didi.payment.paymethod.open.PayMethodApi.getInstance().sign(activity, signParam, new SignCallback() {
            @Override
            public void onResult(int code, String msg, String cardToken) {
                dispatchSignResult(code, msg, null, callback);
            }
            @Override
            public void onClose() {

            }
        });
    }

    /**
     * SDK codes 0 and 1 both become status 0, -1 becomes 2 and any other code becomes 1; e.g. code
     * -2 yields 1. A null callback is ignored.
     */
    private static void dispatchSignResult(int status, String msg, Map<String, Object> params, PayResultCallback callback) {
        if (callback != null) {
            if (status == 0 || status == 1) {
                callback.onResult(0, msg, params);
            } else if (status == -1) {
                callback.onResult(2, msg, params);
            } else {
                callback.onResult(1, msg, params);
            }
        }
    }
}
