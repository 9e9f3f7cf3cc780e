package com.didi.payment.paymethod.sign.channel;

import android.content.Context;

import com.didi.payment.paymethod.sign.channel.signchannel.AlipaySignChannel;
import com.didi.payment.paymethod.sign.channel.signchannel.CmbSignChannel;
import com.didi.payment.paymethod.sign.channel.signchannel.CreditCardSignChannel;
import com.didi.payment.paymethod.sign.channel.signchannel.CreditPaySignChannel;
import com.didi.payment.paymethod.sign.channel.signchannel.DidipaySignChannel;
import com.didi.payment.paymethod.sign.channel.signchannel.EmptySignChannel;
import com.didi.payment.paymethod.sign.channel.signchannel.PayPalSignChannel;
import com.didi.payment.paymethod.sign.channel.signchannel.PayPaySignChannel;
import com.didi.payment.paymethod.sign.channel.signchannel.QqSignChannel;
import com.didi.payment.paymethod.sign.channel.signchannel.WebSignChannel;
import com.didi.payment.paymethod.sign.channel.signchannel.WechatScoreSignChannel;
import com.didi.payment.paymethod.sign.channel.signchannel.WechatSignChannel;

/** The sign channel of a pay channel id (the ids each channel sends as its channel type). */
public class SignChannelFactory {
    public static SignChannel getChannel(Context context, int channelId) {
        switch (channelId) {
            case 133: return new WechatSignChannel(context);
            case 134: return new AlipaySignChannel(context);
            case 136: return new CmbSignChannel(context);
            case 144: return new QqSignChannel(context);
            case 150: return new CreditCardSignChannel(context);
            case 161: return new CreditPaySignChannel(context);
            case 162: return new WebSignChannel(context);
            case 169: return new DidipaySignChannel(context);
            case 194: return new WechatScoreSignChannel(context);
            default: return new EmptySignChannel();
        }
    }

    /** Channels signed through a parameter map: 182 PayPay, 183 PayPal (the default). */
    public static MapSignChannel getChannelById(int channelId) {
        if (channelId == 182) {
            return new PayPaySignChannel();
        }
        return new PayPalSignChannel();
    }
}
