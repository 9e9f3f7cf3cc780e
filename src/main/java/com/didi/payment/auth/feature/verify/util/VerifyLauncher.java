package com.didi.payment.auth.feature.verify.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.payment.auth.api.verify.VerifyApiImpl;
import com.didi.payment.auth.api.verify.bean.BindUrlBean;
import com.didi.payment.auth.open.feature.callback.AuthCodeCallback;
import com.didi.payment.base.utils.PayLog;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * Opens the verification of a pay channel outside the app: asks the verify server for the channel's
 * bind page and opens it. The channel (its app) answers through the external-intent broadcast the
 * caller listens to; a failure to get or open the page is reported here.
 */
public class VerifyLauncher {

    public static void launch(final Activity activity, final String productId, final int channelId, final AuthCodeCallback callback) {
        new VerifyApiImpl(activity.getApplicationContext()).bindChannel(channelId, new RpcService.Callback<BindUrlBean>() {
            @Override
            public void onSuccess(BindUrlBean bean) {
                if (bean == null || bean.errno != 0 || TextUtils.isEmpty(bean.url)) {
                    PayLog.warn("PayAuth", "VerifyLauncher", "no bind page for channel " + channelId + ", product " + productId);
                    fail(bean == null ? null : bean.errmsg);
                    return;
                }
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.url)));
                } catch (Exception e) {
                    fail(e.getMessage());
                }
            }

            @Override
            public void onFailure(IOException e) {
                fail(e == null ? null : e.getMessage());
            }

            private void fail(String message) {
                if (callback != null) {
                    callback.onFailure(message);
                }
            }
        });
    }
}
