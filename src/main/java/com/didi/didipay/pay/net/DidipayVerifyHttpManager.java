/*
 * Sends the password and face verification requests through one shared RPC service and reports
 * each outcome to a VerifyPwdCallback rather than an event bus. init stores the application
 * context and page params and creates the service; a request that finds no service triggers
 * checkInitService, which rebuilds it from DidipayAPI. Each request collects its fields, attaches
 * a RavenRequestTrack and goes through getRpcCallback, which reads errno, errmsg and data straight
 * from the JSON. The password request encrypts the password with a stored public key and keeps it
 * out of all tracked data.
 */
package com.didi.didipay.pay.net;

import android.content.Context;
import android.text.TextUtils;

import com.didi.didipay.pay.DidipayAPI;
import com.didi.didipay.pay.model.DidipayEncKey;
import com.didi.didipay.pay.model.pay.DDPSDKFaceParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.net.response.DidipayVerifyBaseResponse;
import com.didi.didipay.pay.util.DidipayCovertUtils;
import com.didi.didipay.pay.util.PreferencesUtil;
import com.didi.didipay.pay.util.RSAUtil;
import com.didi.didipay.pay.util.RavenUtils;
import com.didi.didipay.pay.util.UrlUtils;
import com.didi.raven.RavenSdk;
import com.didi.raven.model.RavenRequestTrack;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.omega.sdk.Omega;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DidipayVerifyHttpManager {

    private static final Gson GSON = new Gson();
    /**
     * Static and shared across callers; init or checkInitService replaces it.
     */
    private static IDidipayVerifyHttpService mService;
    private static RpcClient mFactory;
    /**
     * Base for the service and for every joined request URL.
     */
    private static final String VERIFY_CONFIG = "https://payment.example/usercenter/app";

    private DDPSDKVerifyPwdPageParams mPageParams;
    private Context mContext;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class SingleHolder {
        static DidipayVerifyHttpManager mInstance = new DidipayVerifyHttpManager();
    }

    public static DidipayVerifyHttpManager getInstance() {
        return SingleHolder.mInstance;
    }

    public Context getContext() {
        return mContext;
    }

    public String getToken() {
        // Never null: missing params or a missing token yield an empty string.
        return (mPageParams == null || mPageParams.token == null) ? "" : mPageParams.token;
    }

    public void setPageParams(DDPSDKVerifyPwdPageParams pageParams) {
        mPageParams = pageParams;
    }


    /**
     * Keeps the application context rather than the one passed in, so the singleton does not hold
     * on to a shorter-lived context; context must be non-null.
     */
    public void init(Context context, DDPSDKVerifyPwdPageParams pageParams) {
        mContext = context.getApplicationContext();
        mPageParams = pageParams;
        mFactory = new RpcClient(mContext);
        mService = mFactory.create(IDidipayVerifyHttpService.class, VERIFY_CONFIG);

        RavenUtils.trackEvent("DidipayVerifyHttpManager_init", DidipayCovertUtils.objToMap(pageParams));
    }

    /**
     * onSuccess receives the decoded response; onFailure receives the server errno, or -1 for
     * local encryption and network failures.
     */
    public interface VerifyPwdCallback {
        void onSuccess(DidipayVerifyBaseResponse response);

        void onFailure(int errorCode, String errorMsg);
    }

    /**
     * Encrypts and sends the payment password. The stored key must exist, have enc_alg_type 1 and
     * a non-empty enc_key. Otherwise, or if RSAUtil.encrypt throws, pay_password is missing and
     * the callback gets -1 with no request sent. The key id and algorithm are added even when
     * encryption is skipped.
     */
    public void verifyPassword(String password, VerifyPwdCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        if (mPageParams != null) {
            params.put("usage_scene", mPageParams.usageScene);
        }
        DidipayEncKey encKeyObj = PreferencesUtil.getInstance(mContext).getPublicKey();
        if (encKeyObj != null) {
            params.put("enc_key_id", encKeyObj.enc_key_id);
            params.put("enc_alg_type", encKeyObj.enc_alg_type);
            if (encKeyObj.enc_alg_type == 1 && !TextUtils.isEmpty(encKeyObj.enc_key)) {
                try {
                    String encPwd = RSAUtil.encrypt(password, encKeyObj.enc_key);
                    params.put("pay_password", encPwd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (!params.containsKey("pay_password")) {
            if (callback != null) {
                callback.onFailure(-1, "密码加密失败");
            }
            return;
        }
        String url = UrlUtils.joinUrl(VERIFY_CONFIG, "user/api/pay/password/verify");
        // This copy without pay_password is used for tracking, error reports and the init check,
        // so the encrypted password appears only in the request itself.
        HashMap<String, Object> trackParams = new HashMap<>(params);
        trackParams.remove("pay_password");
        RavenRequestTrack track = new RavenRequestTrack(url, trackParams);
        checkInitService("verifyPassword", trackParams);
        mService.verifyPassword(params, getRpcCallback(url, trackParams, callback, track));
    }

    /**
     * Requests password control info; enc_key_id is sent only when a public key is stored.
     */
    public void getPsdCtrlInfo(VerifyPwdCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        if (mPageParams != null) {
            params.put("usage_scene", mPageParams.usageScene);
        }
        DidipayEncKey encKeyObj = PreferencesUtil.getInstance(mContext).getPublicKey();
        if (encKeyObj != null) {
            params.put("enc_key_id", encKeyObj.enc_key_id);
        }
        String url = UrlUtils.joinUrl(VERIFY_CONFIG, "user/api/pay/password/ctrl");
        RavenRequestTrack track = new RavenRequestTrack(url, params);
        checkInitService("getPsdCtrlInfo", params);
        mService.getPsdCtrlInfo(params, getRpcCallback(url, params, callback, track));
    }

    /**
     * Sends only usage_scene, or an empty map when there are no page params.
     */
    public void getPsdEncryptKey(VerifyPwdCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        if (mPageParams != null) {
            params.put("usage_scene", mPageParams.usageScene);
        }
        String url = UrlUtils.joinUrl(VERIFY_CONFIG, "user/api/pay/password/get_enc_key");
        RavenRequestTrack track = new RavenRequestTrack(url, params);
        checkInitService("getPsdEncryptKey", params);
        mService.getPsdEncryptKey(params, getRpcCallback(url, params, callback, track));
    }

    /**
     * faceParams must be non-null. os_type is always the string "2", and app_version is read from
     * Omega.
     */
    public void authenticate(DDPSDKFaceParams faceParams, VerifyPwdCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("usage_scene", faceParams.usageScene);
        params.put("client_source", faceParams.clientSource);
        params.put("app_source", faceParams.appSource);
        params.put("os_type", String.valueOf(2));
        params.put("app_version", Omega.getAppVersion());
        String url = UrlUtils.joinUrl(VERIFY_CONFIG, "/user/api/user/authenticate/apply");
        RavenRequestTrack track = new RavenRequestTrack(url, params);
        checkInitService("authenticate", params);
        mService.authenticate(params, getRpcCallback(url, params, callback, track));
    }

    /**
     * Reports the face result for the session, with auth_type sent as the integer 1.
     */
    public void faceNotify(String faceToken, VerifyPwdCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("session_id", faceToken);
        params.put("auth_type", 1);
        String url = UrlUtils.joinUrl(VERIFY_CONFIG, "/user/api/user/auth/result/notify");
        RavenRequestTrack track = new RavenRequestTrack(url, params);
        checkInitService("faceNotify", params);
        mService.notify(params, getRpcCallback(url, params, callback, track));
    }

    /**
     * errno is read with optInt, so a missing errno becomes 0, and isSuccess then decides the
     * outcome. Tracking, callbacks and network error reports all happen only when a callback was
     * given; a network error yields -1 with a fixed message.
     */
    private RpcService.Callback<JSONObject> getRpcCallback(final String url, final Map<String, Object> params, final VerifyPwdCallback callback, final RavenRequestTrack track) {
        return new RpcService.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonResponse) {
                if (callback != null) {
                    DidipayVerifyBaseResponse response = new DidipayVerifyBaseResponse();
                    response.errno = jsonResponse.optInt("errno");
                    response.errmsg = jsonResponse.optString("errmsg");
                    response.data = jsonResponse.optJSONObject("data");
                    track.track("1193", "", response);
                    if (response.isSuccess()) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFailure(response.errno, response.errmsg);
                        RavenUtils.trackRequestError(url, params, response.errno, response);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("r_url", url);
                    resultMap.put("r_params", GSON.toJson(params));
                    resultMap.put("r_type", "networkError");
                    RavenSdk.getInstance().trackError("1193", url, e, resultMap);
                    callback.onFailure(-1, "网络请求失败");
                }
            }
        };
    }

    /**
     * 确保 mService 已经被创建
     */
    private void checkInitService(String method, Object request) {

        // Returns at once when a service exists; otherwise rebuilds it from DidipayAPI.
        if (mService != null) {
            return;
        }

        Context ctx = DidipayAPI.getApplicationContext();
        String token = DidipayAPI.getToken();

        // 处理 app token 已经拿到，但是 sdk 未做初始化的情况
        if (ctx != null) {
            // The recreated page params carry only the token; unlike the pay manager, this path
            // leaves mContext unchanged.
            mPageParams = new DDPSDKVerifyPwdPageParams();
            mPageParams.token = token;
            mFactory = new RpcClient(ctx);
            mService = mFactory.create(IDidipayVerifyHttpService.class, VERIFY_CONFIG);
            //需要上报一下，观测线上是不是有这类case
            RavenUtils.trackEvent("DidipayVerifyHttpManager_init_from_checkInitService", DidipayCovertUtils.objToMap(request));
        }

        // Reported every time the service was missing, even when it was just rebuilt above.
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("r_params", GSON.toJson(request));
        resultMap.put("r_method_name", method);
        resultMap.put("r_token", token);
        resultMap.put("r_type", "rpcServiceInitError");
        RavenSdk.getInstance().trackError("1193", "DidiPayVerifyHttpManager_null_rpc_service", resultMap);
    }

}
