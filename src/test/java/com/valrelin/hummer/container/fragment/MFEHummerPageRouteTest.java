package com.valrelin.hummer.container.fragment;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.didi.drouter.facade.DRouterFacade;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSCallback;
import com.valrelin.hummer.container.activity.MFEHummerActivity;
import com.valrelin.hummer.container.activity.MFEHummerMaitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A page's openPage(path) goes through the route table to the container the path names, with the path's query and its params as its page. */
@RunWith(RobolectricTestRunner.class)
public class MFEHummerPageRouteTest {

    @Test
    public void openPageRoutesToTheMaitContainer() {
        Application app = RuntimeEnvironment.getApplication();
        DRouterFacade.init(app);
        Intent first = new Intent(app, MFEHummerActivity.class).putExtra("bundleName", "mfe.baseutil");
        MFEHummerActivity activity = Robolectric.buildActivity(MFEHummerActivity.class, first).setup().get();
        ShadowLooper.idleMainLooper();
        HummerContext page = ((HummerFragment) activity.getSupportFragmentManager().getFragments().get(0)).hummerView.getHmRender().getHummerContext();
        assertTrue(page.getScript().contains("Hummer.render"));

        page.invoke("MFEHummerPageBridge", 0, "openPage",
                "/activity/mfehummermaitactivity?maitAppId=mfe_mait&assetsPath=JsBundles/mfe.baseutil/mfe.baseutil_1.0.0.js");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MFEHummerMaitActivity.class.getName(), next.getComponent().getClassName());
        MFEHummerMaitActivity mait = Robolectric.buildActivity(MFEHummerMaitActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        HummerContext maitPage = ((HummerMaitFragment) mait.getSupportFragmentManager().getFragments().get(0)).hummerView.getHmRender().getHummerContext();
        assertEquals("mfe_mait", maitPage.getNamespace());
        assertTrue(maitPage.getScript().contains("Hummer.render"));

        // the Back key reaches the page through the focused container; a page that takes it keeps its screen
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertFalse(mait.getWindow().superDispatchKeyEvent(back));
        maitPage.j().a("onBack", (Object) (JSCallback) params -> true);
        assertTrue(mait.getWindow().superDispatchKeyEvent(back));
    }

    @Test
    public void openPageHandsItsParamsToTheOpenedPage() {
        Application app = RuntimeEnvironment.getApplication();
        DRouterFacade.init(app);
        Intent first = new Intent(app, MFEHummerActivity.class).putExtra("bundleName", "mfe.baseutil");
        MFEHummerActivity activity = Robolectric.buildActivity(MFEHummerActivity.class, first).setup().get();
        ShadowLooper.idleMainLooper();
        HummerContext page = ((HummerFragment) activity.getSupportFragmentManager().getFragments().get(0)).hummerView.getHmRender().getHummerContext();

        page.invoke("MFEHummerPageBridge", 0, "openPage", "/activity/mfehummeractivity", "{\"bundleName\":\"mfe.baseutil\"}");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MFEHummerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("mfe.baseutil", next.getStringExtra("bundleName"));
    }
}
