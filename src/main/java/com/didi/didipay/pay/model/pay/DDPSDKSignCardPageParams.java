/*
 * Parameters for the card-signing page: merchant identity, agreement details, a nonce, a timestamp
 * in seconds, and a signature with its type. The constructor sets pageType to SIGNCARD. toString
 * puts any extInfo pairs first, then these fields in a fixed key order, laid out like the
 * quick-pay query string.
 */
package com.didi.didipay.pay.model.pay;

import android.text.TextUtils;

/**
 * iOS:
 * sign
 * deviceNo
 * timeStamp
 * noncestr
 * subject
 * notifyUrl
 * merchantAgreementID merchant_agreement_id (商户协议ID)
 * token  token
 * merchantId
 * signType sign_type (签名类型)
 */

public class DDPSDKSignCardPageParams extends DDPSDKPageParams {

    /**
     * 是
     * 随机字符串
     **/
    public String noncestr;

    /**
     * 是
     * 时间戳,单位:s
     **/
    public String timeStamp;


    /**
     * 商户侧分配的商户唯一标识。
     * 是
     **/

    public String merchantId;


    /**
     * 商户侧与用户的签约协议ID，自定义。
     * 是
     **/
    public String merchantAgreementId;


    /**
     * 商户签约协议显示账户名称，如“xx视频可携会员”等
     * 否
     */
    public String agreementDisplayAccount;

    /**
     * 签约协议子类型
     * 否
     */
    public String agreementType;

    /**
     * 异步通知地址，该地址用域接收滴滴钱包支付平台的签约
     * 否
     */
    public String notifyUrl;


    /**
     * merchantId,merchantAgreementID,noncestr,timestamp,sign_type
     * 否
     */
    public String sign;


    /**
     * MD5或RSA
     * 否
     */
    public String signType;

    /**
     * 商品标题 否
     */
    public String subject;

    /**
     * 签约时传入的设备号，一般和微信的device_no保持一致即可
     * 否
     */
    public String deviceNo;

    public DDPSDKSignCardPageParams() {
        pageType = PageType.SIGNCARD;
    }

    /**
     * merchant_id, merchant_agreement_id, notify_url, noncestr, timestamp, sign and sign_type are
     * always written, and a null value appears as the literal "null". agreement_type,
     * agreement_display_account, subject and device_no are skipped when null or empty. token and
     * presentMode are not included. With extInfo {a=1} the output starts "a=1&merchant_id=".
     * Without extInfo it starts with "&merchant_id=".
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

        // The timeStamp field is sent under the lowercase key timestamp.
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
