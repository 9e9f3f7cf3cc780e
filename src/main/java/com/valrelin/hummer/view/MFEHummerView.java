package com.valrelin.hummer.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.didi.hummer.HummerRender;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.render.style.HummerLayout;
import com.valrelin.bridge.hummer.apollo.BundleHelper;
import com.valrelin.bridge.hummer.apollo.BundleInfo;
import com.valrelin.hummer.bean.MFENavPage;
import com.valrelin.hummer.spi.HummerAppConfig;
import com.valrelin.hummer.spi.HummerLoadCallback;
import com.valrelin.hummer.spi.HummerReadyCallback;

/**
 * Hosts one Hummer page: makes its context under the config's app id, lets the ready callback
 * register the bridges, then loads the page's offline bundle (downloaded, local or assets
 * "JsBundles") and renders it.
 */
public class MFEHummerView extends FrameLayout {

    public static final String JS_ASSETS_DIR = "JsBundles";

    private HummerRender hmRender;

    public MFEHummerView(Context context) {
        super(context);
    }

    public HummerRender getHmRender() {
        return hmRender;
    }

    public void loadPage(final MFENavPage page, HummerAppConfig config, final HummerLoadCallback loadCallback,
                         HummerReadyCallback readyCallback) {
        HummerLayout layout = new HummerLayout(getContext());
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        hmRender = new HummerRender(layout, config != null ? config.getAppId() : null);
        final HummerContext hmContext = hmRender.getHummerContext();
        if (loadCallback != null) {
            loadCallback.onPrepared(hmContext, hmContext.l());
        }
        if (readyCallback != null) {
            readyCallback.onReady(hmContext);
        }

        String bundleName = !TextUtils.isEmpty(page.bundleName) ? page.bundleName : page.url;
        BundleHelper.load(getContext(), page.bundleKey, bundleName, JS_ASSETS_DIR, new BundleHelper.LoadedCallback() {
            @Override
            public void onBundleLoaded(final BundleInfo info) {
                // a download answers off the main thread
                post(new Runnable() {
                    @Override
                    public void run() {
                        render(info, hmContext, loadCallback);
                    }
                });
            }
        });
    }

    private void render(BundleInfo info, HummerContext hmContext, HummerLoadCallback loadCallback) {
        if (info == null || TextUtils.isEmpty(info.localJs)) {
            if (loadCallback != null) {
                loadCallback.onLoadFailed(new RuntimeException("bundle not found: " + info));
            }
            return;
        }
        hmRender.render(info.localJs);
        if (loadCallback != null) {
            loadCallback.onLoaded(hmContext, hmContext.j());
        }
    }
}
