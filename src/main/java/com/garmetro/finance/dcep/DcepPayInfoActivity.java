/*
 * Shows a payment sheet pinned to the bottom of the screen. It reads DcepPayParams from the
 * launching intent, passes them to DcepPayManager, and shows PayInfoFragment under the tag
 * "pay_info". The activity is the PayContract callback for its fragments and for the verify-code
 * dialog. It stacks PayMethodFragment on the back stack, sends a chosen method back to the
 * "pay_info" fragment, and asks that fragment's presenter to poll the pay result. The channel id
 * from the params is kept so callers can ask which wallet is selected.
 */
package com.garmetro.finance.dcep;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.didi.commoninterfacelib.statusbar.StatusBarHelper;
import com.garmetro.finance.dcep.fragment.PayContract;
import com.garmetro.finance.dcep.fragment.PayInfoFragment;
import com.garmetro.finance.dcep.fragment.PayMethodFragment;
import com.garmetro.finance.dcep.net.DcepPayManager;
import com.garmetro.finance.dcep.net.response.DcepOrderInfo;
import com.garmetro.finance.dcep.net.response.DcepPrepayResponse;
import com.garmetro.finance.dcep.view.verifycode.VerifyCodeDialog;

import java.util.List;

public class DcepPayInfoActivity extends AppCompatActivity implements PayContract {

    private FragmentManager fragmentManager;
    private String channelId;
    public List<DcepOrderInfo.PayMethod> payMethods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Slides the sheet in from the bottom; the matching exit animation is played in onKeyDown
        // when the activity finishes.
        overridePendingTransition(R.anim.dcep_anim_bottom_in, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarHelper.setLightStatusBar(this, true);
        }

        // On API level 26 exactly, the orientation is left unspecified; on every other level it is
        // locked to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.dcep_activity_pay_info);

        DcepPayParams dcepPayParams = (DcepPayParams) getIntent().getSerializableExtra(DcepPayParams.DCEP_PARAMS);

        // Without params the activity finishes at once, before the manager is set up or any
        // fragment is added.
        if (isParamsMissing(dcepPayParams)) {
            finish();
            return;
        }

        this.channelId = dcepPayParams.getChannelId();
        // Full width, height that fits the content, anchored to the bottom, so it looks like a
        // sheet; touches outside it do not close it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setFinishOnTouchOutside(false);

        // 初始化
        DcepPayManager.getInstance().init(this, dcepPayParams);

        fragmentManager = getSupportFragmentManager();
        PayInfoFragment payInfoFragment = PayInfoFragment.newInstance();
        payInfoFragment.setCallback(this);
        // This add is not put on the back stack, so it stays as the base layer and the back stack
        // count reflects only the fragments stacked on top of it.
        fragmentManager.beginTransaction().add(R.id.container, payInfoFragment, "pay_info").commit();
    }

    @Override
    public void openPayMethods(String channelId) {
        PayMethodFragment payMethodFragment = PayMethodFragment.newInstance(channelId);
        payMethodFragment.setCallback(this);
        // Enter slides in from the right and the old view leaves to the left; popping plays the
        // reverse pair. addToBackStack lets close() and the back key remove it.
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.dcep_slide_right_in, R.anim.dcep_slide_left_out,
                R.anim.dcep_slide_left_in, R.anim.dcep_slide_right_out)
                .add(R.id.container, payMethodFragment, "pay_method")
                .addToBackStack(null).commit();
    }

    @Override
    public void close() {
        // Pops only the top back stack entry; with an empty stack nothing happens and the activity
        // stays open.
        fragmentManager.popBackStack();
    }

    @Override
    public void pay(DcepPrepayResponse.SecurityInfo securityInfo, String orderId, String payorderId, String merchantId) {
        // Each call builds a new dialog with this activity as its pay callback.
        VerifyCodeDialog verifyCodeDialog = new VerifyCodeDialog(this);
        verifyCodeDialog.setPayCallback(this);
        verifyCodeDialog.setOrderParams(orderId, payorderId, merchantId, securityInfo);
        verifyCodeDialog.show();
    }

    @Override
    public void selectMethod(DcepOrderInfo.PayMethod payMethod) {
        PayInfoFragment payInfoFragment = (PayInfoFragment) fragmentManager.findFragmentByTag("pay_info");
        // The selection is dropped silently if the info fragment is gone, not attached, or its
        // presenter is not ready yet.
        if (payInfoFragment == null || !payInfoFragment.isAdded() || payInfoFragment.isDetached() || payInfoFragment.getPresenter() == null) {
            return;
        }

        payInfoFragment.onPayMethodSelected(payMethod);
    }

    @Override
    public void showWaiting() {
        PayInfoFragment payInfoFragment = (PayInfoFragment) fragmentManager.findFragmentByTag("pay_info");
        if (payInfoFragment == null || !payInfoFragment.isAdded() || payInfoFragment.isDetached()) {
            return;
        }
        payInfoFragment.getPresenter().pollPayResult();
    }

    @Override
    public String getSelectedWalletId() {
        return channelId;
    }

    /**
     * Returns true for every key, so no key reaches the default handling. Back pops a stacked
     * fragment if there is one, and otherwise finishes with the slide-out animation.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (fragmentManager.getBackStackEntryCount() >= 1) {
                fragmentManager.popBackStack();
            } else {
                finish();
                overridePendingTransition(0, R.anim.dcep_anim_bottom_out);
            }

            return true;
        }
        return true;
    }

    /**
     * Only null counts as missing; empty fields inside the params pass.
     */
    private boolean isParamsMissing(DcepPayParams params) {
        return params == null;
    }
}
