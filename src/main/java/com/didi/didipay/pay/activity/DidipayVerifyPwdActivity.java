/*
 * Shows a bottom-docked payment-password sheet whose content view and behavior come from a
 * VerifyPwdPresenter built from the page parameters in the intent. The activity passes lifecycle
 * steps, activity results and back presses on to that presenter, and clears the shared payment
 * cache when it is destroyed.
 */
package com.didi.didipay.pay.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.didi.didipay.R;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.presenter.impl.VerifyPwdPresenter;
import com.didi.didipay.pay.util.DidipayCache;
import com.didi.didipay.pay.util.RavenUtils;

/**
 * 支付密码输入页面
 */
public class DidipayVerifyPwdActivity extends Activity {

    /**
     * Intent extra key under which the caller puts a DDPSDKVerifyPwdPageParams.
     */
    public static final String EXTRA_PAGE_PARAMS = "extraPageParams";

    private VerifyPwdPresenter verifyPresenter;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android O (API 26) gets an unspecified orientation; every other version is locked to
        // portrait.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // A missing extra yields null, which is passed on to the presenter as is.
        DDPSDKVerifyPwdPageParams pageParams = (DDPSDKVerifyPwdPageParams) getIntent().getSerializableExtra(EXTRA_PAGE_PARAMS);
        verifyPresenter = new VerifyPwdPresenter(this,pageParams);
        // onCreate must run before getView, whose result becomes the content view.
        verifyPresenter.onCreate();

        setContentView((View) verifyPresenter.getView());

        // Full width and content height with bottom gravity make the window sit as a sheet along
        // the bottom edge.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // Touching outside the sheet does not close it.
        setFinishOnTouchOutside(false);
        initRaven();

        overridePendingTransition(R.anim.didipay_anim_bottom_in, 0);
    }

    private void initRaven() {
        RavenUtils.init(getApplication());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (verifyPresenter != null) {
            verifyPresenter.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.didipay_anim_bottom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DidipayCache.getInstance().resetCache();
        if (verifyPresenter != null) {
            verifyPresenter.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, and only then is the presenter told about the back
        // press.
        super.onBackPressed();
        if (verifyPresenter != null) {
            verifyPresenter.onBackPressed();
        }
    }
}
