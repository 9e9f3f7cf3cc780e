package com.didi.payment.creditcard.global.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.base.util.DigitExtractor;
import com.didi.payment.creditcard.base.binrule.BinRule;
import com.didi.payment.creditcard.base.binrule.BlackCardRule;
import com.didi.payment.creditcard.global.widget.CardEditText;
import com.didi.payment.creditcard.global.widget.CardTypeSelectView;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.util.StringHelper;

/**
 * This class is used to bind the card check logic
 * <p>
 *
 */
public class CardInputValidator {

    private Context context;

    /**
     * Rule type 3 uses the non-toast card check; rule type 1 requires a card type selection.
     */
    private BinRule binRuleProvider;

    private BlackCardRule cardSupportChecker;

    public CardInputValidator(Context context, BinRule binRuleProvider, BlackCardRule validityChecker) {
        this.context = context;
        this.binRuleProvider = binRuleProvider;
        this.cardSupportChecker = validityChecker;
    }

    /**
     * Check whether the input card is supported
     *
     * @param input the card number
     * @return true: not supported
     * <p>false: support
     */
    public boolean isUnsupportedCard(String input) {
        String cardNum = DigitExtractor.extractDigits(input);
        return cardSupportChecker.isBlocked(cardNum);
    }

    /**
     * Check whether the user input field is valid
     *
     * @param focusView the input field of the user
     * @return true: valid
     * <p>false: invalid
     */
    public boolean validateField(View focusView) {
        CardEditText editText = null;
        if (focusView instanceof CardEditText) {
            editText = (CardEditText) focusView;
        }
        if (editText == null) {
            return true;
        }
        int id = editText.getId();
        String input = editText.getTextString();
        // A blocked card fails before any format check and is the only case here with its own
        // toast.
        if (id == R.id.et_card) {
            if (isUnsupportedCard(input)) {
                editText.showError();
                ToastHelper.showToast(context, context.getString(R.string.one_payment_creditcard_global_error_not_support));
                return false;
            }
            if (binRuleProvider.getRuleType(input) == 3) {
                if (!CardValidator.validateCardNumber(context, input)) {
                    editText.showError();
                    return false;
                }
            } else {
                if (!CardValidator.validateCardNumberAndToast(context, input)) {
                    editText.showError();
                    return false;
                }
            }
        } else if (id == R.id.et_date) {
            // the expiry (MM/yy): a month that has not passed
            if (!TextUtils.isEmpty(com.didi.payment.creditcard.china.util2.CardValidator.validateExpiry(context, input))) {
                editText.showError();
                return false;
            }
        } else if (id == R.id.et_cvv) {
            if (!CardValidator.validateSafeCode(context, input)) {
                editText.showError();
                return false;
            }
        }
        return true;
    }

    /**
     * The hook of the input change event
     *
     * @param focusView the input field of the user
     */
    public void onInputChanged(View focusView) {
        CardEditText editText = null;
        if (focusView instanceof CardEditText) {
            editText = (CardEditText) focusView;
        }
        if (editText == null) {
            return;
        }
        int id = editText.getId();
        // The unsupported check uses the text without spaces, while validateField uses the raw
        // text.
        if (id == R.id.et_card && isUnsupportedCard(editText.getTextWithoutSpace())) {
            editText.showError();
            ToastHelper.showToast(context, context.getString(R.string.one_payment_creditcard_global_error_not_support));
        } else {
            editText.hideError();
        }
    }

    /**
     * Check whether the card type is valid
     *
     * @param cardTypeView the card type select view
     * @param et_card      the card input field
     * @return {@code true}: valid
     * <p>{@code false}: invalid
     */
    public boolean validateCardType(CardTypeSelectView cardTypeView, CardEditText et_card) {
        String input = et_card.getTextString();
        if (binRuleProvider.getRuleType(input) == 1 && !cardTypeView.hasSelectedType()) {
            cardTypeView.showUnselectedHint();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Recheck the field
     *
     * @param et_card the input field of the user
     */
    public void recheckField(CardEditText et_card) {
        // Recheck runs only when the number is already valid, for example after the block list
        // changes.
        if (CardValidator.isValidCardNumber(et_card.getTextString())) {
            onInputChanged(et_card);
        }
    }

    public boolean isFormValid(CardEditText mCardEt, CardEditText mDateEt, CardEditText mCvvEt, CardTypeSelectView mCardTypeSelect) {
        boolean submitAble = true;
        if (mCardEt != null) {
            String card = mCardEt.getTextWithoutSpace();
            // A card needs at least 13 digits after spaces are removed.
            if (TextUtils.isEmpty(card) || card.length() < 13 || isUnsupportedCard(card)) {
                submitAble = false;
            }
        }
        if (mDateEt != null) {
            String date = mDateEt.getTextString();
            // The date must normalize to exactly 4 characters, MMYY.
            if (TextUtils.isEmpty(date) || ExpiryDateUtil.normalize(date).length() != 4) {
                submitAble = false;
            }
        }
        if (mCvvEt != null) {
            String cvv = mCvvEt.getTextString();
            // CVV must have at least 2 characters.
            if (StringHelper.isEmpty(cvv) || cvv.length() < 2) {
                submitAble = false;
            }
        }
        // Without a card field the form cannot be submitted.
        if (mCardEt == null) {
            return false;
        }
        String input = mCardEt.getTextString().trim();
        if (binRuleProvider.getRuleType(input) == 1 && !mCardTypeSelect.hasSelectedType()) {
            submitAble = false;
        }
        return submitAble;
    }
}
