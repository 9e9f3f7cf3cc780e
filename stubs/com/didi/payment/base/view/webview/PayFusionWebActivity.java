// Stand-in for the com.didi.payment.base.view.webview SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.view.webview;

public class PayFusionWebActivity extends androidx.fragment.app.FragmentActivity {
    private final com.didi.payment.base.view.webview.fusion.model.FusionBridgeModule fusionBridgeModule =
            new com.didi.payment.base.view.webview.fusion.model.FusionBridgeModule();

    public com.didi.payment.base.view.webview.fusion.model.FusionBridgeModule getFusionBridgeModule() { return fusionBridgeModule; }
    /** Title bar and web view of the page; made in onCreate. */
    protected PayWebTitleBar titleBar;
    protected android.webkit.WebView webView;
    private WebModel webModel;
    private com.didi.payment.base.view.webview.interceptor.UrlLoadingInterceptor urlLoadingInterceptor;
    private final java.util.List<android.webkit.WebViewClient> webViewClients = new java.util.ArrayList<>();

    public com.didi.payment.base.view.webview.fusion.model.FusionBridgeModule getBridgeModule() { return fusionBridgeModule; }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.widget.LinearLayout root = new android.widget.LinearLayout(this);
        root.setOrientation(android.widget.LinearLayout.VERTICAL);
        titleBar = new PayWebTitleBar(this);
        webView = new android.webkit.WebView(this);
        webView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return urlLoadingInterceptor != null && urlLoadingInterceptor.intercept(view, url);
            }

            @Override
            public void onLoadResource(android.webkit.WebView view, String url) {
                for (android.webkit.WebViewClient client : webViewClients) client.onLoadResource(view, url);
            }
        });
        root.addView(titleBar);
        root.addView(webView, new android.widget.LinearLayout.LayoutParams(-1, -1));
        setContentView(root);
        if (parseIntent()) {
            if (webModel != null) titleBar.setTitle(webModel.title);
            loadContent();
        }
    }

    public void setWebModel(WebModel model) { this.webModel = model; }

    public WebModel getWebModel() { return webModel; }

    public void setUrlLoadingInterceptor(com.didi.payment.base.view.webview.interceptor.UrlLoadingInterceptor interceptor) {
        this.urlLoadingInterceptor = interceptor;
    }

    /** The page's web container: extra web view clients follow its loads. */
    public com.didi.onehybrid.container.WebContainer getWebContainer() {
        return new com.didi.onehybrid.container.WebContainer() {
            @Override
            public void addWebViewClient(android.webkit.WebViewClient client) { webViewClients.add(client); }
        };
    }

    public void onAttach(android.app.Activity activity) {}
    /** Reads the "WEB_MODEL" extra; false (and cancel) when there is no url to open. */
    protected boolean parseIntent() {
        android.content.Intent intent = getIntent();
        Object model = intent == null ? null : intent.getSerializableExtra("WEB_MODEL");
        if (model instanceof WebModel && ((WebModel) model).url != null) {
            webModel = (WebModel) model;
            return true;
        }
        onCancel();
        return false;
    }
    public void loadContent() {
        if (webView != null && webModel != null && webModel.url != null) webView.loadUrl(webModel.url);
    }
    protected void onClose() { finish(); }
    public void onCancel() { finish(); }
}
