// Stand-in for the OneHybrid web-container engine: a plain page activity (extra "url") with the JS bridge.
package com.didi.onehybrid;

import android.app.Activity;
import android.os.Bundle;

import com.didi.onehybrid.container.BaseWebChromeClient;
import com.didi.onehybrid.container.BaseWebViewClient;
import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.container.HybridContainer;
import com.didi.onehybrid.container.UpdateUIHandler;

public class FusionWebActivity extends Activity implements HybridContainer, UpdateUIHandler {

    private FusionWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new FusionWebView(this);
        setContentView(webView);
        webView.setWebViewClient(new BaseWebViewClient(this));
        webView.setWebChromeClient(new BaseWebChromeClient(webView));
        String url = getIntent() == null ? null : getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public FusionWebView getWebView() {
        return webView;
    }

    @Override
    public UpdateUIHandler getUpdateUIHandler() {
        return this;
    }

    @Override
    public void update(String action, Object... args) {
        if ("title".equals(action) && args != null && args.length > 0) {
            setTitle(String.valueOf(args[0]));
        }
    }
}
