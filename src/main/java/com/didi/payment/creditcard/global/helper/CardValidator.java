/*
 * Static card checks that turn a failure into a user toast. Card numbers go through a length check
 * with bounds 13 and 19 and then CardNumberChecks.checkNumber, and security codes go through digit
 * extraction and a length check with bounds 2 and 4.
 */
package com.didi.payment.creditcard.global.helper;

import android.content.Context;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.base.util.CardNumberChecks;
import com.didi.payment.creditcard.base.util.DigitExtractor;
import com.didi.sdk.util.ToastHelper;

public class CardValidator {

    public static boolean validateCardNumber(Context context, String number) {
        if (!CardNumberChecks.isLengthInRange(number, 13, 19)) {
            ToastHelper.showToast(context, context.getString(R.string.one_payment_creditcard_global_error_cardnumber));
            return false;
        }
        if (!CardNumberChecks.checkNumber(number)) {
            ToastHelper.showToast(context, context.getString(R.string.one_payment_creditcard_global_error_cardnumber));
            return false;
        }
        return true;
    }

    /**
     * Runs the same two checks with the same error toast as validateCardNumber; either failure
     * shows one toast and returns false.
     */
    public static boolean validateCardNumberAndToast(Context context, String number) {
        if (!CardNumberChecks.isLengthInRange(number, 13, 19)) {
            ToastHelper.showToast(context, context.getString(R.string.one_payment_creditcard_global_error_cardnumber));
            return false;
        }
        if (!CardNumberChecks.checkNumber(number)) {
            ToastHelper.showToast(context, context.getString(R.string.one_payment_creditcard_global_error_cardnumber));
            return false;
        }
        return true;
    }

    /**
     * Delegates to CardNumberChecks without any toast and needs no Context.
     */
    public static boolean isValidCardNumber(String input) {
        return CardNumberChecks.isValidCardNumber(input);
    }

    public static boolean validateSafeCode(Context context, String code) {
        // The length check runs on the result of DigitExtractor.extractDigits, not on the raw
        // code.
        String digits = DigitExtractor.extractDigits(code);
        if (!CardNumberChecks.isLengthInRange(digits, 2, 4)) {
            ToastHelper.showToast(context, context.getString(R.string.one_payment_creditcard_global_error_safe_code));
            return false;
        }
        return true;
    }
}
