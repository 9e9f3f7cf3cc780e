/*
 * Screen for signing up to the credit-pay channel whose code is 161. start() opens it for a result
 * with an optional SignInfo extra. onCreate builds a presenter around this activity as its view,
 * reads the extra, binds the views, and asks the presenter for the sign status only when no
 * SignInfo was passed. The view callbacks then fill the texts from the chosen SignInfo, show or
 * hide a loading dialog, and on a successful sign lock the button and report RESULT_OK to the
 * caller.
 */
package com.didi.payment.paymethod.creditpay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.commoninterfacelib.statusbar.StatusBarHelper;
import com.didi.payment.paymethod.R;
import com.didi.payment.paymethod.creditpay.contract.SignContract.CreditPaySignContract;
import com.didi.payment.paymethod.creditpay.contract.SignContract.CreditPaySignView;
import com.didi.payment.paymethod.creditpay.presenter.CreditPaySignPresenter;
import com.didi.payment.paymethod.server.bean.SignInfo;
import com.didi.payment.paymethod.server.bean.SignStatus;
import com.didi.sdk.view.dialog.LoadingDialogFragment;
import com.didi.sdk.view.titlebar.CommonTitleBar;

public class CreditPayActivity extends FragmentActivity implements CreditPaySignView {

    private CommonTitleBar titleBar;
    private TextView subtitleView;
    private TextView noticeView;
    private TextView commitButton;
    private CreditPaySignContract presenter;
    private LoadingDialogFragment loadingDialog;
    private SignInfo signInfo;

    /**
     * The extra is added only when non-null. Request code 161 is the same number used as the
     * channel id when signing and when picking from the status list, and the result reaches the
     * fragment's onActivityResult.
     */
    public static void start(Fragment fragment, SignInfo signInfo) {
        Intent intent = new Intent(fragment.getContext(), CreditPayActivity.class);
        if (signInfo != null) {
            intent.putExtra("SIGN_INFO", signInfo);
        }
        fragment.startActivityForResult(intent, 161);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that it applies to the window and to the
        // layout inflated afterwards.
        setupWindow();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymethod_activity_didi_credit_pay);
        // The presenter must exist before initViews, because the commit button's listener calls
        // it.
        presenter = new CreditPaySignPresenter(this);
        // Must run before initViews, which fills the texts from signInfo.
        loadSignInfo();
        initViews();
        // Runs last because onSignStatusLoaded writes into the views bound above.
        requestSignIfNeeded();
    }

    private void setupWindow() {
        setTheme(R.style.GlobalActivityTheme);
        StatusBarHelper.setStatusBarColor(this, true, getResources().getColor(R.color.white));
    }

    private void loadSignInfo() {
        // This is null when the activity was started without the extra.
        signInfo = (SignInfo) getIntent().getSerializableExtra("SIGN_INFO");
    }

    private void initViews() {
        titleBar = findViewById(R.id.title_bar);
        subtitleView = findViewById(R.id.subtitle);
        noticeView = findViewById(R.id.content_info);
        commitButton = findViewById(R.id.commit_btn);

        titleBar.setTitle(R.string.paymethod_didi_credit_pay_title);
        // INVISIBLE hides the right-hand button but keeps its space in the title bar.
        titleBar.setRightVisible(View.INVISIBLE);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setLeftImage(R.drawable.common_title_bar_btn_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.sign(161, 1);
            }
        });

        // Without a SignInfo the layout's default texts stay until onSignStatusLoaded supplies
        // one.
        if (signInfo != null) {
            commitButton.setText(signInfo.buttonMsg);
            subtitleView.setText(signInfo.activityMsg);
            noticeView.setText(signInfo.noticeMsg);
        }
    }

    private void requestSignIfNeeded() {
        if (signInfo == null) {
            presenter.querySignStatus();
        }
    }

    @Override
    public void showLoading(String text) {
        // Any earlier dialog is dismissed first, so repeated calls do not stack loading dialogs.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialogFragment();
        loadingDialog.setContent(text, true);
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void dismissLoading() {
        // Behaves the same as hideLoading.
        hideLoading();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onSignResult(int result) {
        // Only result 0 counts as success; any other value leaves the button enabled and the
        // screen unchanged.
        if (result == 0) {
            commitButton.setText(R.string.paymethod_didi_credit_pay_btn_signed);
            commitButton.setEnabled(false);
            // The caller then receives RESULT_OK when the activity finishes. Leaving through the
            // back button without a successful sign keeps the default RESULT_CANCELED.
            setResult(RESULT_OK);
        }
    }

    @Override
    public void showSignStatus(SignStatus signStatus) {
        onSignStatusLoaded(signStatus);
    }

    @Override
    public void onSignStatusLoaded(SignStatus signStatus) {
        // Takes the first entry whose channelId is 161. The loop variable shadows the field, so
        // the field is written as this.signInfo. If no entry matches, the earlier signInfo and the
        // texts stay as they were.
        if (signStatus.signInfoArrayList != null) {
            for (SignInfo signInfo : signStatus.signInfoArrayList) {
                if (signInfo.channelId == 161) {
                    this.signInfo = signInfo;
                    break;
                }
            }
        }
        if (signInfo != null) {
            commitButton.setText(signInfo.buttonMsg);
            subtitleView.setText(signInfo.activityMsg);
            noticeView.setText(signInfo.noticeMsg);
        }
    }

    @Override
    public Context getContext() {
        // getContext and getActivity both resolve to this activity through the provide methods.
        return provideContext();
    }

    @Override
    public FragmentActivity getActivity() {
        return provideActivity();
    }

    @Override
    public Context provideContext() {
        return this;
    }

    @Override
    public FragmentActivity provideActivity() {
        return this;
    }

}
