/*
 * Provides the shared flow of the payment activities. onCreate reads the caller's parameters from
 * the intent extras into a HummerPayParam, then asks the subclass for a root layout, a content
 * container, a pay view and a pay manager, in that order. It then registers callbacks on the
 * manager so that success, cancel and error each end the activity. Every exit through
 * finishSuccess or finishFailure sets a result holding code 1 or 2 and finishes only after the
 * content's exit animation ends.
 */
package com.didi.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.FragmentActivity;

import com.didi.commoninterfacelib.statusbar.StatusBarHelper;
import com.didi.pay.HummerPayParam;
import com.didi.pay.PayBizContract;
import com.didi.pay.PayManager;
import com.didi.payment.base.utils.PayLog;
import com.didi.payment.base.utils.PaymentUtils;
import com.didi.payment.hummer.base.UPHMBaseView;
import com.didi.sdk.util.SystemUtil;
import com.didi.universal.pay.biz.R;
import com.didi.universal.pay.sdk.model.UniversalPayParams;
import com.didi.universal.pay.sdk.util.JsonUtil;

import java.io.Serializable;

public abstract class HummerPayBaseActivity extends FragmentActivity {
    private ViewGroup backgroundView;
    private ViewGroup contentContainer;
    /**
     * This is set true only by the success callback, and subclasses read it on back press to pick
     * the result code.
     */
    protected boolean paymentDone = false;
    /**
     * applyParams fills this during onCreate. It stays null if the extras held no usable
     * parameters, in which case the activity finishes.
     */
    protected HummerPayParam payParam;
    protected PayBizContract payHelper;
    private UPHMBaseView payView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PayManager.getInstance().init(getApplication());
        PayManager.getInstance().initWithActivity(this);
        super.onCreate(savedInstanceState);
        SystemUtil.init(this);
        StatusBarHelper.setStatusBarColor(this, true, 0);
        Bundle extras = getIntent().getExtras();
        if (isNull(extras)) {
            finish();
            return;
        }
        Serializable paramsSer = null;
        // A read that throws is only printed, which leaves paramsSer null so the next check closes
        // the activity.
        try {
            paramsSer = extras.getSerializable("universal_pay_params");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isNull(paramsSer)) {
            finish();
            return;
        }
        // The parameters may arrive either as a JSON string or as a UniversalPayParams object. Any
        // other Serializable leaves payParam null, and the check below then finishes the activity.
        if (paramsSer instanceof String) {
            String paramsJsonStr = (String) paramsSer;
            if (TextUtils.isEmpty(paramsJsonStr)) {
                finish();
            }
            applyParams(JsonUtil.objectFromJson(paramsJsonStr, UniversalPayParams.class));
            // The JSON string in the extras is replaced by the filled HummerPayParam under the
            // same key.
            extras.remove("universal_pay_params");
            extras.putSerializable("universal_pay_params", this.payParam);
        } else if (paramsSer instanceof UniversalPayParams) {
            applyParams((UniversalPayParams) paramsSer);
        }
        if (isNull(this.payParam)) {
            finish();
            return;
        }
        // The order matters here. createContentContainer looks up a view inside the root that
        // createRootLayout produced, createPayView must run before setHummerPayManager binds the
        // view, and registerPayCallback uses the payHelper that setHummerPayManager assigns.
        this.backgroundView = createRootLayout();
        setContentView(this.backgroundView);
        this.contentContainer = createContentContainer();
        this.payView = createPayView();
        // Clears the container so that it holds only the pay view.
        this.contentContainer.removeAllViews();
        this.contentContainer.addView(this.payView);
        setHummerPayManager();
        registerPayCallback();
        // The background and the content each get their own entry animation, and the exit
        // animations in playExitAnimation mirror them.
        Animation backAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.background_in_2);
        this.backgroundView.setAnimation(backAnimation);
        this.contentContainer.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_in_2));
    }

    /**
     * Copies the caller's fields into a reused or new HummerPayParam. area and terminalId are
     * fixed at 1, and the token comes from the locally stored "token" value. A null argument
     * finishes the activity and leaves payParam as it was.
     */
    private void applyParams(UniversalPayParams params) {
        if (params == null) {
            finish();
            return;
        }
        if (this.payParam == null) {
            this.payParam = new HummerPayParam();
        }
        this.payParam.wxAppID = params.wxAppid;
        this.payParam.outTradeID = params.outTradeId;
        this.payParam.out_token = params.outToken;
        this.payParam.type = params.type;
        this.payParam.businessContent = params.bizContent;
        this.payParam.sign = params.sign;
        this.payParam.signType = params.signType;
        this.payParam.productLine = params.bid;
        this.payParam.orderID = params.oid;
        this.payParam.area = 1;
        this.payParam.terminalId = 1;
        this.payParam.token = PaymentUtils.getString(getApplicationContext(), "token");
        this.payParam.pageName = params.pageName;
        this.payParam.payInfo = params.payInfo;
        this.payParam.tradeInfo = params.tradeInfo;
        // The channel id from the extra parameters wins when it is non-empty: an extra value "7"
        // gives "7", while an empty or null extra falls back to params.didipayChannelId.
        String paramDidiChannelId = params.getExtraParam("didipayChannelId");
        this.payParam.didipayChannelId = TextUtils.isEmpty(paramDidiChannelId) ? params.didipayChannelId : paramDidiChannelId;
    }

    private void registerPayCallback() {
        // Cancel and error both end with code 2. Only success sets paymentDone and ends with code
        // 1.
        this.payHelper.setCallback(new PayBizContract.PayCallback() {
            @Override
            public void onSuccess() {
                HummerPayBaseActivity.this.paymentDone = true;
                PayLog.info("HummerPay", "HummerPayBaseActivity", "pay success.");
                HummerPayBaseActivity.this.finishSuccess();
            }

            @Override
            public void onCancel() {
                PayLog.info("HummerPay", "HummerPayBaseActivity", "pay cancel.");
                HummerPayBaseActivity.this.finishFailure();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                PayLog.info("HummerPay", "HummerPayBaseActivity", "pay failed, code: " + errorCode + ", message: " + errorMessage);
                HummerPayBaseActivity.this.finishFailure();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Both result paths use RESULT_OK and carry the outcome in the "code" extra: 1 here for
     * success, and 2 in finishFailure.
     */
    public void finishSuccess() {
        Intent intent = new Intent();
        intent.putExtra("code", 1);
        setResult(RESULT_OK, intent);
        playExitAnimation();
    }

    public void finishFailure() {
        Intent intent = new Intent();
        intent.putExtra("code", 2);
        setResult(RESULT_OK, intent);
        playExitAnimation();
    }

    /**
     * The activity finishes when the content exit animation ends, not the background one. Without
     * a content container, it finishes at once.
     */
    public void playExitAnimation() {
        if (this.contentContainer != null) {
            Animation contentExitAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_out_2);
            contentExitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    HummerPayBaseActivity.this.finish();
                }
            });
            // Clears any entry animation still attached to each view before its exit animation
            // starts.
            this.contentContainer.clearAnimation();
            this.contentContainer.startAnimation(contentExitAnimation);
            this.backgroundView.clearAnimation();
            Animation backgroundExitAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.background_out_2);
            this.backgroundView.startAnimation(backgroundExitAnimation);
            backgroundExitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hides the background after it fades out.
                    HummerPayBaseActivity.this.backgroundView.setVisibility(View.GONE);
                }
            });
            return;
        }
        finish();
    }

    private boolean isNull(Object object) {
        return object == null;
    }

    public abstract ViewGroup createContentContainer();

    public abstract UPHMBaseView createPayView();

    public abstract ViewGroup createRootLayout();

    public abstract void setHummerPayManager();
}
