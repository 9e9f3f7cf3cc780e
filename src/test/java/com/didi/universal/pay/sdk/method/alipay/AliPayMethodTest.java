package com.didi.universal.pay.sdk.method.alipay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.internal.PayMethodFactory;
import com.didi.universal.pay.sdk.method.model.AliPayModel;
import com.didi.universal.pay.sdk.method.model.PayParamObject;
import com.didi.universal.pay.sdk.method.model.PreGuaranty;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;
import com.didi.universal.pay.sdk.method.model.WeixinPayModel;
import com.didi.universal.pay.sdk.model.ThirdPayResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Channel 128 (Alipay) chosen on the cashier reaches the Alipay SDK; an Alipay answer of
 * "cancelled" (6001) is reported as a cancelled, unpaid order, never as paid. A guaranty channel
 * whose own params are missing is reported failed or not offered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AliPayMethodTest {

    @Test
    public void cancelledAlipayIsNotPaid() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PayParamObject channel = new PayParamObject();
        channel.channelId = 128;
        PayMethod method = PayMethodFactory.getMethod(page, channel);
        assertEquals(128, method.getChannelId());

        PrepayInfo info = new PrepayInfo();
        info.zfbParams = new AliPayModel();
        info.zfbParams.payString = "app_id=2016&biz_content=%7B%22out_trade_no%22%3A%22o-1%22%7D&sign=abc";
        List<String> events = pay(method, info);
        assertTrue(events.toString(), events.contains("result:PAY_CANCEL"));
        assertTrue(events.toString(), events.contains("failed:1"));
        assertTrue(events.toString(), !events.contains("success"));
    }

    /** The cashier server sends an Alipay guaranty (2005) the Alipay pay string only. */
    @Test
    public void aHuazhigoGuarantyWithoutItsParamsIsReportedFailed() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PreGuaranty guaranty = new PreGuaranty();
        guaranty.pay_channel = 2005;
        PrepayInfo info = new PrepayInfo();
        info.zfbParams = new AliPayModel();
        info.zfbParams.payString = "out_trade_no=t-1&total_amount=1000";
        assertEquals("[failed:0]", pay(PayMethodFactory.getMethod(page, guaranty), info).toString());
    }

    /** The cashier server sends an Alipay pre-auth (2006) the Alipay pay string only. */
    @Test
    public void aPreAuthWithoutItsParamsIsReportedFailed() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PreGuaranty guaranty = new PreGuaranty();
        guaranty.pay_channel = 2006;
        PrepayInfo info = new PrepayInfo();
        info.zfbParams = new AliPayModel();
        info.zfbParams.payString = "out_trade_no=t-2&total_amount=1000";
        assertEquals("[failed:0, result:PAY_FAIL]", pay(PayMethodFactory.getMethod(page, guaranty), info).toString());
    }

    /** The cashier server sends a WeChat pay-score guaranty (2004) the WeChat Pay params only. */
    @Test
    public void aPayScoreGuarantyWithoutItsParamsIsNotOffered() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PreGuaranty guaranty = new PreGuaranty();
        guaranty.pay_channel = 2004;
        PrepayInfo info = new PrepayInfo();
        info.weixinParams = new WeixinPayModel();
        PayMethod method = PayMethodFactory.getMethod(page, guaranty);
        // checked as the cashier checks a channel before paying with it
        assertFalse(method.isAvailable(info) && method.isSupported(info));
    }

    /** Calls pay() as the cashier does and returns what the channel reported. */
    private static List<String> pay(PayMethod method, PrepayInfo info) throws Exception {
        final List<String> events = new ArrayList<>();
        method.setCallBack(new PayMethod.PayCallBack() {
            @Override
            public void onSuccess() {
                events.add("success");
            }

            @Override
            public void onFailed(int status, String msg) {
                events.add("failed:" + status);
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }

            @Override
            public void onToken(String token) {
            }

            @Override
            public void onActivityResult(Intent intent, int code) {
            }

            @Override
            public void onResult(ThirdPayResult result) {
                events.add("result:" + result);
            }
        });
        method.pay(info);
        for (int i = 0; i < 200 && events.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return events;
    }
}
