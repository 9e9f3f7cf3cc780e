package com.valrelin.hummer.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.didi.hummer.HummerRender;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.render.style.HummerLayout;
import com.valrelin.bridge.hummer.apollo.util.FileUtils;
import com.valrelin.hummer.bean.MFEMaitNavPage;
import com.valrelin.hummer.spi.HummerAppConfig;
import com.valrelin.hummer.spi.HummerLoadCallback;
import com.valrelin.hummer.spi.HummerReadyCallback;

/**
 * Hosts one Mait page: like MFEHummerView, but the script is the one built into the app at the
 * page's assetsPath.
 */
public class MFEHummerMaitView extends FrameLayout {

    private HummerRender hmRender;

    public MFEHummerMaitView(Context context) {
        super(context);
    }

    public HummerRender getHmRender() {
        return hmRender;
    }

    public void loadPage(MFEMaitNavPage page, HummerAppConfig config, HummerLoadCallback loadCallback,
                         HummerReadyCallback readyCallback) {
        HummerLayout layout = new HummerLayout(getContext());
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        String appId = !TextUtils.isEmpty(page.maitAppId) ? page.maitAppId : (config != null ? config.getAppId() : null);
        hmRender = new HummerRender(layout, appId);
        HummerContext hmContext = hmRender.getHummerContext();
        if (loadCallback != null) {
            loadCallback.onPrepared(hmContext, hmContext.l());
        }
        if (readyCallback != null) {
            readyCallback.onReady(hmContext);
        }

        String js = TextUtils.isEmpty(page.assetsPath) ? null : FileUtils.readAssetFile(getContext(), page.assetsPath);
        if (TextUtils.isEmpty(js)) {
            if (loadCallback != null) {
                loadCallback.onLoadFailed(new RuntimeException("page script not found: " + page));
            }
            return;
        }
        hmRender.render(js);
        if (loadCallback != null) {
            loadCallback.onLoaded(hmContext, hmContext.j());
        }
    }
}
