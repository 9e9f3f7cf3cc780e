/*
 * Shows one Hummer page of the Mait kind in a FragmentActivity. onCreate builds an MFEMaitNavPage
 * from the launch intent and adds a HummerMaitFragment holding it to the layout's root container.
 * While this activity is alive, the fragment asks it for the app id, dev tools and config, and
 * hands it the prepare, load and ready callbacks. Subclasses can override getNavPage or
 * isTestEnvironment to pick the page or flag it as a test page.
 */
package com.valrelin.hummer.container.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.hummer.b_2;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.pay.e;
import com.didi.hummer.pay.f;
import com.didi.hummer.pay.g;
import com.valrelin.hummer.R;
import com.valrelin.hummer.bean.MFEMaitNavPage;
import com.valrelin.hummer.container.fragment.HummerMaitFragment;
import com.valrelin.hummer.spi.HummerAppConfig;
import com.valrelin.hummer.spi.HummerLoadCallback;
import com.valrelin.hummer.spi.HummerReadyCallback;

public class MFEHummerMaitActivity extends FragmentActivity implements HummerAppConfig, HummerLoadCallback, HummerReadyCallback {

    private HummerMaitFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mfe_activity_hummer_base);
        // getNavPage runs before the fragment exists, and its result is fixed into the fragment's
        // arguments by newInstance.
        fragment = HummerMaitFragment.newInstance(getNavPage());
        // The fragment goes into mfe_activity_hummer_root of the layout set above. commit is
        // asynchronous, so the fragment's views appear only once the transaction runs.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.mfe_activity_hummer_root, fragment)
                .commit();
    }

    protected MFEMaitNavPage getNavPage() {
        // The page comes as an MFEMaitNavPage under "mfe_navpage", or, opened by a route
        // (MFEHummerPageBridge.openPage) or a link, as string extras.
        MFEMaitNavPage page = (MFEMaitNavPage) getIntent().getSerializableExtra("mfe_navpage");
        if (page == null) {
            page = new MFEMaitNavPage();
            page.url = getIntent().getStringExtra("url");
            // In the string-extra path, any extra not present in the intent leaves its field null.
            page.maitAppId = getIntent().getStringExtra("maitAppId");
            page.maitUrl = getIntent().getStringExtra("maitUrl");
            page.version = getIntent().getStringExtra("version");
            page.assetsPath = getIntent().getStringExtra("assetsPath");
        }
        // The flag is an OR: a page already marked as a test page stays marked. For example, a
        // page with isTestPage false becomes true only when a subclass's isTestEnvironment returns
        // true.
        page.isTestPage = page.isTestPage || isTestEnvironment();

        return page;
    }

    @Override
    public void onReady(HummerContext hummerContext) {
        // The fragment calls this once the Hummer context is ready, and the context goes to each
        // listed static a call in this order.
        e.a(hummerContext);
        f.a(hummerContext);
        g.a(hummerContext);
        com.didi.hummer.d.a_2.a(hummerContext);
    }

    /**
     * Subclass hook: returning true marks every page this activity opens as a test page through
     * getNavPage.
     */
    public boolean isTestEnvironment() {
        return false;
    }

    /**
     * The prepare and load results reach here from the fragment, but this class does nothing with
     * them.
     */
    @Override
    public void onPrepared(HummerContext hummerContext, com.didi.hummer.core.engine.JSContext hummerEngine) {

    }

    @Override
    public void onPrepareFailed(Exception e) {

    }

    @Override
    public String getAppId() {
        // HummerMaitFragment.getAppId returns this fixed id while the activity is alive.
        return "mfe_baseutil_namespace";
    }

    @Override
    public void onLoaded(HummerContext hummerContext, com.didi.hummer.core.engine.JSContext hummerEngine) {

    }

    @Override
    public void onLoadFailed(Exception e) {

    }

    @Override
    public com.didi.hummer.devtools.a_2 getDevTools() {
        return null;
    }

    /**
     * HummerMaitFragment passes this value to MFEHummerInitializer.init before its first inflate,
     * so a subclass must return its config here for init to see it.
     */
    @Override
    public b_2 getConfig() {
        return null;
    }
}
