/*
 * Lets the user confirm a card by entering an amount. The amount is sent with the card index and
 * product id to WithdrawVerifyPresenter, which answers through the CardEditView callbacks. The
 * inputs arrive as intent extras. The caller receives RESULT_OK with an int RESULT_KEY_TYPE of 2
 * from applyWindowStyle or 1 from finishWithTypeOne, and RESULT_CANCELED on back, the close icon
 * or either button of the failure dialog. The remove link asks for confirmation before asking the
 * presenter to cancel the withdrawal for this card.
 */
package com.didi.payment.creditcard.global.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.payment.base.utils.PaymentUtils;
import com.didi.payment.base.web.WebNavigator;
import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.global.contract.CardEditContract;
import com.didi.payment.creditcard.global.track.CardTracker;
import com.didi.payment.creditcard.global.helper.DialogHelper;
import com.didi.payment.creditcard.global.sign.WithdrawVerifyPresenter;
import com.didi.payment.creditcard.global.widget.DecimalEditText;

public class GlobalCreditCardVerificationActivity extends GlobalBaseActivity implements CardEditContract.CardEditView {

    /**
     * Read from intent extras in initData. Each stays null when the intent or the extra is
     * missing, and contentText then shows no text.
     */
    private String content;
    private String cardIndex;
    private String productId;

    private WithdrawVerifyPresenter presenter;

    private ImageView closeButton;
    private TextView removeButton;
    private TextView contentText;
    private DecimalEditText moneyEdit;
    private TextView commitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_payment_creditcard_global_activity_verify);
        // initData runs first so that content has already been read when initViews puts it on
        // screen.
        initData();
        initViews();
    }

    private void initData() {
        // Created before the intent is read, so the presenter exists even when getIntent returns
        // null.
        presenter = new WithdrawVerifyPresenter(this);
        Intent intent = getIntent();
        if (intent != null) {
            content = intent.getStringExtra("KEY_CONTENT");
            cardIndex = intent.getStringExtra("KEY_CARD_INDEX");
            productId = intent.getStringExtra("KEY_PRODUCT_ID");
        }
    }

    private void initViews() {
        closeButton = findViewById(R.id.iv_close);
        removeButton = findViewById(R.id.tv_remove);
        contentText = findViewById(R.id.tv_content);
        moneyEdit = findViewById(R.id.et_money);
        commitButton = findViewById(R.id.btn_commit);

        // Commit starts disabled. The watcher below enables it once the field holds at least one
        // character and disables it again when the field is emptied. Only the length is checked,
        // not the value of the amount.
        commitButton.setEnabled(false);
        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    commitButton.setEnabled(true);
                } else {
                    commitButton.setEnabled(false);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRemoveCardDialog();
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitVerification();
            }
        });
        contentText.setText(content);
    }

    @Override
    public void applyWindowStyle() {
        Intent intent = new Intent();
        intent.putExtra("RESULT_KEY_TYPE", 2);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void finishWithTypeOne() {
        Intent intent = new Intent();
        intent.putExtra("RESULT_KEY_TYPE", 1);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showVerifyDialog(String errorMsg, final String contactUrl) {
        // The first listener only cancels and closes. The second opens the contact page, then
        // cancels and closes.
        DialogHelper.showVerifyFailureDialog(this, errorMsg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWebPage(contactUrl);
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public void onSubmitDone() {

    }

    @Override
    public void onBackPressed() {
        // The close icon also calls this, so back and close both report RESULT_CANCELED to the
        // caller.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private void submitVerification() {
        // The amount goes to the presenter as trimmed text without parsing; for example, " 12.50 "
        // is sent as "12.50".
        String money = moneyEdit.getText().toString().trim();
        presenter.verifyWithdraw(money, cardIndex, productId);
    }

    private void openWebPage(String contactUrl) {
        if (TextUtils.isEmpty(contactUrl)) {
            String mCountryName = PaymentUtils.getConfigValue(getContext(), "country");
            if (!TextUtils.isEmpty(mCountryName)) {
                String upperCaseName = mCountryName.toUpperCase();
                if (upperCaseName.contains("BR")) {
                } else {
                }
            }
            contactUrl = "";
        }
        WebNavigator.open(this, contactUrl, "");
    }

    private void showRemoveCardDialog() {
        // Confirming asks the presenter to cancel the withdrawal for this card and then records
        // the confirm event. Dismissing only records the cancel event.
        DialogHelper.showRemoveCardDialog(this, getString(R.string.one_payment_creditcard_global_detail_page_dialog_remove_card_content), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.cancelWithdraw(cardIndex);
                CardTracker.trackCreditRemoveOk(GlobalCreditCardVerificationActivity.this);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CardTracker.trackCreditRemoveCancel(GlobalCreditCardVerificationActivity.this);
            }
        });
    }

}
