/*
 * Collects card number, expiry and CVV, checks them locally and hands them to a SignCardPresenter.
 * The presenter answers through the CardView callbacks: open the sign web page, success, failure
 * dialog or OCR check. Setup runs in order: initData reads the SignCardParam extra and builds the
 * presenter, initViews finds the views, and setupFieldRules builds the bin and black-card rules
 * that the validator and form binder share. OCR init is deferred 500 ms and tracked in scanState,
 * and scan results fill the number field and feed the tracking maps. Success returns the card
 * index with RESULT_OK; back returns RESULT_CANCELED.
 */
package com.didi.payment.creditcard.global.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.didi.cardscan.CardScanResult;
import com.didi.cardscan.ScanCallback;
import com.didi.payment.base.proxy.HomeNavProxy;
import com.didi.payment.base.web.WebPageLauncher;
import com.didi.payment.base.web.WebPageParam;
import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.base.binrule.BinRule;
import com.didi.payment.creditcard.base.binrule.BinRuleFactory;
import com.didi.payment.creditcard.base.binrule.BlackCardRule;
import com.didi.payment.creditcard.china.scan.CardScanHelper;
import com.didi.payment.creditcard.global.contract.CardContract;
import com.didi.payment.creditcard.global.ocr.CardScanner;
import com.didi.payment.creditcard.global.ocr.OcrConfirmDialog;
import com.didi.payment.creditcard.global.track.CardTracker;
import com.didi.payment.creditcard.global.helper.CardFormBinder;
import com.didi.payment.creditcard.global.helper.CardInputValidator;
import com.didi.payment.creditcard.global.helper.DialogHelper;
import com.didi.payment.creditcard.global.model.SignCardParam;
import com.didi.payment.creditcard.global.sign.SignCardPresenter;
import com.didi.payment.creditcard.global.widget.CardEditText;
import com.didi.payment.creditcard.global.widget.CardTypeSelectView;
import com.didi.payment.creditcard.global.widget.MaskTextWatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * 全球绑卡主界面
 *
 */
public class GlobalCreditCardAddActivity extends GlobalBaseActivity
        implements CardContract.CardView {

    /**
     * 启动新绑卡入口，用于Fragment中调用
     *
     * @param requestCode 启动请求码
     */
    public static void launchFromFragment(Fragment fragment, int requestCode, SignCardParam signCardParam) {
        // A fragment that is not attached has no activity to build the Intent from, so the launch
        // is skipped without notice.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }

        Intent intent = new Intent(fragment.getActivity(), GlobalCreditCardAddActivity.class);
        // initData reads the same SIGN_PARAM key back with getSerializableExtra and casts it, so
        // SignCardParam must stay Serializable.
        intent.putExtra("SIGN_PARAM", signCardParam);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 点击OCR入口时的来源码
     */
    private static final int TRACK_CODE_PAGE = 603;

    /**
     * 卡号输入框
     */
    private CardEditText cardNumberInput;
    /**
     * 日期输入框
     */
    private CardEditText expiryInput;
    /**
     * CVV输入框
     */
    private CardEditText cvvInput;
    /**
     * 信用卡识别入口
     */
    private ImageView ocrButton;
    /**
     * 信用卡卡类型选择
     */
    private CardTypeSelectView cardTypeSelectView;
    /**
     * 信用卡类型选择分割
     */
    private View cardTypeLine;
    /**
     * 提示信息
     */
    private TextView noticeText;
    /**
     * 提交按鈕
     */
    private TextView commitButton;

    /**
     * 业务入参信息
     */
    private SignCardParam signParam;
    /**
     * Adyen 返回的错误信息
     */
    private String adyenError;
    /**
     * 是否已经执行过扫描回调
     */
    private boolean scanDone;
    /**
     * 扫描返回的卡号
     */
    private String scannedCardNumber;
    /**
     * 是否点击过OCR入口
     */
    private int ocrStatus;
    /**
     * 扫描结果
     */
    private CardScanResult scanResult;
    /**
     * Ocr初始化状态 0->未初始化; 1->正在初始化; 2->初始化结束
     */
    private int scanState = 0;
    /**
     * 信用卡数据管理代理
     */
    private CardContract.Presenter presenter;

    /**
     * 输入框输入监听器管理
     */
    private CardFormBinder inputChecker;
    /**
     * 信用卡类型校验规则，校验器中已包含
     */
    private BinRule binRule;
    /**
     * 输入框输入内容合法性校验器
     */
    private CardInputValidator validator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_payment_creditcard_global_activity_add);
        initData();
        initViews();
        // OCR init is posted 500 ms after onCreate on the main looper. scanState is set to 1
        // first, so a tap on the OCR button in the meantime neither scans nor starts a second init
        // until ocrSupportListener sets it to 2.
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scanState = 1;
                CardScanHelper.initOcr(getApplicationContext(), ocrSupportListener);
            }
        }, 500);
    }

    @Override
    public void onBackPressed() {
        // RESULT_CANCELED lets the launching fragment tell a back press apart from onSignSuccess,
        // which returns RESULT_OK with card_index.
        setResult(RESULT_CANCELED);
        finish();
        //设置新Activity退出时的动画
        overridePendingTransition(R.anim.one_payment_creditcard_in_from_left,
                R.anim.one_payment_creditcard_out_to_right);
    }

    /**
     * 数据初始化
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // signParam stays null when the extra is missing; it is only replaced by a default in
            // setupFieldRules, which runs after presenter.saveParam has already received it.
            signParam = (SignCardParam) intent.getSerializableExtra("SIGN_PARAM");
        }

        presenter = new SignCardPresenter(this);
        presenter.saveParam(signParam);
        CardTracker.trackAddCardSwitch(this);
    }

    /**
     * 视图初始化
     */
    private void initViews() {
        TextView title = findViewById(R.id.tv_title);
        cardNumberInput = findViewById(R.id.et_card);
        expiryInput = findViewById(R.id.et_date);
        cvvInput = findViewById(R.id.et_cvv);
        ocrButton = findViewById(R.id.iv_ocr);
        noticeText = findViewById(R.id.tv_notice_msg);
        cardTypeSelectView = findViewById(R.id.sv_card_type_select);
        cardTypeLine = findViewById(R.id.line_card_type_select);
        commitButton = findViewById(R.id.btn_commit);

        title.setText(getString(R.string.one_payment_creditcard_global_title));
        cardNumberInput.setMaxLength(23);
        // Five characters is exactly the length of the ##/## expiry mask.
        expiryInput.setMaxLength(5);
        expiryInput.addTextChangedListener(MaskTextWatcher.create("##/##", expiryInput));
        cvvInput.setMaxLength(4);
        // CVV gets a numeric keyboard and a 4-character cap.
        cvvInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        // The button starts disabled and is handed to CardFormBinder in bindInputs; nothing in
        // this class enables it again.
        commitButton.setEnabled(false);

        bindClickListeners();
        setupFieldRules();
    }

    /**
     * 点击事件监听器初始化
     */
    private void bindClickListeners() {
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracking runs before submitCard, so an attempt is logged even when local
                // validation then rejects it.
                trackSubmit();
                trackSubmitDetails();
                submitCard();
            }
        });

        ocrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startOcrScan(TRACK_CODE_PAGE);
                //点击命中ocr记录
                ocrStatus = 1;
            }
        });

        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardTracker.trackAddCardReturn(GlobalCreditCardAddActivity.this);
                onBackPressed();
            }
        });
    }

    /**
     * 校验规则设置
     */
    private void setupFieldRules() {
        // Defaulting signParam here keeps the rule and notice code below, and the later tracking
        // calls that read signParam.bindType, from dereferencing null.
        if (signParam == null) {
            signParam = new SignCardParam();
        }
        binRule = BinRuleFactory.create(this, signParam.apolloName);
        BlackCardRule blackCardRule = new BlackCardRule(this, signParam.blackCardApolloName);
        validator = new CardInputValidator(this, binRule, blackCardRule);

        inputChecker = new CardFormBinder(binRule, validator);
        //绑定输入框到输入验证模块
        inputChecker.bindInputs(cardNumberInput, expiryInput,
                cvvInput, cardTypeSelectView, cardTypeLine, commitButton);
        inputChecker.setupListeners();

        // The button shows only if the caller allows OCR and a scanner is available;
        // ocrSupportListener sets the visibility again once init reports back.
        boolean isScanReady = signParam.isSupportOcr && CardScanner.isScanAvailable(this);
        ocrButton.setVisibility(isScanReady ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(signParam.noticeMsg)) {
            noticeText.setText(signParam.noticeMsg);
        } else {
            noticeText.setText(R.string.one_payment_creditcard_global_notice_msg);
        }
    }

    /**
     * 绑卡
     */
    private void submitCard() {
        // Each check is written as validateX(...) && isValid, so every field is still checked
        // after an earlier one fails, e.g. a bad number does not skip the CVV check.
        boolean isValid = presenter.isValidParam(signParam);
        isValid = validator.validateField(cardNumberInput) && isValid;
        isValid = validator.validateField(expiryInput) && isValid;
        isValid = validator.validateField(cvvInput) && isValid;
        isValid = validator.validateCardType(cardTypeSelectView, cardNumberInput) && isValid;
        if (!isValid) {
            return;
        }
        String cardNumber = cardNumberInput.getTextString();
        String cardExpiry = expiryInput.getTextString();
        String cardCVV = cvvInput.getTextString();
        int cardType = cardTypeSelectView.getCardType();
        //未选择卡类型时按卡号识别
        if (cardType == 0) {
            cardType = binRule.getCardType(cardNumber);
        }
        int cardLength = binRule.getCardLength(cardNumber);
        //发起提交
        presenter.submitCard(cardNumber, cardExpiry, cardCVV,
                cardType, cardLength, scanDone, scannedCardNumber, signParam);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data is handled here, whatever its requestCode or resultCode:
        // its ADYEN_ERROR_MSG is kept for getCustomHint, and the presenter is told to confirm.
        if (data != null) {
            adyenError = data.getStringExtra("ADYEN_ERROR_MSG");
            hideTitleLoading(getContext().getString(R.string.one_payment_creditcard_global_net_querying));
            presenter.onConfirm();
        }
    }

    @Override
    public void openSignPage(String cardNumber, String expiryDate, String holderName) {
        //打开网页
        WebPageParam parameter = new WebPageParam();
        parameter.context = this;
        parameter.title = getString(R.string.one_payment_creditcard_pagetitle);
        // The url, data and extra fields carry the three values the presenter passes in, in that
        // order.
        parameter.url = cardNumber;
        parameter.data = expiryDate;
        parameter.extra = holderName;
        parameter.pageType = 1;
        WebPageLauncher.open(parameter);
    }

    @Override
    public String getCustomHint() {
        // Error text from the last result handled in onActivityResult, or null before any such
        // result.
        return adyenError;
    }

    @Override
    public void onSignSuccess(String cardIndex) {
        //返回绑定的卡索引并关闭页面
        Intent intent = new Intent();
        // The caller reads the new card under the card_index key.
        intent.putExtra("card_index", cardIndex);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.one_payment_creditcard_in_from_left,
                R.anim.one_payment_creditcard_out_to_right);
    }

    @Override
    public void showOcrVerify() {
        OcrConfirmDialog.show(this, new OcrConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirmed() {
                // Confirming starts a scan with code 604; startOcrScan only scans once init has
                // finished.
                startOcrScan(604);
                trackScanCancel();
            }
        });
    }

    @Override
    public void showFailureDialog(String errIcon, String errMsg, String errButton, String detailButton) {
        CardTracker.trackAddCardErrorPopup(this);
        DialogHelper.showConfirmDialog(this, errIcon, errMsg, errButton, detailButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardTracker.trackAddCardErrorBack(GlobalCreditCardAddActivity.this);
                // Going home uses the registered navigator when there is one. Otherwise it sends
                // the home action to the hard-coded package with CLEAR_TOP and SINGLE_TOP so an
                // existing home screen is reused, and a failed launch is only printed.
                if (HomeNavProxy.getNavigator() != null) {
                    HomeNavProxy.getNavigator().backToHome(GlobalCreditCardAddActivity.this, true);
                } else {
                    try {
                        Intent intent = new Intent();
                        intent.setAction("com.didi.home");
                        intent.setPackage("com.didiglobal.passenger");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardTracker.trackAddCardErrorWait(GlobalCreditCardAddActivity.this);
            }
        });
    }

    /**
     * 启动Ocr扫描
     */
    private void startOcrScan(int traceCode) {
        // Only state 2 scans. State 0 means init never started, so it starts init instead and a
        // later tap can scan; state 1 does nothing.
        if (scanState == 2) {
            CardScanner.startScan(this, "测试", scanCallback);
        } else if (scanState == 0) {
            CardScanHelper.initOcr(this.getApplicationContext(), ocrSupportListener);
        }
    }

    /**
     * Ocr支持回调监听
     */
    private com.didi.aoe.core.AoeClient.ReadyListener ocrSupportListener = new com.didi.aoe.core.AoeClient.ReadyListener() {
        @Override
        public void onReady(boolean result) {
            // Visibility is decided again from the init result, so a failed init hides the button
            // even if setupFieldRules showed it; scanState becomes 2 in both branches.
            if (result && signParam != null && signParam.isSupportOcr) {
                ocrButton.setVisibility(View.VISIBLE);
            } else {
                ocrButton.setVisibility(View.GONE);
            }
            scanState = 2;
        }
    };

    /**
     * Ocr扫描回调
     */
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(CardScanResult cardScanResult) {
            scanResult = cardScanResult;
            // Success needs resultCode 0 and a non-empty number; the number is then put into the
            // field with the cursor at its end. Any other outcome still sets scanDone but sets
            // scannedCardNumber to empty.
            if (cardScanResult != null && cardScanResult.resultCode == 0
                    && !TextUtils.isEmpty(cardScanResult.cardNumber)) {
                scanDone = true;
                scannedCardNumber = cardScanResult.cardNumber;
                cardNumberInput.setText(cardScanResult.cardNumber);
                cardNumberInput.setSelection(cardNumberInput.length());
            } else {
                scanDone = true;
                scannedCardNumber = "";
            }
            // getBinPrefix reads the field after it was filled, so tracking for a successful scan
            // reports the first six digits of the scanned number.
            String manualInput = getBinPrefix();
            trackScanResult(manualInput);
        }
    };

    /******************** 埋点功能 *********************/

    /**
     * 提交绑卡
     */
    private void trackSubmit() {
        CardTracker.trackAddCardSource(this, signParam.bindType);
    }

    private void trackSubmitDetails() {
        Map<String, Object> params = new HashMap<>();
        // status is 1 once the OCR button was tapped, otherwise 0; ocr_status maps the last scan
        // result, and manual_input is the bin prefix of what is in the field now.
        params.put("status", ocrStatus);
        params.put("ocr_status", getOcrStatus());
        params.put("manual_input", getBinPrefix());
        params.put("ocr_session", 0);
        CardTracker.trackOcrBind(this, signParam.bindType, params);
    }

    private void trackScanResult(String manualInput) {
        // Nothing is tracked when the callback delivered a null result.
        if (scanResult == null) {
            return;
        }

        Map<String, Object> scanParams = new HashMap<>();
        scanParams.put("status", 0);
        scanParams.put("ocr_status", getOcrStatus());
        scanParams.put("manual_input", manualInput);
        scanParams.put("ocr_session", 0);
        CardTracker.trackMandatoryOcr(this, signParam.bindType, scanParams);
    }

    private void trackScanCancel() {
        CardTracker.trackMandatoryEntrance(this, signParam.bindType);
    }

    private int getOcrStatus() {
        if (scanResult == null) {
            return 0;
        }
        // Maps scan result codes to tracking values: 0 gives 2, 1 gives 1, 2 or 3 give 3, and no
        // scan or any other code gives 0.
        switch (scanResult.resultCode) {
            case 0:
                return 2;
            case 1:
                return 1;
            case 2:
            case 3:
                return 3;
            default:
                return 0;
        }
    }

    private String getBinPrefix() {
        String cardNumber = cardNumberInput.getTextString();
        if (cardNumber != null) {
            // Spaces are removed first so the prefix counts digits only, e.g. "4111 1111 1111"
            // gives 411111; numbers shorter than six come back whole.
            cardNumber = cardNumber.replace(" ", "");
        }
        return cardNumber != null && cardNumber.length() >= 6
                ? cardNumber.substring(0, 6) : cardNumber;
    }
}
