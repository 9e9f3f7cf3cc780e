/*
 * Drives the four digital-yuan cashier calls through one process-wide instance. init stores the
 * caller's DcepPayParams, builds the DcepCashierApi proxy and configures RavenSdk, and it has to
 * run before any request method, since all four read payParams and api. Each request method builds
 * a form map holding the merchant id, a protocol version and a JSON bizContent taken from
 * payParams and its own arguments, sends it, and records a start event. Its response handler turns
 * a null body into a failure and sends a parsed DcepUnifyResponse to onSuccess or onError
 * according to its error code. It then records a result event. DcepHeadersInterception reads the
 * token, location and city for every request through this instance's getters.
 */
package com.garmetro.finance.dcep.net;

import android.content.Context;
import android.text.TextUtils;

import com.didi.raven.RavenSdk;
import com.didi.one.login.store.LoginStore;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.util.UUIDUtil;
import com.didichuxing.omega.sdk.Omega;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garmetro.finance.dcep.DcepPayParams;
import com.garmetro.finance.dcep.util.AnalyticsTracker;
import com.garmetro.finance.dcep.util.DcepLog;
import com.garmetro.finance.dcep.net.request.DcepBizContent;
import com.garmetro.finance.dcep.net.request.DcepSecurityElement;
import com.garmetro.finance.dcep.net.response.DcepOrderInfo;
import com.garmetro.finance.dcep.net.response.DcepPayResponse;
import com.garmetro.finance.dcep.net.response.DcepPrepayResponse;
import com.garmetro.finance.dcep.net.response.DcepUnifyResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DcepPayManager {
    /**
     * Built in init; stays null until then, so a request method called before init cannot send.
     */
    private DcepCashierApi api;
    private Gson gson = new Gson();
    /**
     * Set only by init and read by every getter and request builder; a second init replaces it for
     * all later requests and headers.
     */
    private DcepPayParams payParams;

    private DcepPayManager() {
    }

    /**
     * The holder class is loaded only on the first getInstance call, and the JVM's class
     * initialization creates INSTANCE exactly once even if several threads call at the same time.
     */
    private static class InstanceHolder {
        private static final DcepPayManager INSTANCE = new DcepPayManager();
    }

    public static DcepPayManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Each call makes a new RpcClient and proxy, so calling init again replaces the api used by
     * later requests.
     */
    public void init(Context context, DcepPayParams params) {
        RpcClient rpcClient = new RpcClient(context);
        this.payParams = params;
        api = rpcClient.create(DcepCashierApi.class, "https://cashier.example/plouto");

        // RavenSdk may already be initialized by the host, so it is initialized here only when
        // isInit reports false.
        if (!RavenSdk.isInit()) {
            RavenSdk.init(context);
        }
        Map<String, String> args = new HashMap<>();

        // A null phone becomes "", so the "p" entry is never null.
        args.put("p", LoginStore.getPhone() == null ? "" : LoginStore.getPhone());
        args.put("oid", Omega.getOmegaId());
        args.put("uid", LoginStore.getUid());
        // The same "1156" id is passed to RavenSdk.trackEvent, so events sent by trackEvent carry
        // this phone, omega id and uid config.
        RavenSdk.getInstance().setConfig("1156", args);
    }

    /**
     * Returns "" before init, so the interceptor's isEmpty check leaves out the Authorization
     * header instead of failing.
     */
    public String getToken() {
        if (payParams == null) {
            return "";
        }
        return payParams.getToken();
    }

    public String getOrderNo() {
        if (payParams == null) {
            return "";
        }
        return payParams.getOrderNo();
    }

    public String getChannelId() {
        if (payParams == null) {
            return "";
        }
        return payParams.getChannelId();
    }

    /**
     * Needs init to have run: unlike getToken, getOrderNo and getChannelId there is no
     * empty-string fallback here or in getLat and getCityId.
     */
    public String getLng() {
        return payParams.getLng();
    }

    public String getLat() {
        return payParams.getLat();
    }

    public String getCityId() {
        return payParams.getCityId();
    }

    /**
     * Sends only the pay ticket and order number. The caller hears exactly one of onSuccess,
     * onError or onFailure, and then a result event follows.
     */
    public void getPayInfo(DcepPayCallback<DcepOrderInfo> callback) {
        HashMap<String, Object> queryMap = buildBaseParams();
        DcepBizContent biz = new DcepBizContent();
        biz.setPayTicket(payParams.getPayTicket());
        biz.setOrderNo(payParams.getOrderNo());
        // The timestamp and UUIDUtil.generate() sequence number are fresh on each call, so building the same
        // order twice gives two different bizContent strings.
        biz.setTimestamp(String.valueOf(System.currentTimeMillis()));
        biz.setSeqNo(UUIDUtil.generate());
        queryMap.put("bizContent", gson.toJson(biz));

        api.getPayInfo(queryMap, new RpcService.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject value) {
                handleResult(value);
            }

            public void handleResult(JSONObject value) {
                // A null body is turned into an IOException and passed to this callback's own
                // onFailure, so the caller gets onFailure and a result event is still recorded
                // with the message.
                if (value == null) {
                    String errReason = getOrderNo() + " -- getPayInfo接口返回异常, value为空";
                    onFailure(new IOException(errReason));
                    return;
                }
                DcepUnifyResponse<DcepOrderInfo> response =
                        gson.fromJson(value.toString(), new TypeToken<DcepUnifyResponse<DcepOrderInfo>>() {
                        }.getType());
                // Zero is the only success code; any other value, the parsed body included, goes
                // to onError rather than onFailure.
                if (response.errorCode == 0) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }

                // The result is recorded after the caller has been notified, so it is recorded
                // even when the caller's handler starts another request.
                trackEvent(false, getChannelId(), "fin_pay_dcep_getPayInfo_result", getOrderNo(), gson.toJson(value));
            }

            @Override
            public void onFailure(IOException e) {
                DcepLog.debug("getPayInfo %s", e.toString());
                callback.onFailure(e == null ? "" : e.getMessage());
                // Transport failures record the exception message as response_body, not a JSON
                // body, under the same result event id as parsed replies.
                trackEvent(false, getChannelId(), "fin_pay_dcep_getPayInfo_result", getOrderNo(), e == null ? "" : e.getMessage());
            }
        });

        // The start event is recorded after the request has been handed to api, with the whole
        // form map, bizContent included, as request_body.
        trackEvent(true, getChannelId(), "fin_pay_dcep_getPayInfo_start", getOrderNo(), gson.toJson(new JSONObject(queryMap)));
    }

    /**
     * Adds the chosen wallet and both bank codes to the bizContent that getPayInfo sends; handling
     * of the reply matches getPayInfo.
     */
    public void prePay(String bindedWalletId, String payerBankCode, String bankCode, DcepPayCallback<DcepPrepayResponse> callback) {
        HashMap<String, Object> queryMap = buildBaseParams();
        DcepBizContent biz = new DcepBizContent();
        biz.setPayTicket(payParams.getPayTicket());
        biz.setOrderNo(payParams.getOrderNo());
        biz.setBindedWalletId(bindedWalletId);
        biz.setPayerBankCode(payerBankCode);
        biz.setBankCode(bankCode);
        biz.setTimestamp(String.valueOf(System.currentTimeMillis()));
        biz.setSeqNo(UUIDUtil.generate());
        queryMap.put("bizContent", gson.toJson(biz));

        api.prePay(queryMap, new RpcService.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject value) {
                handleResult(value);
            }

            public void handleResult(JSONObject value) {
                if (value == null) {
                    String errReason = getOrderNo() + " -- prepay接口返回异常, value为空";
                    onFailure(new IOException(errReason));
                    return;
                }
                DcepUnifyResponse<DcepPrepayResponse> response =
                        gson.fromJson(value.toString(), new TypeToken<DcepUnifyResponse<DcepPrepayResponse>>() {
                        }.getType());
                if (response.errorCode == 0) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }

                trackEvent(false, getChannelId(), "fin_pay_dcep_prePay_result", getOrderNo(), gson.toJson(value));
            }

            @Override
            public void onFailure(IOException e) {
                DcepLog.debug("prepay %s", e.toString());
                callback.onFailure(e == null ? "" : e.getMessage());
                trackEvent(false, getChannelId(), "fin_pay_dcep_prePay_result", getOrderNo(), e == null ? "" : e.getMessage());
            }
        });

        trackEvent(true, getChannelId(), "fin_pay_dcep_prePay_start", getOrderNo(), gson.toJson(new JSONObject(queryMap)));
    }

    /**
     * Sends the same fields as prePay, plus the verify code inside a security element when one is
     * given.
     */
    public void pay(String bindedWalletId, String payerBankCode, String bankCode, String verifyCode, DcepPayCallback<DcepPayResponse> callback) {
        HashMap<String, Object> queryMap = buildBaseParams();
        DcepBizContent biz = new DcepBizContent();
        biz.setPayTicket(payParams.getPayTicket());
        biz.setOrderNo(payParams.getOrderNo());
        biz.setBindedWalletId(bindedWalletId);
        biz.setPayerBankCode(payerBankCode);
        biz.setBankCode(bankCode);
        biz.setTimestamp(String.valueOf(System.currentTimeMillis()));
        biz.setSeqNo(UUIDUtil.generate());

        // The copy takes its bizContent before the security element is attached. The start event
        // therefore logs the request without the verify code, while queryMap below carries it. For
        // example, with verifyCode "123456" only the sent bizContent contains a securityElement
        // holding that code.
        HashMap<String, Object> trackedMap = new HashMap<>(queryMap);
        trackedMap.put("bizContent", gson.toJson(biz));

        // A null or empty verifyCode leaves the security element unset, so both bizContent strings
        // are built from the same fields.
        if (!TextUtils.isEmpty(verifyCode)) {
            DcepSecurityElement securityElement = new DcepSecurityElement();
            securityElement.setVerifyCode(verifyCode);
            biz.setSecurityElement(securityElement);
        }
        queryMap.put("bizContent", gson.toJson(biz));

        api.pay(queryMap, new RpcService.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject value) {
                handleResult(value);
            }

            public void handleResult(JSONObject value) {
                if (value == null) {
                    String errReason = getOrderNo() + " -- pay接口返回异常, value为空";
                    onFailure(new IOException(errReason));
                    return;
                }
                DcepUnifyResponse<DcepPayResponse> response =
                        gson.fromJson(value.toString(), new TypeToken<DcepUnifyResponse<DcepPayResponse>>() {
                        }.getType());
                if (response.errorCode == 0) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }

                trackEvent(false, getChannelId(), "fin_pay_dcep_pay_result", getOrderNo(), gson.toJson(value));
            }

            @Override
            public void onFailure(IOException e) {
                DcepLog.debug("pay %s", e.toString());
                callback.onFailure(e == null ? "" : e.getMessage());
                trackEvent(false, getChannelId(), "fin_pay_dcep_pay_result", getOrderNo(), e == null ? "" : e.getMessage());
            }
        });

        // Logs trackedMap, not queryMap, so the verify code stays out of both analytics sinks.
        trackEvent(true, getChannelId(), "fin_pay_dcep_pay_start", getOrderNo(), gson.toJson(new JSONObject(trackedMap)));
    }

    /**
     * Builds the same minimal bizContent as getPayInfo but parses the reply as DcepPayResponse;
     * its events use the name queryPayStatus, not queryPayResult.
     */
    public void queryPayResult(DcepPayCallback<DcepPayResponse> callback) {
        HashMap<String, Object> queryMap = buildBaseParams();
        DcepBizContent biz = new DcepBizContent();
        biz.setPayTicket(payParams.getPayTicket());
        biz.setOrderNo(payParams.getOrderNo());
        biz.setTimestamp(String.valueOf(System.currentTimeMillis()));
        biz.setSeqNo(UUIDUtil.generate());
        queryMap.put("bizContent", gson.toJson(biz));

        api.queryPayResult(queryMap, new RpcService.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject value) {
                handleResult(value);
            }

            public void handleResult(JSONObject value) {
                if (value == null) {
                    String errReason = getOrderNo() + " -- queryPayResult接口返回异常, value为空";
                    onFailure(new IOException(errReason));
                    return;
                }
                DcepUnifyResponse<DcepPayResponse> response =
                        gson.fromJson(value.toString(), new TypeToken<DcepUnifyResponse<DcepPayResponse>>() {
                        }.getType());
                if (response.errorCode == 0) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }

                trackEvent(false, getChannelId(), "fin_pay_dcep_queryPayStatus_result", getOrderNo(), gson.toJson(value));
            }

            @Override
            public void onFailure(IOException e) {
                DcepLog.debug("queryPayResult %s", e.toString());
                callback.onFailure(e == null ? "" : e.getMessage());
                trackEvent(false, getChannelId(), "fin_pay_dcep_queryPayStatus_result", getOrderNo(), e == null ? "" : e.getMessage());
            }
        });

        trackEvent(true, getChannelId(), "fin_pay_dcep_queryPayStatus_start", getOrderNo(), gson.toJson(new JSONObject(queryMap)));
    }

    /**
     * A fresh map on each call, so one request's bizContent never leaks into another. The "1.0.1"
     * form version is separate from the "1.0.3" x-sdk-version header.
     */
    private HashMap<String, Object> buildBaseParams() {
        HashMap<String, Object> queryMap = new HashMap<>();
        queryMap.put("merchantId", payParams.getMerchantId());
        queryMap.put("version", "1.0.1");

        return queryMap;
    }

    /**
     * Sends one event with the same id and arguments to both AnalyticsTracker and RavenSdk.
     * isRequest only decides whether data is stored under request_body or response_body.
     */
    public void trackEvent(boolean isRequest, String channelId, String eventId, String orderNo, String data) {
        Map<String, Object> eventArgs = new HashMap<>();
        eventArgs.put("channel_id", channelId);
        eventArgs.put("order_no", orderNo);

        if (isRequest) {
            eventArgs.put("request_body", data);
        } else {
            eventArgs.put("response_body", data);
        }

        AnalyticsTracker.trackEvent(eventId, eventArgs);
        RavenSdk.getInstance().trackEvent("1156", eventId, eventArgs);
    }

}
