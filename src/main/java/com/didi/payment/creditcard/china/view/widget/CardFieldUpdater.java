/*
 * Turns card-form input into view updates. It picks an issuer icon from the number's matched type,
 * runs the CardValidator checks for number, expiry and CVV, and enables the submit button when the
 * full check passes. Each validate method writes either the error message in red or the normal
 * title in black to a title TextView, and each reset method restores that title. A view's tag
 * caches what was last applied: 0 for an error, 1 for the title, or the matched type for the icon.
 * This lets repeated calls skip redundant work, so no other code should use these views' tags.
 */
package com.didi.payment.creditcard.china.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.base.binrule.BinRule;
import com.didi.payment.creditcard.china.util2.CardValidator;
import com.didi.sdk.util.StringHelper;

/**
 * 根据卡号输入判断更新界面等操作
 */
public class CardFieldUpdater {

    private Context context;
    /**
     * May be null. In that case updateBankIcon shows the default icon, and the null rule is still
     * passed to CardValidator.
     */
    private BinRule binRuleMatcher;

    /**
     * Title colours are resolved once in the constructor: black for the normal title, red for an
     * error.
     */
    private int colorBlack,
                colorRed;

    public CardFieldUpdater(Context context, BinRule binRuleMatcher) {
        this.context = context;
        this.binRuleMatcher = binRuleMatcher;

        // 初始化颜色值
        colorBlack = ContextCompat.getColor(context, R.color.one_payment_creditcard_text_black);
        colorRed = ContextCompat.getColor(context, R.color.one_payment_creditcard_text_red);
    }

    /**
     * 根据卡号前缀确定银行图标
     */
    public void updateBankIcon(ImageView imageView, String number) {
        // The tag is cleared here, so the next matched type always sets its icon again.
        if (binRuleMatcher == null || TextUtils.isEmpty(number)) {
            imageView.setImageResource(R.drawable.one_payment_creditcard_bank_default);
            imageView.setTag(null);
            return;
        }
        // Type codes come from the rule matcher. Codes with no case here fall through to the
        // default icon, the same as 0.
        int type = binRuleMatcher.matchCardType(number);
        // The tag holds the last matched type, so the image is only replaced when the type
        // changes. For example, it is replaced going from 1 to 4, but not from 1 to 1.
        if (hasTag(imageView, type)) return;
        imageView.setTag(type);
        switch (type) {
            case 1 : imageView.setImageResource(R.drawable.one_payment_creditcard_bank_visa); break;
            case 2 : imageView.setImageResource(R.drawable.one_payment_creditcard_bank_mastercard); break;
            case 5 : imageView.setImageResource(R.drawable.one_payment_creditcard_bank_unipay); break;
            case 3 : imageView.setImageResource(R.drawable.one_payment_creditcard_bank_elo); break;
            case 4 : imageView.setImageResource(R.drawable.one_payment_creditcard_bank_amex); break;
            case 7 : imageView.setImageResource(R.drawable.one_payment_creditcard_bank_discover); break;
            case 8 : imageView.setImageResource(R.drawable.one_payment_creditcard_bank_jcb); break;
            case 6 : imageView.setImageResource(R.drawable.one_payment_creditcard_bank_diners); break;
            case 9 : imageView.setImageResource(R.drawable.one_payment_creditcard_bank_hipercard); break;
            case 10: imageView.setImageResource(R.drawable.one_payment_creditcard_bank_hiper); break;
            case 11: imageView.setImageResource(R.drawable.one_payment_creditcard_bank_maestro); break;
            case 0 :
            default: imageView.setImageResource(R.drawable.one_payment_creditcard_bank_default); break;
        }
    }

    /**
     * 验证卡号
     */
    public boolean validateNumber(CardEditText etNumber, TextView tvNumber) {
        // Spaces are stripped before checking, and an empty message means the number passed.
        String errMsg = CardValidator.validateCardNumber(context, etNumber.getTextWithoutSpace(), binRuleMatcher);
        if (!StringHelper.isEmpty(errMsg)) {
            // The message text is set on every failure because it can differ between calls. The
            // red colour and tag 0 are applied only once.
            tvNumber.setText(errMsg);
            if (!hasTag(tvNumber, 0)) {
                tvNumber.setTextColor(colorRed);
                tvNumber.setTag(0);
            }
            // Card invalid.
            return false;
        } else {
            // Switches back to the title only when the view is not already marked with tag 1, so
            // successive valid checks do nothing.
            if (!hasTag(tvNumber, 1)) {
                tvNumber.setText(R.string.one_payment_creditcard_number_title);
                tvNumber.setTextColor(colorBlack);
                tvNumber.setTag(1);
            }
            // Card valid.
            return true;
        }
    }

    /**
     * 重置卡号提示
     */
    public void resetNumberHint(TextView tvNumber) {
        // Same restore as the valid branch of validateNumber. The form calls it while the number
        // is edited, so an old error does not linger.
        if (!hasTag(tvNumber, 1)) {
            tvNumber.setText(R.string.one_payment_creditcard_number_title);
            tvNumber.setTextColor(colorBlack);
            tvNumber.setTag(1);
        }
    }

    /**
     * 验证日期
     */
    public boolean validateDate(CardEditText etDate, TextView tvDate) {
        String errMsg = CardValidator.validateExpiry(context, etDate.getTextWithoutSpace());
        if (!StringHelper.isEmpty(errMsg)) {
            tvDate.setText(errMsg);
            if (!hasTag(tvDate, 0)) {
                tvDate.setTextColor(colorRed);
                tvDate.setTag(0);
            }
            // Card invalid.
            return false;
        } else {
            if (!hasTag(tvDate, 1)) {
                tvDate.setText(R.string.one_payment_creditcard_date_title);
                tvDate.setTextColor(colorBlack);
                tvDate.setTag(1);
            }
            // Card valid.
            return true;
        }
    }

    /**
     * 重置日期提示
     */
    public void resetDateHint(TextView tvDate) {
        if (!hasTag(tvDate, 1)) {
            tvDate.setText(R.string.one_payment_creditcard_date_title);
            tvDate.setTextColor(colorBlack);
            tvDate.setTag(1);
        }
    }

    /**
     * 验证CVV
     */
    public boolean validateCvv(CardEditText etNumber, CardEditText etCvv, TextView tvCvv) {
        // The CVV check receives the card number as well as the code.
        String errMsg = CardValidator.validateCvv(context, etNumber.getTextWithoutSpace(), etCvv.getTextWithoutSpace());
        if (!StringHelper.isEmpty(errMsg)) {
            tvCvv.setText(errMsg);
            if (!hasTag(tvCvv, 0)) {
                tvCvv.setTextColor(colorRed);
                tvCvv.setTag(0);
            }
            // Card invalid.
            return false;
        } else {
            if (!hasTag(tvCvv, 1)) {
                tvCvv.setText(R.string.one_payment_creditcard_code_title);
                tvCvv.setTextColor(colorBlack);
                tvCvv.setTag(1);
            }
            // Card valid.
            return true;
        }
    }

    /**
     * 重置CVV提示
     */
    public void resetCvvHint(TextView tvCvv) {
        if (!hasTag(tvCvv, 1)) {
            tvCvv.setText(R.string.one_payment_creditcard_code_title);
            tvCvv.setTextColor(colorBlack);
            tvCvv.setTag(1);
        }
    }

    /**
     * 根据输入内容更新提交按钮状态
     */
    public void updateSubmitButton(CardEditText etNumber, CardEditText etDate, CardEditText etCvv, Button btn) {
        // Delegates with no protocol view, which counts as the protocol being accepted.
        updateSubmitButtonWithProtocol(etNumber, etDate, etCvv, null, btn);
    }

    /**
     * 根据输入内容及协议勾选情况更新提交按钮状态
     * @param protocol 勾选协议按钮，若为 null，则按不用勾选协议处理
     */
    public void updateSubmitButtonWithProtocol(CardEditText etNumber, CardEditText etDate, CardEditText etCvv,
                                               ImageView protocol, Button btn) {
        // Both branches run the same full validation and differ only in the last argument. It is
        // true when there is no protocol view, and the view's selected state otherwise.
        boolean check = protocol == null
                ? CardValidator.validateAll(context,
                        etNumber.getTextWithoutSpace(), etDate.getTextWithoutSpace(),
                        etCvv.getTextWithoutSpace(), binRuleMatcher, true)
                : CardValidator.validateAll(context,
                        etNumber.getTextWithoutSpace(), etDate.getTextWithoutSpace(),
                        etCvv.getTextWithoutSpace(), binRuleMatcher, protocol.isSelected());
        btn.setEnabled(check);
    }

    /**
     * 判断TAG，值不同才进入操作
     */
    private boolean hasTag(View view, int tag) {
        // Returns false instead of throwing when the tag is null or not an Integer, because the
        // cast or unboxing fails inside the try. An untagged view therefore never matches, so the
        // first call on it always applies its update.
        try {
            int value = (int) view.getTag();
            return value == tag;
        } catch (Exception e) {}
        return false;
    }

}
