/*
 * Runs a face-verification flow for payment. goToFaceAuth asks the server whether face auth
 * applies, starts DiFace recognition when the reply's auth type is 1, and on a zero result code
 * reports completion to the server through faceNotify. Every outcome passes through a proxy
 * callback from initProxyCallback, which forwards it to the caller's callback and records a
 * completion event. getAppSourceFromApollo fills the cached app source that goToFaceAuth uses when
 * it has to build default params.
 */
package com.didi.didipay.pay.util;

import android.content.Context;

import com.didi.didipay.DidipayFaceSDK;
import com.didi.didipay.pay.DidipayAPI;
import com.didi.didipay.pay.model.DidipayAuthCtrlModel;
import com.didi.didipay.pay.model.pay.DDPSDKFaceParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.net.DidipayVerifyHttpManager;
import com.didi.didipay.pay.net.response.DidipayVerifyBaseResponse;
import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.apollo.sdk.ApolloConfig;
import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.DiFace;
import com.didichuxing.diface.DiFaceConfig;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.security.safecollector.SafeCollector;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DidipayFaceUtil {
    public static void goToFaceAuth(Context context, DDPSDKFaceParams params, final DidipayFaceSDK.IFaceCallback callback) {

        // The proxy and the start event use the params as the caller passed them, possibly null,
        // because defaults are filled in only afterwards.
        final DidipayFaceSDK.IFaceCallback2 faceCallback2 = initProxyCallback(context, params, callback);
        Map<String, Object> trackParams = DidipayCovertUtils.objToMap(params);
        RavenTrackUtils.getParamsAndTrack(context, trackParams, "DidiPayFaceUtil_goToFaceAuth_Start");

        // Null params are replaced with defaults: usageScene "26", clientSource "2", and the app
        // source cached in DidipayCache by getAppSourceFromApollo.
        if (params == null) {
            params = new DDPSDKFaceParams();
            params.usageScene = String.valueOf(26);
            params.clientSource = String.valueOf(2);
            params.appSource = DidipayCache.getInstance().getFaceAppSource();
        }

        DDPSDKVerifyPwdPageParams paramsOut = new DDPSDKVerifyPwdPageParams();
        paramsOut.token = DidipayAPI.getToken();

        // The singleton is initialized with a params object carrying the current token, then used
        // for authenticate.
        DidipayVerifyHttpManager.getInstance().init(context, paramsOut);

        DidipayVerifyHttpManager.getInstance().authenticate(params, new DidipayVerifyHttpManager.VerifyPwdCallback(){
            @Override
            public void onSuccess(DidipayVerifyBaseResponse response) {
                // A null or unsuccessful response is reported as a failure with code 0 and a null
                // message.
                if (response == null || !response.isSuccess()) {
                    faceCallback2.onFail(0, null);
                    return;
                }
                final DidipayAuthCtrlModel authCtrlModel = DidipayCovertUtils.convertJsonToObj(response.data,
                        DidipayAuthCtrlModel.class);
                int authType = authCtrlModel.getAuthType();
                // Auth type 1 launches face recognition. Any other type is reported as a failure
                // with code 0 and a null message.
                if (authType == 1) {
                    faceAuth(context, authCtrlModel.getSessionId(), faceCallback2);
                } else {
                    faceCallback2.onFail(0, null);
                }
            }
            @Override
            public void onFailure(int statusCode, String responseString) {
                faceCallback2.onFail(statusCode, responseString);
            }
        });
    }

    private static void faceAuth(Context context, final String sessionId, final DidipayFaceSDK.IFaceCallback2 callback) {
        // The token is read again from DidipayAPI here rather than passed down from goToFaceAuth.
        goToFace(context, sessionId, DidipayAPI.getToken(), 30027, new DiFace.FaceCallback() {
            @Override
            public void onResult(DiFaceResult faceResult) {
                // A result code of 0 counts as success and leads to the server notification. An
                // exception thrown while starting that call becomes a failure with code 0 and an
                // empty message.
                if (null != faceResult && null != faceResult.resultCode
                        && faceResult.resultCode.resultCode == 0) {
                    try {
                        faceNotify(sessionId, callback);
                    } catch (Exception e) {
                        callback.onFail(0, "");
                    }

                } else if (null != faceResult && null != faceResult.resultCode) {
                    callback.onFail(faceResult.resultCode.resultCode,
                            faceResult.resultCode.getMessage());
                }

            }
        });
    }

    private static void faceNotify(final String session_id, final DidipayFaceSDK.IFaceCallback2 callback) {
        DidipayVerifyHttpManager.getInstance().faceNotify(session_id, new DidipayVerifyHttpManager.VerifyPwdCallback() {
            @Override
            public void onSuccess(DidipayVerifyBaseResponse response) {
                // Any reply through onSuccess counts as success, whatever the response holds.
                // Through the proxy, this records two completion events when the caller implements
                // IFaceCallback2: one from onSuccess and one from onSuccessWithResult.
                callback.onSuccess();
                Map<String, String> result = new HashMap<>();
                result.put("session_id", session_id);
                callback.onSuccessWithResult(result);
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                callback.onFail(statusCode, responseString);
            }
        });
    }

    private static void goToFace(Context context, String sessionId, String token, int bizCode, DiFace.FaceCallback callback) {
        // DiFace is initialized again on every call, with debug off. The extra payload is an empty
        // JSON object, "{}".
        DiFace.initialize(new DiFaceConfig.Builder().setContext(context).setDebug(false).build());
        DiFaceParam param = new DiFaceParam();
        param.setBizCode(bizCode);
        param.setToken(token);
        param.setSessionId(sessionId);
        param.setExtra(new JSONObject().toString());
        DiFace.startFaceRecognition(param, callback);
    }

    private static DidipayFaceSDK.IFaceCallback2 initProxyCallback(final Context context, final DDPSDKFaceParams faceParams, final DidipayFaceSDK.IFaceCallback callback) {
        // A single map is shared by all callbacks of this proxy, so keys stay between events. For
        // example, after onFail has put r_code and r_msg, a later success event still carries
        // them.
        final Map<String, Object> ravenParams = new HashMap<>();
        DidiPayCollectionUtil.putAll(ravenParams, DidipayCovertUtils.objToMap(faceParams));
        return new DidipayFaceSDK.IFaceCallback2() {

            @Override
            public void onSuccessWithResult(Map<String, String> result) {
                // The result map is forwarded only if the caller implements IFaceCallback2.
                // Otherwise it is dropped and no event is recorded here.
                if (callback instanceof DidipayFaceSDK.IFaceCallback2) {
                    ((DidipayFaceSDK.IFaceCallback2) callback).onSuccessWithResult(result);
                    ravenParams.put("r_type", "SUCCESS");
                    RavenTrackUtils.getParamsAndTrack(context, ravenParams, "DidiPayFaceUtil_goToFaceAuth_Complete");
                }
            }

            @Override
            public void onSuccess() {
                // A null caller callback is tolerated, and the completion event is still recorded.
                if (callback != null) {
                    callback.onSuccess();
                }
                ravenParams.put("r_type", "SUCCESS");
                RavenTrackUtils.getParamsAndTrack(context, ravenParams, "DidiPayFaceUtil_goToFaceAuth_Complete");


            }

            @Override
            public void onFail(int code, String msg) {
                if (callback != null) {
                    callback.onFail(code, msg);
                }
                ravenParams.put("r_type", "FAIL");
                ravenParams.put("r_code", code);
                ravenParams.put("r_msg", msg);
                RavenTrackUtils.getParamsAndTrack(context, ravenParams, "DidiPayFaceUtil_goToFaceAuth_Complete");
            }
        };
    }

    public static void getAppSourceFromApollo(Context context) {
        // A null context returns early and leaves the cached app source unchanged.
        if (context == null) {
            return;
        }

        String appSource;
        ApolloConfig apolloConfig = ApolloClient.getToggle("ddpsdk_app_source");
        // When the Apollo toggle allows it, the experiment parameter keyed by the host app name is
        // used, with the converted app-name id as its default. Otherwise the converted id is used
        // directly.
        if ( null != apolloConfig && apolloConfig.isAllow()){
            appSource =
                    apolloConfig.getExperiment().getParam(SafeCollector.getAppName(context),
                            DidipayCovertUtils.appNameCovertId(SafeCollector.getAppName(context)));
        } else {
            appSource = DidipayCovertUtils.appNameCovertId(SafeCollector.getAppName(context));
        }
        DidipayCache.getInstance().setFaceAppSource(appSource);
    }
}
