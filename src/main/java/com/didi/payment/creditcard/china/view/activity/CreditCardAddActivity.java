/*
 * Runs the add-card screen. It reads an AddCardActivityParam from the launching Intent and builds
 * a CardBindPresenter, which fetches a session for the "master" vendor or a public key for any
 * other. It then wires the card number, expiry and CVV inputs to a CardPaymentForm. Tapping commit
 * gathers the inputs into CardFormData for presenter.bindCard, and the presenter calls back
 * through the BindView methods to show loading, errors, a web signing page or a 3-D Secure page.
 * Card scanning is set up 500 ms after creation and tracked by ocrState. finish reports success or
 * failure depending on whether onBindSuccess ran.
 */
package com.didi.payment.creditcard.china.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.cardscan.CardScanResult;
import com.didi.cardscan.ScanCallback;
import com.didi.commoninterfacelib.statusbar.StatusBarHelper;
import com.didi.payment.base.web.NavigationParams;
import com.didi.payment.base.web.WebNavigator;
import com.didi.payment.base.view.DialogHelper;
import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.base.binrule.BinRule;
import com.didi.payment.creditcard.base.binrule.BinRuleFactory;
import com.didi.payment.creditcard.china.bind.CardBindPresenter;
import com.didi.payment.creditcard.china.contract.BindContract;
import com.didi.payment.creditcard.china.model.AddCardActivityParam;
import com.didi.payment.creditcard.china.model.CardFormData;
import com.didi.payment.creditcard.china.scan.CardScanHelper;
import com.didi.payment.creditcard.china.track.CardErrorTracker;
import com.didi.payment.creditcard.china.track.EventTracker;
import com.didi.payment.creditcard.china.util.UrlHelper;
import com.didi.payment.creditcard.china.util2.CardResultHelper;
import com.didi.payment.creditcard.china.util2.DebouncedClickListener;
import com.didi.payment.creditcard.china.util2.KeyboardHelper;
import com.didi.payment.creditcard.china.util2.MpgsGatewayManager;
import com.didi.payment.creditcard.china.view.widget.CardEditText;
import com.didi.payment.creditcard.china.view.widget.CardPaymentForm;
import com.didi.payment.creditcard.china.view.widget.CheckTipDialog;
import com.didi.sdk.view.titlebar.CommonTitleBar;

/**
 * 增卡页面。
 */
public class CreditCardAddActivity extends CreditCardBaseActivity implements BindContract.BindView {
    private Button commitButton;
    private TextView cardNoTitle;
    private TextView dateTitle;
    private TextView cvvTitle;
    private TextView cardHint;
    private CardEditText cardNumberInput;
    private CardEditText dateInput;
    private CardEditText cvvInput;
    private ImageView cardIcon;
    private TextView safeTipText;
    private LinearLayout safeTipLayout;
    private CheckTipDialog helpDialog;
    private ImageView dateTipIcon;
    private ImageView cvvTipIcon;
    private LinearLayout protocolLayout;
    private ImageView protocolIcon;
    private TextView protocolText;
    private TextView protocolSummaryText;
    private CardPaymentForm inputController;
    private ImageView cameraIcon;

    /**
     * Set by scanCallback to the recognized number on a successful scan and to an empty string on
     * any other result; it stays null until a scan returns. submitCard sends it with the form.
     */
    private String scannedCardNumber;
    /**
     * Becomes true once any scan result arrives, successful or not, and is sent as saveCard in
     * submitCard.
     */
    private boolean scanDone;
    /**
     * Copied from cardParam in initPresenter and read only when the protocol link is tapped, so an
     * empty value falls back to the policy URL.
     */
    private String protocolUrl;

    private CardBindPresenter presenter;

    /**
     * Set only in onBindSuccess, just before finish, so that finish reports the success event
     * instead of the failure event.
     */
    private boolean cardAdded;
    /**
     * Taken from the data Intent of any activity result and handed to the presenter through
     * getCurrentMessage; a result whose Intent lacks the extra sets it back to null.
     */
    private String adyenErrorMsg;
    private AddCardActivityParam cardParam;

    /**
     * Set in initPresenter; submitCard sends the milliseconds elapsed since then.
     */
    private long startTime;
    /**
     * Stays 150 unless the vendor is "master", which sets 192. The value decides whether the
     * protocol row shows and is passed to CardPaymentForm.setCardType, so it must be settled
     * before initViews runs.
     */
    private int pageHeight = 150;

    // 0：未初始化，1：初始化中，2：可扫描
    private int ocrState = 0;
    /**
     * Moves ocrState to 2 whatever the outcome, but shows the camera icon only when OCR is ready
     * and the page params allow OCR. When OCR is not ready the icon is hidden, so startCardScan
     * cannot be reached from it.
     */
    private com.didi.aoe.core.AoeClient.ReadyListener ocrCallback = new com.didi.aoe.core.AoeClient.ReadyListener() {
        @Override
        public void onReady(boolean ready) {
            if (ready && cardParam != null && cardParam.isSupportOcr) {
                cameraIcon.setVisibility(View.VISIBLE);
            } else {
                cameraIcon.setVisibility(View.GONE);
            }
            ocrState = 2;
        }
    };

    /**
     * Only resultCode 0 with a non-empty number fills the card input and puts the caret after the
     * last character; every other result, including null, clears scannedCardNumber. Both paths set
     * scanDone.
     */
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(CardScanResult result) {
            if (result != null && result.resultCode == 0
                    && !TextUtils.isEmpty(result.cardNumber)) {
                scanDone = true;
                scannedCardNumber = result.cardNumber;
                cardNumberInput.setText(result.cardNumber);
                cardNumberInput.setSelection(cardNumberInput.length());
            } else {
                scanDone = true;
                scannedCardNumber = "";
            }
            // The error dialog is skipped for codes 0 and 1; e.g. code 0 with an empty number
            // clears the number silently, while code 2 shows the OCR-not-supported message.
            if (result != null && result.resultCode != 0
                    && result.resultCode != 1) {
                showError(getString(R.string.one_payment_creditcard_global_error_ocr_not_support));
            }
        }
    };

    /**
     * Keeps the keyboard on the field the user was typing in. onShow records the focused input,
     * checking CVV first, then date, then card number, and onDismiss reopens the keyboard on it;
     * with no focused input nothing is reopened.
     */
    private CheckTipDialog.TipDialogListener helpCallback = new CheckTipDialog.TipDialogListener() {
        private EditText focusedInput;

        @Override
        public void onShow() {
            if (cvvInput.isFocused()) {
                focusedInput = cvvInput;
            } else if (dateInput.isFocused()) {
                focusedInput = dateInput;
            } else if (cardNumberInput.isFocused()) {
                focusedInput = cardNumberInput;
            } else {
                focusedInput = null;
            }
        }

        @Override
        public void onDismiss() {
            if (focusedInput != null) {
                KeyboardHelper.showKeyboard(focusedInput);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and status bar color are applied before super.onCreate and setContentView so the
        // window picks them up.
        setTheme(R.style.GlobalActivityTheme);
        StatusBarHelper.setStatusBarColor(this, true, getResources().getColor(R.color.white));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_payment_creditcard_activity_add_credit_card);
        // initPresenter must run first, because it loads cardParam and sets pageHeight, and
        // initViews reads both.
        initPresenter();
        // Missing params have already triggered onBackPressed in readIntentParam, so the activity
        // is finishing and its views are left uninitialized.
        if (cardParam == null) {
            return;
        }
        initViews();

        // OCR init is deferred 500 ms on the main looper, and ocrState 1 marks it as in progress
        // so camera taps meanwhile are ignored. Before it fires, state 0 lets a tap start init
        // early.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ocrState = 1;
                CardScanHelper.initOcr(getApplicationContext(), ocrCallback);
            }
        }, 500);
    }

    private void initPresenter() {
        readIntentParam();
        if (cardParam == null) {
            return;
        }
        presenter = new CardBindPresenter(this,
                UrlHelper.getBaseUrl(getHostActivity(), cardParam.domain), cardParam.vendorType);
        // Only "master" fetches a session and enlarges pageHeight; every other vendor type,
        // including null, fetches a public key.
        if ("master".equals(cardParam.vendorType)) {
            pageHeight = 192;
            presenter.fetchSession();
        } else {
            presenter.fetchPublicKey();
        }
        protocolUrl = cardParam.protocolUrl;
        startTime = System.currentTimeMillis();
        // Counters are reset on each page creation, so the success or failure event sent in finish
        // covers this visit only.
        CardErrorTracker.resetCounters();
    }

    private void readIntentParam() {
        Intent intent = getIntent();
        if (intent != null) {
            cardParam = (AddCardActivityParam)
                    intent.getSerializableExtra("credit_card_param");
        }
        // Without params the page cannot work, so it ends at once through onBackPressed, which
        // sets RESULT_CANCELED and finishes.
        if (cardParam == null) {
            this.onBackPressed();
        }
    }

    private void initViews() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.one_payment_creditcard_pagetitle);
        titleBar.setRightVisible(View.INVISIBLE);
        titleBar.setTitleBarLineVisible(View.GONE);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setLeftImage(R.drawable.common_title_bar_btn_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        cardNoTitle = (TextView) findViewById(R.id.tv_card_no_title);
        dateTitle = (TextView) findViewById(R.id.tv_date_title);
        cvvTitle = (TextView) findViewById(R.id.tv_cvv_title);
        cardHint = (TextView) findViewById(R.id.tv_card_hint);
        cardIcon = (ImageView) findViewById(R.id.iv_card_icon);
        cameraIcon = (ImageView) findViewById(R.id.iv_camera_icon);
        dateTipIcon = (ImageView) findViewById(R.id.iv_date_tip);
        cvvTipIcon = (ImageView) findViewById(R.id.iv_cvv_tip);
        safeTipText = (TextView) findViewById(R.id.tv_safe_tip);
        safeTipLayout = (LinearLayout) findViewById(R.id.ll_safe_tip);

        cardNumberInput = (CardEditText) findViewById(R.id.et_card);
        cardNumberInput.setType(CardEditText.TYPE.CARD_NUMBER);
        cardNumberInput.setMaxLength(23);
        dateInput = (CardEditText) findViewById(R.id.et_date);
        dateInput.setMaxLength(5);
        dateInput.setType(CardEditText.TYPE.DATE);
        cvvInput = (CardEditText) findViewById(R.id.et_cvv);
        cvvInput.setType(CardEditText.TYPE.CVV);
        cvvInput.setMaxLength(4);

        protocolLayout = (LinearLayout) findViewById(R.id.ll_protocol);
        protocolIcon = (ImageView) findViewById(R.id.iv_protocol);
        protocolText = (TextView) findViewById(R.id.tv_protocol);
        protocolSummaryText = (TextView) findViewById(R.id.tv_protocol_summary);
        // setupProtocol reads pageHeight, which initPresenter has already settled.
        setupProtocol();

        commitButton = (Button) findViewById(R.id.btn_commit);
        // Starts disabled; CardPaymentForm receives the button in bindViews below.
        commitButton.setEnabled(false);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two events are tracked around the submission, one before and one after
                // presenter.bindCard is invoked.
                EventTracker.trackEvent(getContext(), "pas_creditcard_next_ck");
                submitCard();

                EventTracker.trackEvent(getContext(), "fin_wallet_payment_set_pasfree_forecard_cfm_ck");
            }
        });

        cameraIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                startCardScan(603);
            }
        });

        helpDialog = new CheckTipDialog(this);
        dateTipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpDialog.showTipWithListener(3, helpCallback);
                EventTracker.trackEvent(getContext(), "pas_creditcard_vldhlp_cl");
            }
        });

        final String cidHint = getResources().getString(R.string.one_payment_creditcard_code_hint_cid);
        cvvTipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A hint that equals the CID hint or is longer than three characters selects tip
                // 2, otherwise tip 1; e.g. a hint of "1234" gives tip 2 and "123" gives tip 1.
                String oldCvvHint = cvvInput.getHint().toString().trim();
                if (cidHint.equals(oldCvvHint) || oldCvvHint.length() > 3) {
                    helpDialog.showTipWithListener(2, helpCallback);
                    EventTracker.trackEvent(getContext(), "pas_creditcard_cidhlp_cl");
                } else {
                    helpDialog.showTipWithListener(1, helpCallback);
                    EventTracker.trackEvent(getContext(), "pas_creditcard_cvvhlp_cl");
                }
            }
        });

        // The safe tip and the top tip are shown only when the params carry text; an empty or null
        // message hides the view.
        if (TextUtils.isEmpty(cardParam.safeMsg)) {
            safeTipLayout.setVisibility(View.GONE);
        } else {
            safeTipText.setText(cardParam.safeMsg);
        }

        // This first pass uses only the param; ocrCallback later hides the icon again if OCR does
        // not become ready.
        if (cardParam.isSupportOcr) {
            cameraIcon.setVisibility(View.VISIBLE);
        } else {
            cameraIcon.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(cardParam.topTipsMsg)) {
            cardHint.setVisibility(View.GONE);
        } else {
            cardHint.setVisibility(View.VISIBLE);
            cardHint.setText(cardParam.topTipsMsg);
        }

        // inputController takes the three inputs, the commit button, the card icon, the three
        // titles and the protocol icon, and is configured with pageHeight as its card type.
        inputController = new CardPaymentForm(this, cardParam.apolloName);
        inputController.setCardType(pageHeight);
        inputController.bindViews(cardNumberInput, dateInput, cvvInput,
                commitButton, cardIcon, cardNoTitle, dateTitle, cvvTitle, protocolIcon);

        KeyboardHelper.showKeyboard(cardNumberInput);
    }

    private void setupProtocol() {
        // The protocol row appears only when pageHeight is 192. Its text is protocol1 followed by
        // protocol2, and only the protocol2 part is clickable.
        if (pageHeight == 192) {
            protocolLayout.setVisibility(View.VISIBLE);
            String protocolStr1 = getString(R.string.one_payment_creditcard_protocol1);
            String protocolStr2 = getString(R.string.one_payment_creditcard_protocol2);
            View.OnClickListener protocolClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A non-empty protocolUrl from the params wins; otherwise the policy URL from
                    // UrlHelper opens.
                    if (!TextUtils.isEmpty(protocolUrl)) {
                        WebNavigator.openUrl(CreditCardAddActivity.this, protocolUrl, "");
                    } else {
                        WebNavigator.openUrl(CreditCardAddActivity.this, UrlHelper.getPolicyUrl(CreditCardAddActivity.this), "");
                    }
                }
            };
            SpannableString clickableToll = new SpannableString(protocolStr1 + protocolStr2);
            // The span covers exactly the second string; e.g. lengths 10 and 4 give the range 10
            // to 14, with the end exclusive.
            int start = protocolStr1.length();
            int end = (protocolStr1 + protocolStr2).length();
            clickableToll.setSpan(new ClickableLinkSpan(protocolClickListener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            protocolText.setText(clickableToll);
            // LinkMovementMethod lets the TextView pass taps to the ClickableSpan; without it the
            // link does not respond.
            protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            protocolLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards span clicks to the wrapped listener and draws the link text in a fixed color with
     * no underline.
     */
    class ClickableLinkSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener clickListener;

        public ClickableLinkSpan(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View widget) {
            clickListener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#fc9153"));
            ds.setUnderlineText(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity that carries data updates adyenErrorMsg, whatever its
        // requestCode. presenter.handleActivityResult runs for every result, including results
        // without data.
        if (data != null) {
            adyenErrorMsg = data.getStringExtra("ADYEN_ERROR_MSG");
        }
        presenter.handleActivityResult();
    }

    /**
     * Redeclares the base class's protected accessors and loading methods as public for BindView;
     * each body only delegates to the base.
     */
    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public FragmentActivity getHostActivity() {
        return super.getHostActivity();
    }

    @Override
    public void showLoading(String msg) {
        super.showLoading(msg);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    /**
     * Opens a web page with domain as its URL, bindType as signParam and payload as backUrl.
     * requestCode 1 is set on the params, though onActivityResult handles every request code the
     * same way.
     */
    @Override
    public void onSignRequired(String domain, String bindType, String payload) {
        NavigationParams params = new NavigationParams();
        params.activity = this;
        params.title = getString(R.string.one_payment_creditcard_pagetitle);
        params.url = domain;
        params.signParam = bindType;
        params.backUrl = payload;
        params.requestCode = 1;
        WebNavigator.open(params);
    }

    @Override
    public void showCheck3DHtml(String html) {
        // The 3-D Secure HTML goes to the shared MpgsGatewayManager with this activity and an
        // empty third argument.
        MpgsGatewayManager.getInstance().start3DSecure(this, html, "");
    }

    /**
     * The presenter reads this to get the error text from the last activity result; it is null
     * when none has arrived.
     */
    @Override
    public String getCurrentMessage() {
        return adyenErrorMsg;
    }

    @Override
    public void onBindSuccess() {
        // cardAdded must be set before finish, because the overridden finish reads it to pick the
        // tracking event.
        Intent intent = new Intent();
        CardResultHelper.putResultExtra(intent);
        setResult(Activity.RESULT_OK,  intent);
        cardAdded = true;
        finish();
    }

    @Override
    public void showError(String msg) {
        // Only informs the user; confirming does nothing else and the page stays open.
        DialogHelper.showMessageDialog(this, getSupportFragmentManager(), msg, new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {

            }
        });
    }

    /**
     * Replaces the default back behavior so the result is always RESULT_CANCELED. The title bar
     * arrow also uses this path, as does readIntentParam when params are missing.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Every exit, including the early one from onCreate, logs the return event and then exactly
     * one of the success or failure events, depending on cardAdded.
     */
    @Override
    public void finish() {
        super.finish();
        EventTracker.trackEvent(this, "pas_creditcard_return_ck");
        if (cardAdded) {
            CardErrorTracker.onAddCardSuccessEvent(this);
        } else {
            CardErrorTracker.onAddCardFailureEvent(this);
        }
    }

    /**
     * Builds CardFormData from the three inputs with spaces removed, and from the card org and
     * type that the bin rule for cardParam.apolloName derives from the card number. It adds the
     * scan state and fields copied from cardParam, then hands everything to the presenter.
     */
    private void submitCard() {
        CardFormData cardFormData = new CardFormData();
        cardFormData.keyId = cardNumberInput.getTextWithoutSpace();
        cardFormData.expiryRaw = dateInput.getTextWithoutSpace();
        cardFormData.publicKey = cvvInput.getTextWithoutSpace();
        BinRule binRule = BinRuleFactory.create(getContext(), cardParam.apolloName);
        cardFormData.cardOrg = binRule.getCardOrg(cardFormData.keyId);
        cardFormData.cardType = binRule.getCardType(cardFormData.keyId);
        cardFormData.saveCard = scanDone;
        cardFormData.protocolUrl = scannedCardNumber;
        cardFormData.bindType = cardParam.bindType;
        cardFormData.riskInfo = cardParam.orderId;
        cardFormData.sessionId = cardParam.productLine;
        cardFormData.needQuery = cardParam.isSignAfterOrder;
        // cardNo carries the time spent on the page as a decimal string of milliseconds; e.g.
        // 12500 ms after initPresenter gives "12500".
        cardFormData.cardNo = (System.currentTimeMillis() - startTime) + "";
        presenter.bindCard(cardFormData);
    }

    /**
     * Acts on ocrState: 2 opens the scanner, 0 retries OCR init while leaving the state at 0, and
     * 1 ignores the tap.
     */
    private void startCardScan(int requestCode) {
        if (ocrState == 2) {
            CardScanHelper.startScan(this, "", scanCallback);
        } else if (ocrState == 0) { // 尚未初始化时，点击会重新尝试初始化
            CardScanHelper.initOcr(getApplicationContext(), ocrCallback);
        } // 其它状态忽略
    }
}
