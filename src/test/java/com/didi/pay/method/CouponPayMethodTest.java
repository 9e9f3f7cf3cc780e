package com.didi.pay.method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.pay.model.PayResponse;
import com.didi.pay.web.WebProxyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Signing through a merchant's coupon page: the page's answer comes back to the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CouponPayMethodTest {

    @Test
    public void theCouponPickedOnTheMerchantPageComesBackToTheCaller() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<PayResponse> responses = new ArrayList<>();
        Map<String, Object> data = new HashMap<>();
        data.put("URL", "https://coupon.example/select?oid=88");
        new CouponPayMethod(0, host).invokeMethod(2, data, new PayResponseCallback() {
            @Override
            public void onResponse(PayResponse response) {
                responses.add(response);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult page = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull(page);
        assertEquals(WebProxyActivity.class.getName(), page.intent.getComponent().getClassName());
        // the user picks a coupon on the page, which closes with it
        Intent picked = new Intent();
        picked.putExtra("deductionID", "coupon-5");
        picked.putExtra("deductionType", 1);
        shadowOf(host).receiveResult(page.intent, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("the caller hears the page's answer", 1, responses.size());
        assertEquals(0, responses.get(0).code);
        assertEquals("coupon-5", responses.get(0).data.get("deductionID"));
    }
}
