/*
 * Turns a numeric payment channel into a fresh PayMethod instance. The first overload reads the
 * order's channelId, and several ids can share one class, which then receives the id. The second
 * overload covers pre-authorization channels from PreGuaranty.pay_channel, which is a separate id
 * range. Any id not listed falls back to InnerPayMethod, whose pay reports success at once without
 * charging anything. Callers set the callback and token on the returned object afterwards.
 */
package com.didi.universal.pay.sdk.method.internal;

import android.content.Context;

import com.didi.universal.pay.sdk.method.alipay.AliPayHZGMethod;
import com.didi.universal.pay.sdk.method.alipay.AliPayMethod;
import com.didi.universal.pay.sdk.method.alipay.AliPayPreAuthMethod;
import com.didi.universal.pay.sdk.method.balance.BalanceMethod;
import com.didi.universal.pay.sdk.method.bankPay.BankPayMethod;
import com.didi.universal.pay.sdk.method.change.ChangePayMethod;
import com.didi.universal.pay.sdk.method.dcep.DCEPPayMethod;
import com.didi.universal.pay.sdk.method.ddcredit.DDCreditPayMethod;
import com.didi.universal.pay.sdk.method.didipay.DidipayMethod;
import com.didi.universal.pay.sdk.method.model.PayParamObject;
import com.didi.universal.pay.sdk.method.model.PreGuaranty;
import com.didi.universal.pay.sdk.method.paypal.PaypalMethod;
import com.didi.universal.pay.sdk.method.qq.QQPayMethod;
import com.didi.universal.pay.sdk.method.visa.VisaPayMethod;
import com.didi.universal.pay.sdk.method.weixin.WXZFFPayMethod;
import com.didi.universal.pay.sdk.method.weixin.WeixinPayMethod;
import com.didi.universal.pay.sdk.method.zft.ZftPayMethod;

/**
 * creates payment methods by channel id
 */
public class PayMethodFactory {

    /**
     * get the payment method for a channel
     * @param context context
     * @param payParamObject payParamObject
     * @return PayMethod
     */
    public static PayMethod getMethod(Context context, PayParamObject payParamObject) {
        PayMethod method;

        switch (payParamObject.channelId) {

            case 135:
                method = new BankPayMethod<>(context);
                break;

            case 126:
                method = new BalanceMethod(context);
                break;

            case 152:
                method = new PaypalMethod(context);
                break;

            case 162:
                method = new ZftPayMethod<>(context);
                break;

            // These three ids share AliPayMethod; the id itself is passed to the constructor, so
            // one class serves all of them.
            case 128:
            case 170:
            case 172:
                method = new AliPayMethod<>(context, payParamObject.channelId);
                break;

            // As with the Alipay ids, the three WeChat ids share one class and the id is passed
            // along.
            case 127:
            case 171:
            case 173:
                method = new WeixinPayMethod<>(context, payParamObject.channelId);
                break;

            case 132:
                method = new QQPayMethod<>(context);
                break;

            // Both ids go to VisaPayMethod along with the id itself.
            case 150:
            case 192:
                method = new VisaPayMethod<>(context, payParamObject.channelId);
                break;

            case 180:
                method = new ChangePayMethod(context);
                break;

            case 161:
                method = new DDCreditPayMethod<>(context);
                break;

            case 302:
                method = new DCEPPayMethod<>(context);
                break;

            // didipayUtmInfo is passed on as given; if it is null, DidipayMethod only logs a
            // warning.
            case 166:
                method = new DidipayMethod<>(context, payParamObject.didipayUtmInfo);
                break;

            // An unlisted id, for example 999, yields InnerPayMethod, so pay reports success
            // immediately.
            default:
                method = new InnerPayMethod(context);
                break;
        }

        return method;
    }

    /**
     * get pre authority payment method
     * @param context context
     * @param preGuaranty preGuaranty
     * @return PayMethod
     */
    public static PayMethod getMethod(Context context, PreGuaranty preGuaranty) {
        PayMethod method;

        // Only 2004, 2005 and 2006 are recognised here; an order channel id such as 166 falls
        // through to the default.
        switch (preGuaranty.pay_channel) {
            case 2004:
                method = new WXZFFPayMethod<>(context, preGuaranty.pay_channel);
                break;

            case 2005:
                method = new AliPayHZGMethod<>(context);
                break;

            case 2006:
                method = new AliPayPreAuthMethod<>(context, preGuaranty.pay_channel);
                break;

            // An unknown pre-authorization channel also gets InnerPayMethod, which reports success
            // right away.
            default:
                method = new InnerPayMethod(context);
                break;
        }

        return method;
    }

}
