/*
 * Quick-pay page parameters holding merchant, agreement and signing fields. The constructor fixes
 * the page type to QUICKPAY. toString writes the fields as a query string with snake_case keys.
 */
package com.didi.didipay.pay.model.pay;

import android.text.TextUtils;

public class DDPSDKQuickPayParams extends DDPSDKPageParams {

    public String merchantId;

    public String merchantAgreementId;

    public String agreementType;

    public String notifyUrl;

    public String subject;

    public String noncestr;

    public String timeStamp;

    public String deviceNo;

    public String sign;

    public String signType;

    public String agreementDisplayAccount;

    public DDPSDKQuickPayParams() {
        pageType = PageType.QUICKPAY;
    }

    /**
     * Appends these fields, each led by "&", after extInfo's pairs. merchant_id,
     * merchant_agreement_id, notify_url, noncestr, timestamp, sign and sign_type are always
     * written, and a null value becomes the text "null". The other four keys are written only when
     * non-empty. With an empty extInfo the result starts with "&", as in
     * "&merchant_id=m1&merchant_agreement_id=a1&...". Values are appended as they are, without
     * encoding.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("&merchant_id=");
        sb.append(merchantId);

        sb.append("&merchant_agreement_id=");
        sb.append(merchantAgreementId);

        if (!TextUtils.isEmpty(agreementType)) {
            sb.append("&agreement_type=");
            sb.append(agreementType);
        }

        if (!TextUtils.isEmpty(agreementDisplayAccount)) {
            sb.append("&agreement_display_account=");
            sb.append(agreementDisplayAccount);
        }

        sb.append("&notify_url=");
        sb.append(notifyUrl);

        if (!TextUtils.isEmpty(subject)) {
            sb.append("&subject=");
            sb.append(subject);
        }

        sb.append("&noncestr=");
        sb.append(noncestr);

        sb.append("&timestamp=");
        sb.append(timeStamp);

        if (!TextUtils.isEmpty(deviceNo)) {
            sb.append("&device_no=");
            sb.append(deviceNo);
        }

        sb.append("&sign=")
                .append(sign)
                .append("&sign_type=")
                .append(signType);

        return super.toString() + sb.toString();
    }

}
