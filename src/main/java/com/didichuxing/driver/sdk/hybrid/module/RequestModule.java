/*
 * Bridges JavaScript calls from a hybrid page to driver actions: going offline after a confirm
 * dialog, going online, and starting a WeChat payment. Each exported method reads its arguments
 * from the JSON object, acts through ListenModeManager, OnlineStatusManager or WXPay, and answers
 * the page through its JsCallback with a one-key JSON object. The online and payment paths reply
 * later, from listeners.
 */
package com.didichuxing.driver.sdk.hybrid.module;

import com.didi.onehybrid.bridge.JsCallback;
import com.didi.onehybrid.bridge.JsMethod;
import com.didi.onehybrid.container.HybridContainer;
import com.didichuxing.driver.homepage.listen.ListenModeManager;
import com.didichuxing.driver.homepage.listen.OnlineStatusManager;
import com.didichuxing.driver.sdk.hybrid.HybridRoute;
import com.didichuxing.driver.sdk.pay.PayResultBase;
import com.didichuxing.driver.sdk.pay.WXPay;
import com.didichuxing.driver.sdk.widget.dialog.ConfirmDialog;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;

import java.util.Collections;

import org.json.JSONObject;

@HybridRoute(path = "RequestModule")
public class RequestModule extends AbstractHybridModule {

    public RequestModule(HybridContainer container) {
        super(container);
    }

    /**
     * Exposed to JS as closeCarRequest; replies {"statCode":0} when the driver is already offline
     * or is sent offline, and {"statCode":1} when the dialog leaves the driver online.
     */
    @JsMethod(name = "closeCarRequest")
    public void endOff(final JSONObject jsonObject, final JsCallback call) {
        // 若已经出车，停车关闭
        if (ListenModeManager.getInstance().isOnline()) {
            // A null argument while online returns without showing the dialog and without calling
            // back.
            if (jsonObject == null) {
                return;
            }

            final ConfirmDialog dialog = new ConfirmDialog(getActivity());

            // is_driver_menu swaps the meaning of the two buttons: when true, cancel goes offline
            // and submit stays online; when false or absent (optBoolean defaults to false), submit
            // goes offline.
            final boolean isDriverMenu = jsonObject.optBoolean("is_driver_menu");

            dialog.show(jsonObject.optString("content"), jsonObject.optString("okButtonContent"), jsonObject.optString("cancelButtonContent"),
                    new DialogActionListener() {
                        @Override
                        public void submit() {
                            dialog.dismiss();

                            if (isDriverMenu) {
                                sendStatCode(1, call);
                            } else {
                                // endOff is called before replying, so the page gets statCode 0
                                // only after the offline request has been issued.
                                OnlineStatusManager.getInstance().endOff(0);
                                sendStatCode(0, call);
                            }
                        }

                        @Override
                        public void cancel() {
                            dialog.dismiss();

                            if (isDriverMenu) {
                                OnlineStatusManager.getInstance().endOff(0);
                                sendStatCode(0, call);
                            } else {
                                sendStatCode(1, call);
                            }
                        }
                    });
        } else {
            sendStatCode(0, call);
        }
    }

    /**
     * Exposed to JS as driverOut; replies status 0 or -1 from the start result, or 1 at once when
     * already online.
     */
    @JsMethod(name = "driverOut")
    public void startOff(JSONObject jsonObject, final JsCallback call) {
        if (!ListenModeManager.getInstance().isOnline()) {
            // The listener is one-shot: both callbacks remove it, so later start or end events
            // cannot reach this page's callback again; an end event removes it without replying.
            OnlineStatusManager.OffStatusListener listener = new OnlineStatusManager.OffStatusListener() {
                @Override
                public void onStartOff(boolean isDriverTermination) {
                    OnlineStatusManager.getInstance().removeListener(this);

                    // 返回0-开启成功、-1-开启失败
                    if (isDriverTermination) {
                        callBackToJsForDriverOut(0, call);
                    } else {
                        callBackToJsForDriverOut(-1, call);
                    }
                }


                @Override
                public void onEndOff(boolean normal) {
                    OnlineStatusManager.getInstance().removeListener(this);
                }
            };
            // The listener is registered before startOff so that a result reported during the
            // startOff call is not missed.
            OnlineStatusManager.getInstance().addListener(listener);
            OnlineStatusManager.getInstance().startOff();
        } else {
            // 已出车
            callBackToJsForDriverOut(1, call);
        }
    }

    /**
     * Exposed to JS as wxPayRequest; copies the page's lowercase keys into a WXPay request and
     * replies with the payment result code as statCode. A null argument sends nothing and never
     * replies; a null result also yields no reply.
     */
    @JsMethod(name = "wxPayRequest")
    public void requestWxPay(JSONObject jsonObject, final JsCallback call) {
        PayResultBase.PayResultListener listener = new PayResultBase.PayResultListener() {
            @Override
            public void onPayResult(PayResultBase.PayResult2 payResult) {
                if (payResult != null) {
                    sendStatCode(payResult.code, call);
                }
            }
        };
        if (jsonObject != null) {
            WXPay wxPay = new WXPay(getActivity());
            WXPay.WXPayRequest request = new WXPay.WXPayRequest();
            request.appId = jsonObject.optString("appid");
            request.partnerId = jsonObject.optString("partnerid");
            request.prepayId = jsonObject.optString("prepayid");
            request.nonceStr = jsonObject.optString("noncestr");
            request.timeStamp = jsonObject.optString("timestamp");
            request.packageValue = jsonObject.optString("package");
            request.sign = jsonObject.optString("sign");
            request.extData = "app data";
            wxPay.pay(request, listener);
        }
    }

    /**
     * Wraps the code in a single-entry object, e.g. sendStatCode(1, call) sends {"statCode":1};
     * the callback must be non-null.
     */
    private void sendStatCode(int statCode, JsCallback call) {
        call.invoke(new JSONObject(Collections.singletonMap("statCode", statCode)));
    }

    /**
     * 开始出车回调给js
     */
    private void callBackToJsForDriverOut(int status, JsCallback call) {
        call.invoke(new JSONObject(Collections.singletonMap("status", status)));
    }
}
