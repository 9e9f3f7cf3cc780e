/*
 * Signs PayPay agreements, reading everything from a HashMap bundle: "context", "bindType" and
 * "email". sign fetches a URL from the global sign server for channel type 182 and opens
 * PayPaySignWebActivity. openDetail opens the detail screen, and queryPolling makes a single
 * server query for the sign state. Results reach SignResultCallback.onResult as 0 for success, -1
 * when a screen does not return RESULT_OK, or -2 for server or network errors, always with an
 * empty third argument.
 */
package com.didi.payment.paymethod.sign.channel.signchannel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.didi.payment.base.loading.LoadingController;
import com.didi.payment.base.router.ActivityRouter;
import com.didi.payment.paymethod.open.callback.SignResultCallback;
import com.didi.payment.paymethod.server.global.GlobalSignRequester;
import com.didi.payment.paymethod.server.global.GlobalSignRequesterImpl;
import com.didi.payment.paymethod.server.global.request.PollingQueryRequest;
import com.didi.payment.paymethod.server.global.request.SignRequest;
import com.didi.payment.paymethod.server.global.response.SignPollingQueryResp;
import com.didi.payment.paymethod.server.global.response.SignResultResp;
import com.didi.payment.paymethod.sign.channel.MapSignChannel;
import com.didi.payment.paymethod.sign.channel.paypay.activity.PayPaySignDetailActivity;
import com.didi.payment.paymethod.sign.channel.paypay.activity.PayPaySignWebActivity;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.HashMap;

public class PayPaySignChannel implements MapSignChannel {

    @Override
    public void sign(HashMap<String, Object> bundle, final SignResultCallback callback) {
        // Returns without notice when the bundle or callback is null, or when no Activity can be
        // resolved from "context".
        if (bundle == null || callback == null) {
            return;
        }
        final Activity activity = getActivity(bundle, "context");
        // Becomes 0 when "bindType" is absent or not an Integer.
        final int bindType = getInt(bundle, "bindType");
        if (activity == null) {
            return;
        }
        // Shown before the request; each of the two server callbacks dismisses it.
        showLoading();
        final GlobalSignRequester requester = new GlobalSignRequesterImpl(activity);
        SignRequest signRequest = new SignRequest();
        signRequest.bindType = bindType;
        signRequest.channelType = 182;
        requester.sign(signRequest, new RpcService.Callback<SignResultResp>() {
            @Override
            public void onSuccess(SignResultResp signResultResp) {
                hideLoading();
                // The loading indicator is still hidden here, but a null response never reaches
                // the callback.
                if (signResultResp == null) {
                    return;
                }
                if (signResultResp.errNo == 0) {
                    // The server's backUrl becomes the web activity's token, and pollingTimes and
                    // pollingFrequency control how that activity polls.
                    launchPayPayWeb(activity, signResultResp.newSignUrl, signResultResp.backUrl, signResultResp.pollingTimes, signResultResp.pollingFrequency, callback);
                } else {
                    // A server error returns -2 with the server's message.
                    callback.onResult(-2, signResultResp.errMsg, "");
                }
            }

            @Override
            public void onFailure(IOException e) {
                hideLoading();
                if (callback != null) {
                    callback.onResult(-2, "", "");
                }
            }
        });
    }

    @Override
    public void openDetail(HashMap<String, Object> bundle, final SignResultCallback callback) {
        if (bundle == null || callback == null) {
            return;
        }
        final Activity activity = getActivity(bundle, "context");
        // The detail screen receives the "email" entry as its token, or "" when it is missing or
        // not a String.
        String token = getString(bundle, "email");
        if (activity == null) {
            return;
        }
        PayPaySignDetailActivity.start(activity, token, new ActivityRouter.ResultCallback() {
            @Override
            public void onActivityResult(int requestCode, Intent data) {
                // The detail screen's RESULT_OK gives 0; any other result gives -1.
                if (requestCode == Activity.RESULT_OK) {
                    callback.onResult(0, "", "");
                } else {
                    callback.onResult(-1, "", "");
                }
            }
        });
    }

    @Override
    public void queryPolling(HashMap<String, Object> bundle, final SignResultCallback callback) {
        if (bundle == null || callback == null) {
            return;
        }
        // A plain Context is enough for this query, so a Fragment or a non-Activity Context also
        // works, and no loading indicator appears.
        Context context = getContext(bundle, "context");
        if (context == null) {
            return;
        }
        final GlobalSignRequester requester = new GlobalSignRequesterImpl(context);
        PollingQueryRequest pollingQueryRequest = new PollingQueryRequest();
        pollingQueryRequest.channelType = 182;
        // Asks for channel 182 with query type 1. errNo 0 gives 0 and a server error gives -2 with
        // its message. A network failure gives -2 with "", and a null response calls nothing.
        pollingQueryRequest.queryType = 1;
        requester.queryPolling(pollingQueryRequest, new RpcService.Callback<SignPollingQueryResp>() {
            @Override
            public void onSuccess(SignPollingQueryResp signPollingQueryResp) {
                if (signPollingQueryResp == null) {
                    return;
                }
                if (signPollingQueryResp.errNo == 0) {
                    callback.onResult(0, "", "");
                } else {
                    callback.onResult(-2, signPollingQueryResp.errMsg, "");
                }
            }

            @Override
            public void onFailure(IOException e) {
                callback.onResult(-2, "", "");
            }
        });
    }

    private void launchPayPayWeb(Activity activity, String url, String token, int pollingTimes, int pollingFrequency, final SignResultCallback callback) {
        if (activity == null || callback == null) {
            return;
        }
        // The web activity's RESULT_OK becomes 0, and every other result code becomes -1.
        PayPaySignWebActivity.start(activity, url, token, pollingTimes, pollingFrequency, new ActivityRouter.ResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    callback.onResult(0, "", "");
                } else {
                    callback.onResult(-1, "", "");
                }
            }
        });
    }

    /**
     * Returns a Context entry directly, or a Fragment's getContext, which is null while the
     * fragment is detached. Any other entry, or an empty key, yields null.
     */
    private Context getContext(HashMap<String, Object> bundle, String key) {
        if (bundle == null || TextUtils.isEmpty(key)) {
            return null;
        }
        Object contextObj = bundle.get(key);
        if (contextObj instanceof Context) {
            return (Context) contextObj;
        }
        if (contextObj instanceof Fragment) {
            return ((Fragment) contextObj).getContext();
        }
        return null;
    }

    /**
     * Same lookup as getContext but only an Activity is accepted, so an application context yields
     * null.
     */
    private Activity getActivity(HashMap<String, Object> bundle, String key) {
        if (bundle == null || TextUtils.isEmpty(key)) {
            return null;
        }
        Object contextObj = bundle.get(key);
        if (contextObj instanceof Activity) {
            return (Activity) contextObj;
        }
        if (contextObj instanceof Fragment) {
            return ((Fragment) contextObj).getActivity();
        }
        return null;
    }

    /**
     * A value stored as a Long or a String, for example 2L or "2", reads as 0; only a boxed
     * Integer is returned.
     */
    private int getInt(HashMap<String, Object> bundle, String key) {
        if (bundle == null || TextUtils.isEmpty(key)) {
            return 0;
        }
        Object obj = bundle.get(key);
        if(obj instanceof Integer){
            return (Integer)obj;
        }else{
            return 0;
        }
    }

    private String getString(HashMap<String, Object> bundle, String key) {
        if (bundle == null || TextUtils.isEmpty(key)) {
            return "";
        }
        Object obj = bundle.get(key);
        if(obj instanceof String){
            return (String)obj;
        }else{
            return "";
        }
    }

    /**
     * Both loading helpers do nothing when LoadingController has no instance.
     */
    private static void showLoading() {
        if (LoadingController.getInstance() != null) {
            LoadingController.getInstance().show();
        }
    }

    private static void hideLoading() {
        if (LoadingController.getInstance() != null) {
            LoadingController.getInstance().dismiss();
        }
    }
}
