/*
 * Starts PosPayActivity with the params serialized by Gson into the pos_params extra, which is the
 * key PosPayActivity parses back. The outcome is routed through InlineActivityHelper: the helper's
 * onSuccess is forwarded to callback.onSuccess and its onFailure to callback.onCancel. A null
 * callback simply drops the outcome.
 */
package com.weltetor.nova.pospay;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.weltetor.nova.pospay.inlineactivityresult.ActivityResult;
import com.weltetor.nova.pospay.inlineactivityresult.InlineActivityHelper;
import com.weltetor.nova.pospay.inlineactivityresult.callbacks.ResultCallbacks;

public class PosPayLauncher {

    public static void start(FragmentActivity activity, PosPayParams params,
                             PayResultCallback callback) {
        Intent intent = new Intent(activity, PosPayActivity.class);
        intent.putExtra("pos_params", new Gson().toJson(params));

        // The result code is not inspected here; only which ResultCallbacks method the helper
        // invokes matters.
        InlineActivityHelper.startForResult(activity, intent, new ResultCallbacks() {
            @Override
            public void onSuccess(ActivityResult result) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(ActivityResult result) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }
}
