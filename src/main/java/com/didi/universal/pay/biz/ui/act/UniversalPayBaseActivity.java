/*
 * Base activity for the pay screen: it reads pay parameters from the launching intent, either as a
 * JSON string or as a ready parameter object, and closes itself when none can be obtained.
 * Subclasses supply the root view, the container and the pay view. onCreate sets the root as
 * content, places the pay view as the container's only child and plays entrance animations.
 * Closing goes through exitWithAnimation, which plays exit animations and finishes when the
 * container's animation ends; the two result methods set a code extra before calling it.
 */
package com.didi.universal.pay.biz.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.FragmentActivity;

import com.didi.commoninterfacelib.statusbar.StatusBarHelper;
import com.didi.sdk.util.SystemUtil;
import com.didi.universal.pay.biz.R;
import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.sdk.model.UniversalPayParams;
import com.didi.universal.pay.sdk.util.JsonUtil;

import java.io.Serializable;

public abstract class UniversalPayBaseActivity extends FragmentActivity {

    // 结构：
    // RootView：整个activity的根，作为内容视图。
    // Container：盛放PayView的容器。
    // PayView：最终添加到Container里面。


    private UniversalPayParams payParams;

    /**
     * Root view from createRootView; it is animated on entry and exit and hidden once its exit
     * animation ends.
     */
    private ViewGroup backgroundView;
    /**
     * Holds the pay view; it stays null if onCreate returned early, which makes exitWithAnimation
     * finish at once.
     */
    private ViewGroup bottomContainer;
    private IUniversalPayView payView;

    /**
     * 创建根容器，作为activity的内容视图。
     */
    abstract public ViewGroup createRootView();

    /**
     * 创建底部容器，payView会被添加到这个容器中。
     *
     * @return 底部容器。
     */
    abstract public ViewGroup createContainer();

    /**
     * 创建IUniversalPayView对象。这个view会被添加到bottom container中
     *
     * @return payView
     */
    abstract public IUniversalPayView createPayView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtil.init(this);
        StatusBarHelper.setStatusBarColor(this, true, 0);

        Bundle bundle = getIntent().getExtras();
        // finish() only marks the activity to close and does not return, so the steps below still
        // run; with a null bundle the getSerializable call throws inside the try and the value
        // stays null.
        finishIfNull(bundle);

        Serializable exterPayParams = null;
        try {
            exterPayParams = bundle.getSerializable("universal_pay_params");
        } catch (Exception e) {
            e.printStackTrace();
        }
        finishIfNull(exterPayParams);

        // A JSON string is parsed and written back under the same key as the parsed object, so the
        // extras hold the object form afterwards.
        if (exterPayParams instanceof String) {
            String exterPayParamsJson = (String) exterPayParams;
            if (TextUtils.isEmpty(exterPayParamsJson)) {
                finish();
                return;
            }
            payParams = JsonUtil.objectFromJson(exterPayParamsJson, UniversalPayParams.class);
            bundle.remove("universal_pay_params");
            bundle.putSerializable("universal_pay_params", payParams);
        } else if (exterPayParams instanceof UniversalPayParams) {
            payParams = (UniversalPayParams) exterPayParams;
        }
        finishIfNull(payParams);
        // This return is what actually stops setup when no parameters were obtained, including
        // when the extra is of any type other than the two handled above.
        if (payParams == null) {
            return;
        }

        backgroundView = createRootView();
        ViewGroup root = backgroundView;
        setContentView(root);

        bottomContainer = createContainer();
        payView = createPayView();
        // Clearing first keeps the pay view as the container's only child.
        bottomContainer.removeAllViews();
        bottomContainer.addView(payView.getView());

        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.background_in_2);
        backgroundView.setAnimation(animation);

        Animation bottomInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_in_2);
        bottomContainer.setAnimation(bottomInAnimation);
    }

    private void finishIfNull(Object object) {
        if (object == null) {
            finish();
        }
    }

    public UniversalPayParams getPayParams() {
        return payParams;
    }


    @Override
    public void finish() {
        super.finish();
    }

    public void finishWithResultCode1() {
        Intent data = new Intent();
        data.putExtra("code", 1);
        // Both result methods reply with RESULT_OK and differ only in the code extra, 1 or 2.
        setResult(RESULT_OK, data);
        exitWithAnimation();
    }

    public void finishWithResultCode2() {
        Intent data = new Intent();
        data.putExtra("code", 2);
        setResult(RESULT_OK, data);
        exitWithAnimation();
    }

    public void exitWithAnimation() {
        // Null only when onCreate stopped before building views; then there is nothing to animate
        // and the activity finishes immediately.
        if (bottomContainer != null) {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_out_2);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    finish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Clearing any running entrance animation lets the exit animation replace it; the
            // activity finishes only in this animation's end callback.
            bottomContainer.clearAnimation();
            bottomContainer.startAnimation(animation);

            backgroundView.clearAnimation();
            Animation backgroundOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.background_out_2);
            backgroundView.startAnimation(backgroundOutAnimation);
            backgroundOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Keeps the background hidden once its own exit animation completes,
                    // independently of when finish runs.
                    backgroundView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            finish();
        }
    }
}
