package com.valrelin.hummer.container.fragment;

import android.content.Intent;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSCallback;
import com.valrelin.hummer.bean.MFEMaitNavPage;
import com.valrelin.hummer.bean.MFENavPage;
import com.valrelin.hummer.container.activity.MFEHummerActivity;
import com.valrelin.hummer.container.activity.MFEHummerMaitActivity;
import com.valrelin.hummer.util.MFEActivityStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** A Hummer page opens from its nav page, loads its bundle, registers its bridges and gets Back. */
@RunWith(RobolectricTestRunner.class)
public class MFEHummerPageTest {

    @Test
    public void pageOpensWithBundleAndBridgesAndGetsBack() {
        MFENavPage page = new MFENavPage();
        page.bundleName = "mfe.baseutil";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MFEHummerActivity.class);
        intent.putExtra("mfe_navpage", page);
        ActivityController<MFEHummerActivity> controller = Robolectric.buildActivity(MFEHummerActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        MFEHummerActivity activity = controller.get();

        HummerFragment fragment = (HummerFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertSame(activity, MFEActivityStack.getInstance().getTopActivity());
        HummerContext context = fragment.hummerView.getHmRender().getHummerContext();
        assertNotNull("bundle was not rendered", context.getScript());
        assertTrue(context.getScript().contains("Hummer.render"));
        assertNotNull(context.getInvoker("MFEHummerPageBridge"));
        assertNotNull(context.getInvoker("MFEStorage"));

        assertFalse(fragment.hummerView.getHmRender().onBack());
        context.j().a("onBack", (Object) (JSCallback) params -> true);
        assertTrue(fragment.hummerView.getHmRender().onBack());
    }

    @Test
    public void maitPageRunsItsBuiltInScriptAndThePageBridgeClosesIt() {
        MFEMaitNavPage page = new MFEMaitNavPage();
        page.maitAppId = "mfe_mait_test";
        page.assetsPath = "JsBundles/mfe.baseutil/mfe.baseutil_1.0.0.js";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MFEHummerMaitActivity.class);
        intent.putExtra("mfe_navpage", page);
        MFEHummerMaitActivity activity = Robolectric.buildActivity(MFEHummerMaitActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        HummerMaitFragment fragment = (HummerMaitFragment) activity.getSupportFragmentManager().getFragments().get(0);
        HummerContext context = fragment.hummerView.getHmRender().getHummerContext();
        assertEquals("mfe_mait_test", context.getNamespace());
        assertTrue(context.getScript().contains("Hummer.render"));
        assertSame(activity, MFEActivityStack.getInstance().getTopActivity());

        context.invoke("MFEHummerPageBridge", 0, "closePage");
        assertTrue(activity.isFinishing());
    }
}
