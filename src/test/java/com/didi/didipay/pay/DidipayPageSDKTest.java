package com.didi.didipay.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.didi.didipay.pay.activity.DidipayVerifyPwdActivity;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DidipayPageSDKTest {

    @Test
    public void verifyPasswordOpensTheNativeSheetWithItsParams() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DDPSDKVerifyPwdPageParams params = new DDPSDKVerifyPwdPageParams();
        params.token = "tk";
        DidipayPageSDK.verifyPwdNativeWithParams(activity, params, null);

        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DidipayVerifyPwdActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("tk", ((DDPSDKVerifyPwdPageParams) started.getSerializableExtra(DidipayVerifyPwdActivity.EXTRA_PAGE_PARAMS)).token);
    }

    @Test
    public void pageAnswersItsCallerOnceOnly() {
        final int[] calls = new int[1];
        final DDPSDKCode[] last = new DDPSDKCode[1];
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DidipayPageSDK.openNativeWeb(activity, "https://ddpay.garmetro.com/checkstand/index.html", "tk", null, new DidipayPageSDK.CompletionCallBack() {
            @Override
            public void onComplete(DDPSDKCode code, String msg, Map otherInfo) {
                calls[0]++;
                last[0] = code;
            }
        });
        DidipayPageSDK.CalledCallBack callBack = DidipayPageSDK.getCallBack();
        callBack.onComplete(DDPSDKCode.DDPSDKCodeCancel, "closed", null);
        callBack.onComplete(DDPSDKCode.DDPSDKCodeSuccess, "late", null);
        assertTrue(callBack.called());
        assertEquals(1, calls[0]);
        assertEquals(DDPSDKCode.DDPSDKCodeCancel, last[0]);
    }
}
