/*
 * Shows a signed PayPal account's email and lets the user remove it. A caller opens it through
 * start, which passes the email as an extra and registers a result callback with ActivityRouter.
 * onCreate sets the theme and status bar, inflates the layout, reads the email and builds the
 * presenter, then binds the views. Tapping remove logs an event and shows a confirmation dialog.
 * Confirming hands off to the presenter, which holds this activity as its view and can report back
 * through the loading, success and error methods here.
 */
package com.didi.payment.paymethod.sign.channel.paypal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.commoninterfacelib.statusbar.StatusBarHelper;
import com.didi.payment.base.router.ActivityRouter;
import com.didi.payment.base.view.GlobalLoading;
import com.didi.payment.base.view.GlobalToast;
import com.didi.payment.paymethod.R;
import com.didi.payment.paymethod.sign.channel.paypal.contract.PayPalDetailContract;
import com.didi.payment.paymethod.sign.channel.paypal.presenter.PayPalSignPresenter;
import com.didi.payment.paymethod.track.PaymentAnalytics;
import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.view.dialog.AlertDialogFragment;

public class PayPalSignDetailActivity extends FragmentActivity implements PayPalDetailContract.DetailView {

    private TextView contentTitleView, emailView, titleView, removeButton;
    private ImageView backButton;
    private String email;
    private PayPalDetailContract.DetailPresenter presenter;

    /**
     * The email goes under the "email" key, the same key initData reads, and the caller's callback
     * receives RESULT_OK after a successful removal.
     */
    public static void start(Activity from, String email, ActivityRouter.ResultCallback callBack) {
        Intent intent = new Intent(from, PayPalSignDetailActivity.class);
        intent.putExtra("email", email);
        ActivityRouter.with(from).startForResult(intent, callBack);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Theme and status bar are applied before super.onCreate and setContentView, so the layout
        // is inflated with GlobalActivityTheme.
        applyTheme();

        setStatusBar();

        super.onCreate(savedInstanceState);

        setContentView(R.layout.paymethod_activity_global_paypal_detail);

        initData();

        initViews();
    }

    private void initData() {
        Intent intent = getIntent();
        // finish only schedules the close, so with no intent the email stays null and the
        // presenter and views below are still set up.
        if (intent == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else {
            email = intent.getStringExtra("email");
        }

        // The presenter receives this activity as its DetailView.
        presenter = new PayPalSignPresenter(this);
    }

    private void initViews() {
        emailView = findViewById(R.id.tv_email);
        titleView = findViewById(R.id.tv_title);
        removeButton = findViewById(R.id.tv_right);
        backButton = findViewById(R.id.iv_left);
        contentTitleView = findViewById(R.id.tv_content_title);

        titleView.setText(R.string.one_payment_global_detail_page_paypal_title);
        removeButton.setText(R.string.one_payment_global_detail_page_remove_btn);
        contentTitleView.setText(R.string.one_payment_global_detail_page_paypal_title);
        // A null email shows as empty text.
        emailView.setText(email);

        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentAnalytics.trackPayPalRemoveClick(PayPalSignDetailActivity.this);
                showRemoveDialog(PayPalSignDetailActivity.this);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayPalSignDetailActivity.this.onBackPressed();
            }
        });

    }

    @Override
    public void showLoading() {
        // The loading indicator is placed relative to the title bar layout.
        GlobalLoading.show(this, R.id.layout_title_bar, true);
    }

    @Override
    public void hideLoading() {
        GlobalLoading.dismiss();
    }

    @Override
    public void onRemoveSuccess(String msg) {
        GlobalToast.showSuccess(this, msg);
        // RESULT_OK reaches the callback registered in start, telling the caller the account was
        // removed.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showError(String msg) {
        // Errors only show a toast, so the page stays open and the remove button can be tapped
        // again.
        GlobalToast.showError(this, msg);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    private void applyTheme() {
        setTheme(com.didi.payment.base.R.style.GlobalActivityTheme);
    }

    private void setStatusBar() {
        StatusBarHelper.setStatusBarColor(this, true, getResources().getColor(R.color.white));
    }

    private void showRemoveDialog(FragmentActivity activity) {
        final AlertDialogFragment dialog = new AlertDialogFragment.Builder(activity)
                .setMessage(activity.getString(R.string.one_payment_global_detail_page_paypal_dialog_remove_paypal_content))
                .setIcon(AlertController.IconType.INFO)
                .useDefaultStyle()
                .setNegativeButton(R.string.one_payment_global_detail_page_dialog_remove_negative, new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View clickView) {
                        dialog.dismiss();
                        PaymentAnalytics.trackPayPalRemoveCancelClick(PayPalSignDetailActivity.this);
                    }
                })
                .setPositiveButton(R.string.one_payment_global_detail_page_dialog_remove_positive, new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View clickView) {
                        // The dialog is dismissed first, then the presenter starts the removal and
                        // the confirm tap is logged.
                        dialog.dismiss();
                        presenter.removePayPal();
                        PaymentAnalytics.trackPayPalRemoveOkClick(PayPalSignDetailActivity.this);
                    }
                })
                .create();
        dialog.show(activity.getSupportFragmentManager(), "tag");
        // DialogFragment.show only commits a transaction, so the Dialog may not exist yet. After
        // 500 ms the dialog is made to ignore outside taps, and the null check covers a dialog not
        // created yet or already dismissed.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.getDialog() != null)
                    dialog.getDialog().setCanceledOnTouchOutside(false);
            }
        }, 500);
    }

    @Override
    public Activity getActivity() {
        // Gives the presenter the Activity it needs through the view contract.
        return this;
    }
}
