/*
 * Maps a numeric pay type to the PayMethod2 subclass that handles it; unlisted types fall back to
 * BasicPayMethod.
 */
package com.didi.pay.method;

import android.content.Context;

import java.util.Map;

/**
 * 根据支付渠道创建对应的支付方法
 */
public class PayMethodFactory {

    /**
     * data goes only to the DidipayPayMethod, DcepPayMethod and PosPayMethod constructors; the
     * other classes get only payType and context.
     */
    public static PayMethod2 create(int payType, int channelType, Context context, Map<String, Object> data) {

        PayMethod2 payMethod;
        // Every call returns a new instance and nothing is cached, so state such as a
        // QqPayMethod's stored callback lives only in the object returned here.
        switch (payType) {
            case 166:
            case 185:
            case 186:
                // DidipayPayMethod reads its UTM fields from data at construction, so they must be
                // in this map, not only in later invokeMethod data.
                payMethod = new DidipayPayMethod(payType, context, data);
                break;
            case 132:
            case 144:
                payMethod = new QqPayMethod(payType, context);
                break;
            case 152:
            case 183:
                payMethod = new BankCardPayMethod(payType, context);
                break;
            case 182:
                payMethod = new EmptyPayMethod(payType, context);
                break;
            case 150:
            case 192:
                payMethod = new VisaSignPayMethod(payType, context);
                break;
            case 135:
            case 136:
                payMethod = new CmbPayMethod(payType, context);
                break;
            case 126:
            case 180:
                payMethod = new VerifyPasswordPayMethod(payType, context);
                break;
            case 127:
            case 133:
            case 171:
            case 173:
                payMethod = new WXPayMethod(payType, context);
                break;
            case 128:
            case 134:
            case 170:
            case 172:
                payMethod = new AliPayMethod2(payType, context);
                break;
            case 161:
                payMethod = new BasicPayMethod(payType, context);
                break;
            // 161 and 162, like 108, 115, 118, 123 and 9100, get the same BasicPayMethod that the
            // default case gives.
            case 162:
                payMethod = new BasicPayMethod(payType, context);
                break;
            case 302:
                payMethod = new DcepPayMethod(payType, context, data);
                break;
            case 309:
                payMethod = new PosPayMethod(payType, context, data);
                break;
            case 2004:
                payMethod = new WXMiniPayMethod(payType, context);
                break;
            case 2005:
                payMethod = new AliPayHzgPayMethod(payType, context);
                break;
            case 2006:
                payMethod = new AliPayPreauthPayMethod(payType, context);
                break;
            case 121:
                payMethod = new EnterprisePayMethod(payType, context);
                break;
            case 108:
            case 115:
            case 118:
            case 123:
            case 9100:
                payMethod = new BasicPayMethod(payType, context);
                break;
            default:
                payMethod = new BasicPayMethod(payType, context);
                break;

        }

        return payMethod;
    }

}
