/*
 * Checks the card number, expiry and security code entered for a card. The three validate methods
 * each return a localized message on failure or an empty string on success, and they count
 * failures through CardErrorTracker, except the trip-country rule. validateAll runs the same
 * private checks as one boolean, with no messages and no tracking. The country rules consult
 * BinRule.getCardOrg and parameters read through PaymentUtils; the length, Luhn, expiry and CVV
 * rules look only at the strings.
 */
package com.didi.payment.creditcard.china.util2;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.base.utils.PaymentUtils;
import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.base.binrule.BinRule;
import com.didi.payment.creditcard.china.track.CardErrorTracker;
import com.didi.sdk.util.StringHelper;

import java.util.Calendar;

/**
 * 银行卡验证工具类
 */
public class CardValidator {
    /**
     * isKnownMonth matches these exactly, so a month must be two characters and zero-padded: "7"
     * fails, "07" passes.
     */
    private static final String[] MONTHS = {"01", "02", "03", "04", "05",
            "06", "07", "08", "09", "10", "11", "12"};
    /**
     * A PAN starting with either prefix needs a four-character security code; all others accept
     * three or four.
     */
    private static final String[] AMEX_PREFIXES = {"34", "37"};

    /**
     * 验证信用卡号，返回错误提示字符串，为空表示验证通过。
     */
    public static String validateCardNumber(Context ctx, String pan, BinRule pBinRule) {
        // All messages are loaded before any check runs. A null ctx makes each of them empty and
        // also turns off both country rules.
        String msgCardNu = getResString(ctx, R.string.one_payment_creditcard_error_card_number);
        String msgCardLength = getResString(ctx, R.string.one_payment_creditcard_error_card_length);
        String msgCardDcNotSupport = getResString(ctx, R.string.one_payment_creditcard_error_card_au_union_pay);
        String msgCardCupNotSupport = getResString(ctx, R.string.one_payment_creditcard_error_card_union_amex_pay);
        // Rules run in a fixed order and the first failure wins. For example, a 12-digit number is
        // reported for length and never reaches Luhn.
        if (!isTripCountryAllowed(ctx, pan, pBinRule)) {
            return msgCardDcNotSupport;
        }
        if (!isCountryAllowed(ctx, pan, pBinRule)) {
            CardErrorTracker.increaseCupNotSupported();
            return msgCardCupNotSupport;
        }
        if (!isLengthValid(pan)) {
            CardErrorTracker.increaseInvalidCardNoLength();
            return msgCardLength;
        }
        if (!passesLuhn(pan)) {
            CardErrorTracker.increaseInvalidCardNo();
            return msgCardNu;
        }
        return "";
    }

    /**
     * 验证安全码（CVV/CID），返回错误提示，为空表示通过。
     */
    public static String validateCvv(Context ctx, String pan, String cvv) {
        String msgCvv = getResString(ctx, R.string.one_payment_creditcard_error_cvv);
        String msgCid = getResString(ctx, R.string.one_payment_creditcard_error_cid);
        if (!TextUtils.isEmpty(pan) && (pan.startsWith(AMEX_PREFIXES[0]) || pan.startsWith(AMEX_PREFIXES[1]))) {
            if (!isAmexCvvValid(cvv)) {
                CardErrorTracker.increaseInvalidCvv();
                return msgCid;
            }
        } else {
            if (!isCvvLengthValid(cvv)) {
                CardErrorTracker.increaseInvalidCvv();
                return msgCvv;
            }
        }
        return "";
    }

    /**
     * 验证有效期。返回错误提示，为空表示通过。
     *
     * @param expiry MM/YY 格式的月份-年份字符串
     */
    public static String validateExpiry(Context ctx, String expiry) {
        String msgDate = getResString(ctx, R.string.one_payment_creditcard_error_date);
        if (!isExpiryValid(expiry)) {
            CardErrorTracker.increaseInvalidValidationDate();
            return msgDate;
        }
        return "";
    }

    /**
     * 全量验证：卡号+有效期+安全码。返回 true 表示全部通过。
     */
    public static boolean validateAll(Context ctx, String pan, String expiry, String cvv,
                                      BinRule pBinRule, boolean isCountrySelect) {
        // Short-circuit evaluation stops at the first false. The caller's isCountrySelect flag is
        // evaluated last, and no tracker counts change here.
        return isCountryAllowed(ctx, pan, pBinRule)
                && isTripCountryAllowed(ctx, pan, pBinRule)
                && passesLuhn(pan)
                && isLengthValid(pan)
                && isExpiryValid(expiry)
                && isCvvValid(pan, cvv) && isCountrySelect;
    }

    // ==================== 内部验证方法 ====================

    private static boolean isCountryAllowed(Context ctx, String pan, BinRule pBinRule) {
        // Applies only when ctx and the rule are present and the country parameter is empty; then
        // card org 4 or 5 is rejected.
        if (ctx != null && pBinRule != null && "".equalsIgnoreCase(PaymentUtils.getStringParam(ctx, "country"))) {
            int type = pBinRule.getCardOrg(pan);
            if (type == 5 || type == 4) return false;
        }
        return true;
    }

    private static boolean isTripCountryAllowed(Context ctx, String pan, BinRule pBinRule) {
        // Rejects card org 5 when trip_country is empty and the PAN does not start with "62";
        // every other combination passes.
        if (ctx != null && pBinRule != null && "".equals(PaymentUtils.getStringParam(ctx, "trip_country"))
                && pBinRule.getCardOrg(pan) == 5 && !TextUtils.isEmpty(pan) && !pan.startsWith("62")) {
            return false;
        }
        return true;
    }

    private static boolean isLengthValid(String pan) {
        if (StringHelper.isEmpty(pan)) return false;
        // Counts spaces too, because nothing is stripped here, unlike in passesLuhn. Accepts 13 to
        // 19 characters inclusive.
        return pan.length() >= 13 && pan.length() <= 19;
    }

    private static boolean passesLuhn(String pan) {
        if (StringHelper.isEmpty(pan)) return false;
        // Luhn check from the rightmost digit, doubling every second one. For 79927398713, the
        // doubled digits 1, 8, 3, 2 and 9 give 2, 7, 6, 4 and 9, the sum is 70, and 70 % 10 == 0
        // passes.
        String digitsOnly = pan.replaceAll(" ", "");
        int sum = 0;
        int digit;
        boolean alternate = false;
        for (int i = digitsOnly.length() - 1; i >= 0; i--) {
            // Any character other than a space makes Integer.parseInt throw NumberFormatException,
            // which this method does not catch.
            digit = Integer.parseInt(digitsOnly.substring(i, i + 1));
            if (alternate) {
                digit *= 2;
                if (digit > 9) {
                    // A doubled digit is at most 18, so subtracting 9 equals (digit % 10) + 1: 16
                    // becomes 7 and 18 becomes 9.
                    digit = (digit % 10) + 1;
                }
            }
            sum += digit;
            alternate = !alternate;
        }
        return sum % 10 == 0;
    }

    private static boolean isExpiryValid(String expiry) {
        if (TextUtils.isEmpty(expiry)) return false;
        // Only slashes are removed, so "12/34" becomes "1234" while "12-34" stays five characters
        // and fails.
        expiry = expiry.replaceAll("/", "");
        if (expiry.length() == 4) {
            String year = "" + expiry.substring(2, 4);
            String month = expiry.substring(0, 2);
            // The month is checked first, so isNotExpired only parses a month that is already in
            // MONTHS.
            return isKnownMonth(month) && isNotExpired(year, month);
        }
        return false;
    }

    private static boolean isCvvValid(String pan, String cvv) {
        if (!TextUtils.isEmpty(pan) && (pan.startsWith(AMEX_PREFIXES[0]) || pan.startsWith(AMEX_PREFIXES[1]))) {
            return isAmexCvvValid(cvv);
        }
        return isCvvLengthValid(cvv);
    }

    private static boolean isCvvLengthValid(String cvv) {
        if (StringHelper.isEmpty(cvv)) return false;
        return cvv.length() == 3 || cvv.length() == 4;
    }

    private static boolean isAmexCvvValid(String cvv) {
        if (TextUtils.isEmpty(cvv)) return false;
        return cvv.length() == 4;
    }

    private static boolean isKnownMonth(String pMonth) {
        if (StringHelper.isEmpty(pMonth)) return false;
        for (String month : MONTHS) {
            if (month.equals(pMonth)) return true;
        }
        return false;
    }

    private static boolean isNotExpired(String pYear, String pMonth) {
        Calendar cal = Calendar.getInstance();
        // the expiry gives the year in two digits (MM/yy)
        int currentYear = cal.get(Calendar.YEAR) % 100;
        // Calendar.MONTH is zero-based, hence the +1.
        int currentMonth = cal.get(Calendar.MONTH) + 1;
        int expiryYear = Integer.parseInt(pYear);
        int expiryMonth = Integer.parseInt(pMonth);
        // The current month still counts as valid. With current year 30 and month 6, 06/30 passes,
        // 05/30 fails and 01/31 passes.
        return expiryYear > currentYear
                || (expiryYear == currentYear && expiryMonth >= currentMonth);
    }

    /**
     * A null context yields an empty message, which callers cannot tell apart from success.
     */
    private static String getResString(Context ctx, int pResId) {
        if (ctx == null) return "";
        return ctx.getString(pResId);
    }
}
