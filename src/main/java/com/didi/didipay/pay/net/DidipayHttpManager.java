/*
 * Builds and sends the order-side payment requests (optimal discount query, unified pay, order
 * query and all-discounts query) through one shared RPC service. Each JSON reply becomes a
 * response object that is published on DidipayEventBus. init must run first: it stores the pay
 * parameters, ticket and context that every request reads, and it creates the service; if a
 * request finds no service, checkInitService builds one from DidipayAPI's application context and
 * token. Each request copies the signed order fields into its map through createBaseParams and
 * records a RavenRequestTrack. Its callback from getRpcCallback decodes the reply with Gson and
 * routes it to the listener's onSuccess, onFail or onError.
 */
package com.didi.didipay.pay.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.didi.didipay.R;
import com.didi.didipay.pay.DidipayAPI;
import com.didi.didipay.pay.DidipayUtmInfo;
import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.net.listener.DidipayResponseListener;
import com.didi.didipay.pay.net.response.DidipayBaseResponse;
import com.didi.didipay.pay.net.response.DidipayCouponInfoResponse;
import com.didi.didipay.pay.net.response.DidipayPayInfoResponse;
import com.didi.didipay.pay.net.response.DidipayResultInfoResponse;
import com.didi.didipay.pay.util.DidipayCache;
import com.didi.didipay.pay.util.DidipayCovertUtils;
import com.didi.didipay.pay.util.RavenUtils;
import com.didi.didipay.pay.util.UrlUtils;
import com.didi.raven.RavenSdk;
import com.didi.raven.model.RavenRequestTrack;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.omega.sdk.analysis.AnalysisActivityListener;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DidipayHttpManager {

    /**
     * Shared by both callback factories to serialize request params for error reports; the
     * reply-decoding paths create their own Gson instances.
     */
    private static final Gson GSON = new Gson();
    private Context mContext;
    /**
     * Static, so the service and client are shared by all callers and outlive any single init;
     * init or checkInitService replaces them.
     */
    private static IDidipayRpcHttpService mService;
    private static RpcClient mFactory;
    /**
     * Sent as "ticket" by getPayInfo and getCouponInfo; init sets it from the pay params token,
     * and setTicket can set it directly.
     */
    private String mTicket;

    private static final String BACKGROUND_REQUEST_TAG = "BACKGROUND_REQUEST_TAG";

    /**
     * Created eagerly at class load, so getInstance never returns null and always returns this
     * same object.
     */
    private static DidipayHttpManager mInstance = new DidipayHttpManager();

    public static synchronized DidipayHttpManager getInstance() {
        return mInstance;
    }

    /**
     * Static pay parameters read by every request builder; null before init or after clear, in
     * which case createBaseParams adds nothing and the ticket and out_trade_no entries are
     * skipped.
     */
    static private DDPSDKPayParams mParams;

    /**
     * rSAInfo must be non-null because its token is read at once. An empty token leaves any
     * earlier ticket in place rather than clearing it. isOnline selects the absolute base URL;
     * otherwise the service is created with only the relative path.
     */
    public void init(Context context, DDPSDKPayParams rSAInfo) {
        mContext = context;
        mFactory = new RpcClient(context);
        mParams = rSAInfo;
        if (!TextUtils.isEmpty(mParams.token)) {
            mTicket = mParams.token;
        }
        if (mParams.isOnline) {
            mService = mFactory.create(IDidipayRpcHttpService.class, "https://pay.example/ddpay-api/orders");
        } else {
            mService = mFactory.create(IDidipayRpcHttpService.class, "/ddpay-api/orders");
        }
        // The whole parameter object is converted to a map and reported as an init event.
        RavenUtils.trackEvent("DidipayHttpManager_init", DidipayCovertUtils.objToMap(rSAInfo));
    }

    public void setTicket(String ticket) {
        mTicket = ticket;
    }

    public String getTicket() {
        // Never returns null: an unset ticket comes back as an empty string.
        return mTicket == null ? "" : mTicket;
    }

    public String getMerchantId() {
        return null == mParams ? null : mParams.merchant_id;
    }

    public String getPrePayId() {
        return null == mParams ? null : mParams.prepay_id;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Only the parameters are dropped; ticket, context and service remain, so later requests still
     * go out but without merchant or order fields.
     */
    public void clear() {
        mParams = null;
    }

    /**
     * Queries the best discount for the order and publishes the result under the getpayinfo tag
     * however the call ends, so subscribers must inspect the response to tell success from
     * failure. Only onSuccess records the request track.
     */
    public void getPayInfo(String couponId, String payToken) {

        HashMap<String, Object> params = new HashMap<>();
        // The ticket is added only when pay parameters exist; concatenating with an empty string
        // turns a null ticket into the text "null".
        if (mParams != null) params.put("ticket", "" + mTicket);
        // selected_detail is always sent, as an empty string when no coupon is chosen, while
        // pay_token is left out entirely when empty.
        if (!TextUtils.isEmpty(couponId)) {
            params.put("selected_detail", couponId);
        } else {
            params.put("selected_detail", "");
        }
        if (!TextUtils.isEmpty(payToken)) {
            params.put("pay_token", payToken);
        }
        createBaseParams(params);
        // The tracked URL is always joined to the online base, whichever base init chose for the
        // service.
        String url = UrlUtils.joinUrl("https://pay.example/ddpay-api/orders", "user/query_optimal_discount");
        RavenRequestTrack track = new RavenRequestTrack(url, params);
        // Must come before the mService call so that a service exists when init was skipped but
        // DidipayAPI already has an application context.
        checkInitService("getPayInfo", params);
        mService.getPayInfo(params, getRpcCallback(url, params, new DidipayResponseListener<DidipayPayInfoResponse>() {
            @Override
            public void onSuccess(DidipayPayInfoResponse response) {
                track.track("1193", "", response);
                DidipayEventBus.getPublisher().publish("didipay_event_tag_getpayinfo", response);
            }

            @Override
            public void onError(DidipayPayInfoResponse response) {
                DidipayEventBus.getPublisher().publish("didipay_event_tag_getpayinfo", response);
            }

            @Override
            public void onFail(DidipayPayInfoResponse response) {
                DidipayEventBus.getPublisher().publish("didipay_event_tag_getpayinfo", response);
            }
        }, DidipayPayInfoResponse.class));
    }

    /**
     * Same request with no face session id.
     */
    public void prepay(String payToken, String payType) {
        prepay(payToken, payType, null);
    }

    /**
     * Starts the unified payment; unlike getPayInfo it sends no ticket, and empty payToken,
     * payType or face_session_id values are omitted. addContractParams runs after the base fields
     * so the agreement flags are added on top of them.
     */
    public void prepay(String payToken, String payType, String face_session_id) {

        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(payToken)) params.put("pay_token", payToken);
        if (!TextUtils.isEmpty(payType)) params.put("pay_type_detail", payType);

        if(!TextUtils.isEmpty(face_session_id)) params.put("face_session_id", face_session_id);

        createBaseParams(params);
        addContractParams(params);

        String url = UrlUtils.joinUrl("https://pay.example/ddpay-api/orders", "user/unifiedpay");
        RavenRequestTrack track = new RavenRequestTrack(url, params);
        checkInitService("prepay", params);
        mService.prepay(params, getRpcCallback(url, params, new DidipayResponseListener<DidipayBaseResponse>() {

            @Override
            public void onSuccess(DidipayBaseResponse response) {
                DidipayEventBus.getPublisher().publish("didipay_event_prepay", response);
                track.track("1193", "", response);
            }

            @Override
            public void onError(DidipayBaseResponse response) {
                DidipayEventBus.getPublisher().publish("didipay_event_prepay", response);
            }

            @Override
            public void onFail(DidipayBaseResponse response) {
                DidipayEventBus.getPublisher().publish("didipay_event_prepay", response);
            }
        }, DidipayBaseResponse.class));

    }

    /**
     * Queries the order result. Successes are always published, but errors and failures are only
     * written to a debug log while AnalysisActivityListener reports the app in the background, and
     * published only in the foreground. It uses the result-info callback so a network error still
     * yields a DidipayResultInfoResponse.
     */
    public void query() {

        HashMap<String, Object> params = new HashMap<>();
        // createBaseParams writes out_trade_no again with the same value whenever params exist.
        if (mParams != null) params.put("out_trade_no", "" + mParams.out_trade_no);

        createBaseParams(params);

        String url = UrlUtils.joinUrl("https://pay.example/ddpay-api/orders", "user/query");
        RavenRequestTrack track = new RavenRequestTrack(url, params);
        checkInitService("query", params);
        // Used only to log responses that arrive while the app is in the background.
        final Gson gson = new Gson();
        mService.query(params, getRpcCallbackToDidipayResultInfoResponse(url, params, new DidipayResponseListener<DidipayResultInfoResponse>() {
            @Override
            public void onSuccess(DidipayResultInfoResponse response) {
                DidipayEventBus.getPublisher().publish("didipay_event_query", response);
                track.track("1193", "", response);
            }

            @Override
            public void onError(DidipayResultInfoResponse response) {
                if (!AnalysisActivityListener.isAppIn()) {
                    Log.d(BACKGROUND_REQUEST_TAG, "DidiPayHttpManager query onError in background: " + gson.toJson(response));
                } else {
                    //App在前台可以进行处理
                    DidipayEventBus.getPublisher().publish("didipay_event_query", response);
                }
            }

            @Override
            public void onFail(DidipayResultInfoResponse response) {
                if (!AnalysisActivityListener.isAppIn()) {
                    Log.d(BACKGROUND_REQUEST_TAG, "DidiPayHttpManager query onFail in background: " + gson.toJson(response));
                } else {
                    //App在前台可以进行处理
                    DidipayEventBus.getPublisher().publish("didipay_event_query", response);
                }
            }
        }, DidipayResultInfoResponse.class));
    }


    /**
     * Fetches one page of all discounts and publishes the result under the caller's category, so
     * each caller chooses its own event name. page_num is put after the base fields. The reply is
     * decoded as DidipayCouponInfoResponse although the listener is typed with the base response.
     */
    public void getCouponInfo(final String category, String couponId, int page) {

        HashMap<String, Object> params = new HashMap<>();
        if (mParams != null) params.put("ticket", "" + mTicket);
        if (!TextUtils.isEmpty(couponId)) {
            params.put("selected_detail", couponId);
        } else {
            params.put("selected_detail", "");
        }
        createBaseParams(params);
        params.put("page_num", page);
        String url = UrlUtils.joinUrl("https://pay.example/ddpay-api/orders", "user/query_all_discounts");
        RavenRequestTrack track = new RavenRequestTrack(url, params);
        checkInitService("getCouponInfo", params);
        mService.getCouponInfo(params, getRpcCallback(url, params, new DidipayResponseListener<DidipayBaseResponse>() {
            @Override
            public void onSuccess(DidipayBaseResponse response) {
                DidipayEventBus.getPublisher().publish(category, response);
                track.track("1193", "", response);
            }

            @Override
            public void onError(DidipayBaseResponse response) {
                DidipayEventBus.getPublisher().publish(category, response);
            }

            @Override
            public void onFail(DidipayBaseResponse response) {
                DidipayEventBus.getPublisher().publish(category, response);
            }
        }, DidipayCouponInfoResponse.class));
    }

    /**
     * Maps the UTM fields of the pay params to fixed keys; returns an empty map, never null, when
     * params or their UTM info are absent.
     */
    public Map<String, String> getExtInfo() {
        Map<String, String> extInfo = new HashMap<>();
        if (mParams == null || mParams.getUtmInfo() == null) {
            return extInfo;
        }
        DidipayUtmInfo utmInfo = mParams.getUtmInfo();
        extInfo.put("utmSource", utmInfo.getApp());
        extInfo.put("utmMedium", utmInfo.getScene());
        extInfo.put("utmCampaign", utmInfo.getChannel());
        extInfo.put("channelId", utmInfo.getChannelId());
        return extInfo;
    }

    /**
     * Copies the signed order fields as strings. Concatenating with an empty string turns a null
     * field into "null", so every key is present once params exist; with no params the map is left
     * untouched.
     */
    private void createBaseParams(HashMap params) {

        if (mParams == null) {
            return;
        }
        params.put("merchant_id", "" + mParams.merchant_id);
        params.put("prepay_id", "" + mParams.prepay_id);
        params.put("out_trade_no", "" + mParams.out_trade_no);
        params.put("noncestr", "" + mParams.noncestr);
        params.put("timestamp", "" + mParams.timestamp);
        params.put("device_no", "" + mParams.device_no);
        params.put("sign", "" + mParams.sign);
        params.put("sign_type", "" + mParams.sign_type);
    }

    /**
     * 若开通协议,并且有协议优惠,需增加两个参数
     */
    private void addContractParams(HashMap<String, Object> params) {

        // Reads agreement state from DidipayCache: only a contract status of "2" adds
        // need_open_agreement, and the activity id is added only when the cached discount info
        // says to show the discount and has a non-empty id. Missing discount info gives an empty
        // id and no promotion.
        String contractStatus = DidipayCache.getInstance().getContractShowStatus();
        String activityId = (DidipayCache.getInstance().getAgreementDiscountInfo() == null) ? "" : DidipayCache.getInstance().getAgreementDiscountInfo().activity_id;
        boolean isShowPromotion = (DidipayCache.getInstance().getAgreementDiscountInfo() == null) ? false : DidipayCache.getInstance().getAgreementDiscountInfo().showDiscount();
        if ("2".equals(contractStatus)) {
            params.put("need_open_agreement", "1");
            if (isShowPromotion && !TextUtils.isEmpty(activityId)) {
                params.put("open_agreement_activity_id", activityId);
            }
        }
    }

    /**
     * Wraps a listener in an RPC callback. On a reply it decodes the JSON into the given class,
     * which must extend DidipayBaseResponse, and calls onSuccess when isSuccess holds; otherwise
     * it calls onFail and reports the server error code. On an IOException it reports the URL,
     * params and a networkError type, then calls onError with a built response carrying code -1
     * and the localized network error text.
     */
    protected RpcService.Callback<JSONObject> getRpcCallback(final String url, final Map<String, Object> params, final DidipayResponseListener listener, final Class jsonObject) {
        return new RpcService.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonResponse) {
                // Unchecked cast: the listener receives an object of whatever class was passed in,
                // for example DidipayCouponInfoResponse for getCouponInfo.
                DidipayBaseResponse response = (DidipayBaseResponse) new Gson().fromJson(jsonResponse.toString(), jsonObject);
                if (listener != null) {
                    if (response.isSuccess()) {
                        listener.onSuccess(response);
                    } else {
                        listener.onFail(response);
                        RavenUtils.trackRequestError(url, params, response.error_code, response);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("r_url", url);
                resultMap.put("r_params", GSON.toJson(params));
                resultMap.put("r_type", "networkError");
                RavenSdk.getInstance().trackError("1193", url, e, resultMap);
                if (listener != null) {
                    // The built error is always a DidipayPayInfoResponse, whichever class the
                    // request expected; its message comes from mContext, which init or
                    // checkInitService must have set.
                    DidipayPayInfoResponse response = new DidipayPayInfoResponse();
                    response.error_code = -1;
                    response.error_msg = mContext.getResources().getString(R.string.didipay_net_error);
                    listener.onError(response);
                }
            }
        };
    }

    /**
     * Follows the same flow as getRpcCallback, except that the network-error response is a
     * DidipayResultInfoResponse to match the listener type used by query.
     */
    protected RpcService.Callback<JSONObject> getRpcCallbackToDidipayResultInfoResponse(final String url, final Map<String, Object> params, final DidipayResponseListener listener, final Class jsonObject) {
        return new RpcService.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonResponse) {
                DidipayBaseResponse response = (DidipayBaseResponse) new Gson().fromJson(jsonResponse.toString(), jsonObject);
                if (listener != null) {
                    if (response.isSuccess()) {
                        listener.onSuccess(response);
                    } else {
                        listener.onFail(response);
                        RavenUtils.trackRequestError(url, params, response.error_code, response);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("r_url", url);
                resultMap.put("r_params", GSON.toJson(params));
                resultMap.put("r_type", "networkError");
                RavenSdk.getInstance().trackError("1193", url, e, resultMap);
                if (listener != null) {
                    DidipayResultInfoResponse response = new DidipayResultInfoResponse();
                    response.error_code = -1;
                    response.error_msg = mContext.getResources().getString(R.string.didipay_net_error);
                    listener.onError(response);
                }
            }
        };
    }

    /**
     * 确保 mService 已经被创建
     */
    private void checkInitService(String method, Object request) {

        // Returns at once when a service exists; otherwise rebuilds state from DidipayAPI.
        if (mService != null) {
            return;
        }

        Context ctx = DidipayAPI.getApplicationContext();
        String token = DidipayAPI.getToken();

        // 处理 app token 已经拿到，但是 sdk 未做初始化的情况
        if (ctx != null) {
            // The fresh params carry only the token, so createBaseParams sends "null" for every
            // order field until init runs. The service here always uses the online base.
            mParams = new DDPSDKPayParams();
            mParams.token = token;
            mContext = ctx;
            mFactory = new RpcClient(ctx);
            mService = mFactory.create(IDidipayRpcHttpService.class, "https://pay.example/ddpay-api/orders");
            RavenUtils.trackEvent("DidiPayHttpManager_init_from_checkInitService", DidipayCovertUtils.objToMap(request));
        }

        // This error is reported whenever the service was missing, including right after it was
        // rebuilt above, so every such occurrence is counted.
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("r_params", GSON.toJson(request));
        resultMap.put("r_method_name", method);
        resultMap.put("r_token", token);
        resultMap.put("r_type", "rpcServiceInitError");
        RavenSdk.getInstance().trackError("1193", "DidiPayHttpManager_null_rpc_service", resultMap);
    }
}
