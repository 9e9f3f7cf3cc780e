package com.didi.payment.thirdpay.channel.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.didi.sdk.wechatbase.WeChatHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayResp;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A WeChat answer handed on by the WeChat base library reaches the pay listener as WeChat gave it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WXPayHolderTest {

    @Test
    public void cancelledPayIsReportedNotPaid() {
        final WxPayResult[] got = new WxPayResult[1];
        WXPayHolder.getInstance().setResultListener(result -> got[0] = result);

        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.errStr = "cancel";
        WeChatHelper.dispatchResp(resp, null);

        assertNotNull(got[0]);
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, got[0].errCode);
    }

    @Test
    public void miniProgramLeftWithoutExtMsgIsReportedNotPaid() {
        final WxPayResult[] got = new WxPayResult[1];
        WXPayHolder.getInstance().setResultListener(result -> got[0] = result);

        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WeChatHelper.dispatchResp(resp, null);

        assertNotNull(got[0]);
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, got[0].errCode);
    }
}
