package com.didi.payment.paymethod.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.paymethod.open.callback.SignResultCallback;
import com.didi.payment.paymethod.open.param.CancelSignParam;
import com.didi.payment.paymethod.sign.channel.SignChannelFactory;
import com.didi.payment.paymethod.sign.channel.signchannel.AlipaySignChannel;
import com.didi.payment.paymethod.sign.channel.signchannel.EmptySignChannel;
import com.didi.payment.paymethod.sign.channel.signchannel.PayPalSignChannel;
import com.didi.payment.paymethod.sign.channel.signchannel.PayPaySignChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Sign channels by channel id, and a cancel through the open API reaching its channel's result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignApiImplTest {

    @Test
    public void channelsById() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertTrue(SignChannelFactory.getChannel(activity, 134) instanceof AlipaySignChannel);
        assertTrue(SignChannelFactory.getChannel(activity, 999) instanceof EmptySignChannel);
        assertTrue(SignChannelFactory.getChannelById(183) instanceof PayPalSignChannel);
        assertTrue(SignChannelFactory.getChannelById(182) instanceof PayPaySignChannel);
    }

    @Test
    public void cancelOfAMapChannelWithoutActivityGivesNoResult() {
        final int[] calls = {0};
        CancelSignParam param = new CancelSignParam();
        param.channelId = 183;
        param.email = "a@b.c";
        // The context is an Application, not an Activity: the PayPal detail page cannot open.
        new SignApiImpl().cancelSign(org.robolectric.RuntimeEnvironment.getApplication(), param, new SignResultCallback() {
            @Override
            public void onResult(int errno, String error, String errData) {
                calls[0]++;
            }
        });
        assertEquals(0, calls[0]);
    }
}
