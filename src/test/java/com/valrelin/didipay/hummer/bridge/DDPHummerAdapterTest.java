package com.valrelin.didipay.hummer.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.didi.didipay.pay.activity.DidipayMainActivity;
import com.didi.didipay.pay.activity.DidipayVerifyPwdActivity;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.DDPayConstant;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.model.pay.DidipayWebParams;
import com.didi.didipay.pay.model.pay.PageType;
import com.didi.didipay.web.DidipayWebActivity;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.render.style.HummerLayout;
import com.garvidor.backend.StandInBackend;
import com.valrelin.hummer.bean.MFENavPage;
import com.valrelin.hummer.container.activity.MFEHummerActivity;
import com.valrelin.hummer.container.fragment.HummerFragment;
import com.valrelin.hummer.util.MFEHummerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A Hummer page's DDPHummerAdapter.startPay opens the password cashier and hears how it ended. */
@RunWith(RobolectricTestRunner.class)
public class DDPHummerAdapterTest {

    @Test
    public void startPayFromAPageOpensTheCashierAndHearsTheClose() throws Exception {
        StandInBackend.startForApp();
        MFENavPage page = new MFENavPage();
        page.bundleName = "mfe.baseutil";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MFEHummerActivity.class);
        intent.putExtra("mfe_navpage", page);
        MFEHummerActivity activity = Robolectric.buildActivity(MFEHummerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        HummerFragment fragment = (HummerFragment) activity.getSupportFragmentManager().getFragments().get(0);
        HummerContext context = ((com.valrelin.hummer.view.MFEHummerView) ((android.view.ViewGroup) fragment.getView()
                .findViewById(com.valrelin.hummer.R.id.mfe_activity_hummer_root)).getChildAt(0)).getHmRender().getHummerContext();

        final List<Object> answers = new ArrayList<>();
        context.invoke("DDPHummerAdapter", 0, "startPay",
                "{\"token\":\"driver-token\",\"merchant_id\":\"m-1\",\"prepay_id\":\"prepay-7\",\"out_trade_no\":\"trade-7\","
                        + "\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\",\"sign_type\":\"RSA\"}",
                (JSCallback) params -> answers.add(params[0]));

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DidipayMainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("trade-7", ((DDPSDKPayParams) started.getSerializableExtra("didipay_didipayparams")).out_trade_no);

        Activity sheet = Robolectric.buildActivity(DidipayMainActivity.class, started).setup().get();
        View payButton = sheet.findViewById(com.didi.didipay.R.id.didipay_main_paybtn);
        for (int i = 0; i < 300 && !(payButton.isShown() && payButton.isEnabled()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(answers.isEmpty());
        sheet.findViewById(com.didi.didipay.R.id.didipay_title_left_layout).performClick();
        assertEquals(1, answers.size());
        assertEquals(DDPSDKCode.DDPSDKCodeCancel, answers.get(0));
    }

    @Test
    public void pageAndPasswordEntriesOpenTheirPayPages() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        HummerContext page = payPage(app);

        page.invoke("DDPHummerAdapter", 0, "openPage", "{\"pageType\":\"4\",\"token\":\"tk-4\"}", null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DidipayWebActivity.class.getName(), started.getComponent().getClassName());
        DidipayWebParams web = (DidipayWebParams) started.getSerializableExtra("didipay_extra_key_model");
        assertTrue(web.url, web.url.startsWith(DDPayConstant.URL.MANAGE_CARD_URL));
        assertEquals(PageType.MANAGECARD, web.pageType);
        assertEquals("tk-4", web.ticket);

        page.invoke("DDPHummerAdapter", 0, "verifyPassword", "{\"token\":\"tk-3\",\"usageScene\":2}", null);
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(DidipayVerifyPwdActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("tk-3", ((DDPSDKVerifyPwdPageParams) started.getSerializableExtra(DidipayVerifyPwdActivity.EXTRA_PAGE_PARAMS)).token);
    }

    @Test
    public void openPageWithANumberPageTypeOpensThePage() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        HummerContext page = payPage(app);

        page.invoke("DDPHummerAdapter", 0, "openPage", "{\"pageType\":4,\"token\":\"tk-4\"}", null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DidipayWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(PageType.MANAGECARD, ((DidipayWebParams) started.getSerializableExtra("didipay_extra_key_model")).pageType);
    }

    private static HummerContext payPage(android.app.Application app) {
        MFEHummerInitializer.init(app, null);
        HummerContext page = new HummerContext(new HummerLayout(app), "mfe_baseutil_namespace");
        com.didi.hummer.d.a_2.a(page);
        return page;
    }
}
