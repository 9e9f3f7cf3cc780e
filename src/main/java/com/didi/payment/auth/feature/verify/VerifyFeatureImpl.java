/*
 * Offers two verification flows. showVerify shows a dialog fragment when the activity is a
 * FragmentActivity and otherwise starts VerifyEmptyActivity. startVerify stores the auth-code
 * callback, registers a local broadcast receiver for the external intent action and then launches
 * the flow. When the broadcast arrives, the receiver reads the authCode query parameter from the
 * wrapped intent's URI, reports success or failure through the stored callback and unregisters
 * itself; a second startVerify replaces the stored callback.
 */
package com.didi.payment.auth.feature.verify;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.payment.auth.feature.verify.activity.VerifyEmptyActivity;
import com.didi.payment.auth.feature.verify.fragmemt.VerifyDialogFragment;
import com.didi.payment.auth.feature.verify.util.VerifyLauncher;
import com.didi.payment.auth.open.feature.VerifyFeature;
import com.didi.payment.auth.open.feature.callback.AuthCodeCallback;
import com.didi.payment.auth.open.feature.callback.VerifyCallback;
import com.didi.payment.auth.open.feature.param.VerifyParam;

public class VerifyFeatureImpl implements VerifyFeature {

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast wraps the real intent under the "intent" extra, and its data URI
            // carries the result, e.g. a URI ending in ?authCode=abc yields "abc".
            Intent targetIntent = intent.getParcelableExtra("intent");
            Uri uri = targetIntent.getData();
            if (uri == null) {
                // On failure the receiver is unregistered as well; a retry registers it again.
                callback.onFailure(null);
                unregisterReceiver(context);
                return;
            }
            // If the URI has no authCode parameter, getQueryParameter returns null and success is
            // still reported, with null.
            String authCode = uri.getQueryParameter("authCode");
            callback.onSuccess(authCode);
            unregisterReceiver(context);
        }
    };
    private AuthCodeCallback callback;

    @Override
    public void showVerify(Activity activity, VerifyParam param, VerifyCallback callback) {
        if (activity instanceof FragmentActivity) {
            showDialogFragment(((FragmentActivity) activity).getSupportFragmentManager(), param, callback);
        } else {
            VerifyEmptyActivity.start(activity, param, callback);
        }
    }

    private void showDialogFragment(FragmentManager fragmentManager, VerifyParam param, VerifyCallback callback) {
        VerifyDialogFragment dialogFragment = VerifyDialogFragment.newInstance(param, callback);
        dialogFragment.show(fragmentManager, "VerifyDialogFragment");
    }

    @Override
    public void startVerify(Activity activity, String productId, int channelID, AuthCodeCallback callback) {
        // Stored before the receiver is registered so the receiver can reach it once a broadcast
        // arrives.
        this.callback = callback;
        // Registration comes before launch so that a broadcast sent during the flow is not missed.
        registerReceiver(activity);
        VerifyLauncher.launch(activity, productId, channelID, callback);
    }

    private void registerReceiver(Activity activity) {
        IntentFilter filter = new IntentFilter("com.garmetro.action.EXTERNAL_INTENT");
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter);
    }

    private void unregisterReceiver(Context context) {
        // Uses the context passed to onReceive, not the activity used to register;
        // LocalBroadcastManager resolves both to the same application-wide instance.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

}
