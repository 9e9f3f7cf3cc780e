package com.didi.payment.auth.feature.verify.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.auth.feature.verify.fragmemt.VerifyDialogFragment;
import com.didi.payment.auth.open.feature.callback.VerifyCallback;
import com.didi.payment.auth.open.feature.param.VerifyParam;

/**
 * An empty screen that hosts the verify dialog for a caller whose activity cannot host fragments;
 * the dialog finishes it when it goes.
 */
public class VerifyEmptyActivity extends FragmentActivity {

    private static final String EXTRA_PARAM = "VERIFY_PARAM";

    /** The callback of the dialog being opened (a callback can't travel in the intent). */
    private static VerifyCallback pendingCallback;

    public static void start(Activity activity, VerifyParam param, VerifyCallback callback) {
        pendingCallback = callback;
        Intent intent = new Intent(activity, VerifyEmptyActivity.class);
        intent.putExtra(EXTRA_PARAM, param);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VerifyParam param = (VerifyParam) getIntent().getSerializableExtra(EXTRA_PARAM);
        VerifyCallback callback = pendingCallback;
        pendingCallback = null;
        if (param == null) {
            finish();
            return;
        }
        // a screen made again keeps the dialog the fragment manager restores
        if (savedInstanceState == null) {
            VerifyDialogFragment.newInstance(param, callback).show(getSupportFragmentManager(), "VerifyDialogFragment");
        }
    }
}
