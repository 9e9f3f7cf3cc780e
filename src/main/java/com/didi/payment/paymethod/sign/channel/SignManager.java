package com.didi.payment.paymethod.sign.channel;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.payment.paymethod.open.callback.SignCallback;
import com.didi.payment.paymethod.open.callback.SignResultCallback;
import com.didi.payment.paymethod.open.param.SignParam;
import com.didi.payment.paymethod.server.SignService;
import com.didi.payment.paymethod.server.SignServiceImpl;
import com.didi.payment.paymethod.server.bean.SignResult;
import com.didi.payment.paymethod.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/** Server side of the sign channels: asks for the sign url, polls the status, ends the flow. */
public class SignManager {
    /** Result of a sign request: the sign url and parameters, or the error. */
    public interface ChannelCallback {
        void onSuccess(SignResult result);

        void onFailure(int errno, String errMsg);
    }

    private final SignService service;
    private boolean cancelled;

    public SignManager(Context context) {
        service = new SignServiceImpl(context);
    }

    /**
     * Starts the channel of param.channelId on a headless fragment of the activity; the fragment
     * hands the result of the page the channel opened (add a card, sign page) and the return to the
     * screen back to the channel.
     */
    public static void sign(FragmentActivity activity, SignParam param, SignCallback callback) {
        if (activity == null || param == null) return;
        HostFragment host = new HostFragment();
        host.channel = SignChannelFactory.getChannel(activity, param.channelId);
        activity.getSupportFragmentManager().beginTransaction().add(host, "SignManager").commitNowAllowingStateLoss();
        host.channel.sign(host, param, callback);
    }

    /** The headless fragment a channel opens its pages from. */
    public static class HostFragment extends Fragment {
        SignChannel channel;

        @Override
        public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (channel != null) {
                channel.onActivityResult(resultCode);
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (channel != null) {
                channel.onResume();
            }
        }
    }

    public void cancel() {
        cancelled = true;
    }

    /** Polls the sign status once and reports it. */
    public void querySign(int channelType, int actionType, String signScene, final SignResultCallback callback) {
        service.pollingQuery(channelType, 1, actionType, signScene, new RpcService.Callback<SignStatus>() {
            @Override
            public void onSuccess(SignStatus status) {
                if (callback == null) return;
                if (status == null) callback.onResult(-1, "", "");
                else callback.onResult(status.errNo, status.errMsg, "");
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) callback.onResult(-1, "", "");
            }
        });
    }

    /** Ends the sign flow of the channel and hands the code and message to the callback. */
    public void cancelSign(int channelType, int code, String message, SignResultCallback callback) {
        if (callback != null) {
            callback.onResult(code, message, "");
        }
    }

    public void startSign(int channelId, int bindType, ChannelCallback callback) {
        requestSign(channelId, bindType, null, null, null, callback);
    }

    public void startSign(int channelId, int bindType, String appId, String returnUrl, String signScene, ChannelCallback callback) {
        requestSign(channelId, bindType, appId, returnUrl, signScene, callback);
    }

    public void requestWebSign(int channelId, int bindType, ChannelCallback callback) {
        requestSign(channelId, bindType, null, null, null, callback);
    }

    public void requestSign(int channelId, int bindType, String appId, String returnUrl, String signScene, final ChannelCallback callback) {
        cancelled = false;
        service.withholdSign(channelId, bindType, appId, returnUrl, signScene, new RpcService.Callback<SignResult>() {
            @Override
            public void onSuccess(SignResult result) {
                if (cancelled || callback == null) return;
                if (result == null) callback.onFailure(-1, "");
                else if (result.errNo == 0) callback.onSuccess(result);
                else callback.onFailure(result.errNo, result.errMsg);
            }

            @Override
            public void onFailure(IOException e) {
                if (!cancelled && callback != null) callback.onFailure(-1, "");
            }
        });
    }
}
