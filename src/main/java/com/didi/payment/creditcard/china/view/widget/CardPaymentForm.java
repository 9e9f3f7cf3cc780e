/*
 * Wires the card number, expiry and CVV inputs, their titles, the issuer icon, the protocol check
 * and the submit button into one form. bindViews collects the views by id and then attaches
 * watchers and focus listeners. Every text change in any of the three inputs re-evaluates the
 * submit button. Per-field watchers format input, validate once a field is complete, and move
 * focus forward on success. Losing focus validates a non-empty field, and gaining focus sends a
 * tracking event. A cardType of 192 makes the submit button also require the protocol check.
 */
package com.didi.payment.creditcard.china.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.base.binrule.BinRule;
import com.didi.payment.creditcard.base.binrule.BinRuleFactory;
import com.didi.payment.creditcard.china.track.EventTracker;

/**
 * 卡信息输入框
 */
public class CardPaymentForm {
    private Context context;
    private CardFieldUpdater fieldUpdater;
    /**
     * Read on every text change and protocol click. A value of 192 enables the protocol
     * requirement; any other value ignores the protocol view.
     */
    private int cardType;

    private CardEditText cardNumberInput, dateInput, cvvInput;
    private ImageView cardIcon, protocolCheck;
    private Button submitButton;

    private TextView cardNoTitle, dateTitle, cvvTitle;

    /**
     * Shared by all three inputs, so an edit in any field recomputes whether the submit button is
     * enabled.
     */
    private TextWatcher cardNumberWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (cardType == 192) {
                fieldUpdater.updateSubmitButtonWithProtocol(cardNumberInput, dateInput, cvvInput, protocolCheck, submitButton);
            } else {
                fieldUpdater.updateSubmitButton(cardNumberInput, dateInput, cvvInput, submitButton);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {}
    };

    private TextWatcher dateWatcher = new TextWatcher() {
        private String previousText = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            // Adds the slash only when the text grew and has at least two characters. So "12"
            // becomes "12/", but deleting the slash from "12/" leaves "12" because the length
            // shrank.
            if (s.length() >= 2 && previousText.length() < s.length()) {
                String text = s.toString();
                if (!text.contains("/")) {
                    StringBuilder builder = new StringBuilder(text);
                    builder.insert(2, "/");
                    // setText re-enters this watcher. The nested pass finds the slash already
                    // present and skips insertion, and then the cursor is placed at the end.
                    dateInput.setText(builder);
                    dateInput.setSelection(dateInput.getText().length());
                }
            }
            // Clears any old error first, then validates only at exactly five characters: two
            // digits, a slash and two digits.
            fieldUpdater.resetDateHint(dateTitle);
            if (s == null || s.toString().trim().length() != 5) return;
            // 输入满5位更新日期按钮状态
            if (fieldUpdater.validateDate(dateInput, dateTitle)) {
                // 有效，定位CVV输入框
                cvvInput.requestFocus();
            }
        }
    };

    private TextWatcher cvvWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            fieldUpdater.resetCvvHint(cvvTitle);
            // Only a four-character code is checked while typing. Shorter codes are checked when
            // the field loses focus.
            if (s == null || s.toString().trim().length() != 4) return;
            // 输入满4位更新输入框状态
            fieldUpdater.validateCvv(cardNumberInput, cvvInput, cvvTitle);
        }
    };

    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            int resId = v.getId();
            if (resId == R.id.et_card) {
                // Empty fields are not validated when they lose focus, so leaving an untouched
                // field shows no error.
                if (!hasFocus) {
                    // 失焦验证卡号有效性
                    if (cardNumberInput.getTextWithoutSpace().length() != 0) {
                        fieldUpdater.validateNumber(cardNumberInput, cardNoTitle);
                    }
                } else {
                    EventTracker.trackEvent(context, "pas_creditcard_cardnumber_ck");
                }
            } else if (resId == R.id.et_date) {
                if (!hasFocus) {
                    // 失焦验证卡号有效期
                    if (dateInput.getTextWithoutSpace().length() != 0) {
                        fieldUpdater.validateDate(dateInput, dateTitle);
                    }
                } else {
                    EventTracker.trackEvent(context, "pas_creditcard_validity_ck");
                }
            } else if (resId == R.id.et_cvv) {
                if (!hasFocus) {
                    // 失焦验证CVV有效性
                    if (cvvInput.getTextWithoutSpace().length() != 0) {
                        fieldUpdater.validateCvv(cardNumberInput, cvvInput, cvvTitle);
                    }
                } else {
                    EventTracker.trackEvent(context, "pas_creditcard_vcode_ck");
                }
                // 根据是否获焦切换CVV文字提示样式
                updateCvvHint(cardNumberInput.getTextWithoutSpace(), hasFocus);
            }
        }
    };

    private CardNumberFormatWatcher.OnCardNumberFormattedListener cardNumberFormatListener
            = new CardNumberFormatWatcher.OnCardNumberFormattedListener() {
        @Override
        public void onNumberFormatted(String number) {
            // Resets the title before validating, so an error from a previous number disappears as
            // soon as the number changes. Validation and the jump to the expiry field happen only
            // at 19 digits.
            fieldUpdater.resetNumberHint(cardNoTitle);
            // 输入满19位更新输入框状态
            if (number != null && number.length() == 19) {
                // 验证卡号有效性
                if (fieldUpdater.validateNumber(cardNumberInput, cardNoTitle)) {
                    // 有效，定位日期输入框
                    dateInput.requestFocus();
                }
            }
            // The icon, CVV hint and CVV error title are refreshed on every formatted change,
            // including when the number becomes empty.
            fieldUpdater.updateBankIcon(cardIcon, number);
            updateCvvHint(number, false);
            updateCvvTitle(number);
        }
    };



    /**
     * The bin rule is built once from the URL and shared by all validation through the field
     * updater.
     */
    public CardPaymentForm(Context context, String binRuleUrl) {
        this.context = context;
        BinRule rule = BinRuleFactory.create(context, binRuleUrl);
        fieldUpdater = new CardFieldUpdater(context, rule);
    }

    /**
     * Views with other ids are ignored. Every listed view must still be passed, because the bind
     * steps below call methods on each input and on the protocol view.
     */
    public void bindViews(View... views) {
        if (views == null || views.length == 0) return;
        for (View view : views) {
            final int resId = view.getId();
            if (resId == R.id.et_card) {
                cardNumberInput = (CardEditText) view;
            } else if (resId == R.id.et_date) {
                dateInput = (CardEditText) view;
            } else if (resId == R.id.et_cvv) {
                cvvInput = (CardEditText) view;
            } else if (resId == R.id.btn_commit) {
                submitButton = (Button) view;
            } else if (resId == R.id.iv_card_icon) {
                cardIcon = (ImageView) view;
            } else if (resId == R.id.tv_card_no_title) {
                cardNoTitle = (TextView) view;
            } else if (resId == R.id.tv_date_title) {
                dateTitle = (TextView) view;
            } else if (resId == R.id.tv_cvv_title) {
                cvvTitle = (TextView) view;
            } else if (resId == R.id.iv_protocol) {
                protocolCheck = (ImageView) view;
            }
        }
        bindCardNumber();
        bindDate();
        bindCvv();
        bindProtocolClick();
    }

    private void bindProtocolClick() {
        protocolCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardType == 192) {
                    v.setSelected(!v.isSelected());
                    fieldUpdater.updateSubmitButtonWithProtocol(cardNumberInput, dateInput, cvvInput, protocolCheck, submitButton);
                }
            }
        });
    }

    private void bindCardNumber() {
        // The formatter is added before cardNumberWatcher, so it runs first within each callback
        // phase.
        CardNumberFormatWatcher formatWatcher = new CardNumberFormatWatcher(cardNumberInput);
        formatWatcher.setListener(cardNumberFormatListener);
        cardNumberInput.addTextChangedListener(formatWatcher);
        cardNumberInput.addTextChangedListener(cardNumberWatcher);
        cardNumberInput.setOnFocusChangeListener(focusListener);
    }

    private void bindDate() {
        dateInput.addTextChangedListener(cardNumberWatcher);
        dateInput.addTextChangedListener(dateWatcher);
        dateInput.setOnFocusChangeListener(focusListener);
    }

    private void bindCvv() {
        cvvInput.addTextChangedListener(cardNumberWatcher);
        cvvInput.addTextChangedListener(cvvWatcher);
        cvvInput.setOnFocusChangeListener(focusListener);
    }

    /**
     * A focused field shows a sample placeholder: "123", or "1234" for numbers starting with 34 or
     * 37. An unfocused field shows the descriptive CVV or CID hint. An empty number uses the CVV
     * forms.
     */
    private void updateCvvHint(String cardNo, boolean hasFocus) {
        String cvvHint = context.getResources().getString(R.string.one_payment_creditcard_code_hint_cvv);
        String cidHint = context.getResources().getString(R.string.one_payment_creditcard_code_hint_cid);
        if (TextUtils.isEmpty(cardNo)) {
            // 未输入卡号，设置默认CVV提示文字
            if (hasFocus) {
                cvvInput.setHint("123");
            } else {
                cvvInput.setHint(cvvHint);
            }
            return;
        }
        // 卡号以34或37开头时显示CID文案
        if (cardNo.startsWith("34") || cardNo.startsWith("37")) {
            if (hasFocus) {
                cvvInput.setHint("1234");
            } else {
                cvvInput.setHint(cidHint);
            }
            return;
        }
        // 设置默认CVV提示文字
        if (hasFocus) {
            cvvInput.setHint("123");
        } else {
            cvvInput.setHint(cvvHint);
        }
    }

    private void updateCvvTitle(String number) {
        // Swaps only between the two error texts, and only when one of them is showing. For
        // example, a CVV error becomes the CID error once the number starts with 37. A normal
        // title is left as it is.
        String text = cvvTitle.getText().toString().trim();
        String cvvError = context.getResources().getString(R.string.one_payment_creditcard_error_cvv);
        String cidError = context.getResources().getString(R.string.one_payment_creditcard_error_cid);
        if (TextUtils.isEmpty(number)) {
            if (text.equals(cidError)) {
                // 原文本为CID错误提示，更新原始文本
                cvvTitle.setText(cvvError);
            }
            return;
        }
        if (number.startsWith("34") || number.startsWith("37")) {
            if (text.equals(cvvError)) {
                cvvTitle.setText(cidError);
            }
            return;
        }
        if (text.equals(cidError)) {
            cvvTitle.setText(cvvError);
        }
    }

    /**
     * 设置卡信息输入卡类型
     */
    public void setCardType(int cardType) {
        // Setting this does not refresh the submit button. The new type takes effect on the next
        // text change or protocol click.
        this.cardType = cardType;
    }
}
