/*
 * Shows one Hummer page in a FragmentActivity. onCreate builds the page description from the
 * launch intent and adds a HummerFragment that carries it into the layout's root container. While
 * this activity is alive, the fragment asks it for the app id, dev tools and config, and forwards
 * its prepare, load and ready callbacks to it. Subclasses can override getNavPage or
 * isTestEnvironment to change which page loads and whether it is flagged as a test page.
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
import com.valrelin.hummer.bean.MFENavPage;
import com.valrelin.hummer.container.fragment.HummerFragment;
import com.valrelin.hummer.spi.HummerAppConfig;
import com.valrelin.hummer.spi.HummerLoadCallback;
import com.valrelin.hummer.spi.HummerReadyCallback;

public class MFEHummerActivity extends FragmentActivity implements HummerAppConfig, HummerLoadCallback, HummerReadyCallback {

    private HummerFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mfe_activity_hummer_base);
        // getNavPage must run before newInstance, because the page is fixed into the fragment's
        // arguments at creation and is not read from the intent again.
        fragment = HummerFragment.newInstance(getNavPage());
        // The fragment goes into mfe_activity_hummer_root of the layout just set. commit is
        // asynchronous, so the fragment's views exist only after the transaction runs.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.mfe_activity_hummer_root, fragment)
                .commit();
    }

    protected MFENavPage getNavPage() {
        // The page comes as an MFENavPage under "mfe_navpage", or, opened by a route
        // (MFEHummerPageBridge.openPage) or a link, as string extras.
        MFENavPage page = (MFENavPage) getIntent().getSerializableExtra("mfe_navpage");
        if (page == null) {
            page = new MFENavPage();
            page.url = getIntent().getStringExtra("url");
            page.bundleKey = getIntent().getStringExtra("bundleKey");
            page.bundleName = getIntent().getStringExtra("bundleName");
        }
        // The flag can only be switched on here. A page already marked as a test page stays
        // marked, and otherwise isTestEnvironment decides: a serialized page with isTestPage false
        // becomes true only if a subclass returns true.
        page.isTestPage = page.isTestPage || isTestEnvironment();

        return page;
    }

    @Override
    public void onReady(HummerContext hummerContext) {
        // The fragment calls this once the Hummer context is ready, and the context is passed to
        // each listed static a call in this order.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * The prepare and load callbacks reach here from the fragment, but this class does nothing
     * with them.
     */
    @Override
    public void onPrepared(HummerContext hummerContext, com.didi.hummer.core.engine.JSContext hummerEngine) {

    }

    @Override
    public void onPrepareFailed(Exception e) {

    }

    @Override
    public String getAppId() {
        // HummerFragment.getAppId returns this fixed id while the activity is alive.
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
     * HummerFragment.onCreateView passes this value to MFEHummerInitializer.init before it first
     * inflates, so a subclass must return its config here for that call to get it.
     */
    @Override
    public b_2 getConfig() {
        return null;
    }
}
