/*
 * Hosts a payment web page that loads either a URL or raw HTML passed in the intent, and forwards
 * its lifecycle events to a plugin proxy picked by class name. In onCreate it selects the proxy,
 * rewrites the intent's web model and attaches the proxy before the superclass runs. After that it
 * registers the proxy's JS functions on the fusion bridge. loadContent installs hooks so that any
 * resource or navigation whose URL contains intercept_url is caught. For source channel
 * "DidiCreditCardAuth", such a hit reports result 0 to the DidiCreditCardTask callback and
 * finishes the page, while closing or cancelling reports 2.
 */
package com.didi.payment.creditcard.china.view.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.didichuxing.foundation.registry.ComponentLoader;
import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didi.commoninterfacelib.web.PlatformWebPage;
import com.didi.onehybrid.container.WebContainer;
import com.didi.payment.base.util.PayLogUtil;
import com.didi.payment.base.view.webview.PayFusionWebActivity;
import com.didi.payment.base.view.webview.WebModel;
import com.didi.payment.base.view.webview.fusion.model.FusionBridgeModule;
import com.didi.payment.creditcard.open.auth.DidiCreditCardTask;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class PayWebWithLocalDataActivity extends PayFusionWebActivity implements PlatformWebPage {

    /**
     * Stays null when no loaded proxy's class name matches the "proxy_class" extra, and then every
     * lifecycle forward is skipped.
     */
    private AbsPlatformWebPageProxy webPageProxy;
    /**
     * Is non-null once the intercept hooks are installed, which keeps repeated loadContent calls
     * from adding them again.
     */
    private WebViewClient webViewClient;
    /**
     * Is consumed by the first loadContent and then cleared, so later loads fall back to
     * super.loadContent.
     */
    protected String htmlData;
    protected String interceptUrl;
    protected String sourceChannel;
    /**
     * Both flags default to true when the intent lacks the extra; parseIntent overwrites them and
     * onCreate applies them at its end.
     */
    protected boolean titleVisible = true;
    protected boolean useWideViewPort = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The proxy must be found first, because saveWebModelToIntent and onAttach do nothing
        // without it, and the rewritten WEB_MODEL extra has to be in the intent before
        // super.onCreate.
        initWebPageProxy();
        saveWebModelToIntent();
        onAttach(this);
        super.onCreate(savedInstanceState);
        if (webPageProxy != null) {
            // Each proxy JS function is wrapped in a JsFunctionBridge under its own name; when
            // getBridgeModule returns null, the function is skipped.
            HashMap<String, JsFunction> jsFunctions = webPageProxy.getJsFunctions();
            if(jsFunctions != null) {
                for (String name : jsFunctions.keySet()) {
                    JsFunction jsFunction = jsFunctions.get(name);
                    if(getBridgeModule() != null) {
                        getBridgeModule().addFunction(name, new JsFunctionBridge(name, jsFunction));
                    }
                }
            }
        }
        titleBar.setTitleVisible(titleVisible);
        webView.getSettings().setUseWideViewPort(useWideViewPort);
    }

    private boolean shouldIntercept(String url) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(interceptUrl)) {
            if (url.contains(interceptUrl)) {
                if (TextUtils.equals(sourceChannel, "DidiCreditCardAuth")) {
                    DidiCreditCardTask.CallBack callback = DidiCreditCardTask.getCallback();
                    if (callback != null) {
                        callback.onResult(0, null, null);
                    }
                    // The callback is read before release, so it is still reachable when invoked.
                    DidiCreditCardTask.release();
                    finish();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            onCancel();
            return false;
        }

        WebModel model = null;
        if (intent.hasExtra("WEB_MODEL")) {
            model = (WebModel) intent.getSerializableExtra("WEB_MODEL");
        } else if (intent.hasExtra("URL")) {
            model = new WebModel();
            model.url = intent.getStringExtra("URL");
            if (intent.hasExtra("TITLE")) {
                model.title = intent.getStringExtra("TITLE");
            }
        } else if (intent.hasExtra("TITLE")) {
            model = new WebModel();
            model.title = intent.getStringExtra("TITLE");
        }

        htmlData = intent.getStringExtra("html_data");
        interceptUrl = intent.getStringExtra("intercept_url");
        sourceChannel = intent.getStringExtra("source_channel");
        titleVisible = intent.getBooleanExtra("title_visible", true);
        useWideViewPort = intent.getBooleanExtra("is_use_wide_view_port", true);
        // Because && binds tighter than ||, the page proceeds when the model has a URL or
        // html_data is non-empty; for example, html_data alone calls setWebModel(null) and returns
        // true.
        if (model != null && !TextUtils.isEmpty(model.url) ||
                !TextUtils.isEmpty(htmlData)) {
            setWebModel(model);
            return true;
        } else {
            onCancel();
            return false;
        }
    }

    /**
     * Only when a proxy was found, WEB_MODEL is replaced by a model built from the lowercase "url"
     * and "title" extras, overwriting any WEB_MODEL the caller sent.
     */
    private void saveWebModelToIntent() {
        Intent such=getIntent();
        if (webPageProxy != null) {
            WebModel model = new WebModel();
            try {
                model.url = such.getStringExtra("url");
                model.title = such.getStringExtra("title");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(such != null) {
                such.putExtra("WEB_MODEL", model);
            }
        }
    }

    /**
     * Keeps the first component whose fully qualified class name equals the "proxy_class" extra; a
     * missing extra is null and matches nothing.
     */
    private void initWebPageProxy() {
        if (webPageProxy == null) {
            Iterator<AbsPlatformWebPageProxy> proxys = getProxyIterator();
            if (proxys != null) {
                while (proxys.hasNext()) {
                    AbsPlatformWebPageProxy proxy = proxys.next();
                    String proxyClass = null;
                    try {
                        proxyClass = getIntent().getStringExtra("proxy_class");
                    } catch (Exception e) {
                        PayLogUtil.error("DidiCreditCard","PayWebWithLocalDataActivity","get proxyClass error.",e);
                    }
                    if (TextUtils.equals(proxyClass, proxy.getClass().getName())) {
                        webPageProxy = proxy;
                        break;
                    }
                }
            }
        }
    }

    private Iterator<AbsPlatformWebPageProxy> getProxyIterator() {
        return ComponentLoader.load(AbsPlatformWebPageProxy.class).iterator();
    }

    @Override
    public void onAttach(Activity activity) {
        if (webPageProxy != null) {
            webPageProxy.onAttach(activity);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (webPageProxy != null) {
            webPageProxy.onStart();
        }
    }

    @Override
    public void loadContent() {
        // The hooks cover two paths: onLoadResource sees subresource loads, and the
        // UrlLoadingInterceptor sees navigations. onLoadResource ignores the return value, so the
        // resource still loads, but the auth side effects still happen.
        if (webViewClient == null) {
            WebContainer container = getWebContainer();
            if (container != null) {
                webViewClient = new WebViewClient() {
                    @Override
                    public void onLoadResource(WebView view, String url) {
                        super.onLoadResource(view, url);
                        shouldIntercept(url);
                    }
                };
                container.addWebViewClient(webViewClient);
            }
            setUrlLoadingInterceptor(new com.didi.payment.base.view.webview.interceptor.UrlLoadingInterceptor() {
                @Override
                public boolean intercept(WebView view, String url) {
                    return shouldIntercept(url);
                }
            });
        }
        if (!TextUtils.isEmpty(htmlData)) {
            // The HTML is loaded with a null base URL and a null history URL, as UTF-8 text/html.
            webView.loadDataWithBaseURL(null,htmlData,"text/html","utf-8",null);
            htmlData = null;
        } else {
            super.loadContent();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webPageProxy != null) {
            webPageProxy.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webPageProxy != null) {
            webPageProxy.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webPageProxy != null) {
            webPageProxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webPageProxy != null) {
            webPageProxy.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (webPageProxy != null) {
            webPageProxy.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webPageProxy != null) {
            webPageProxy.onDestroy();
        }
    }

    @Override
    protected void onClose() {
        notifyAuthResult();
        super.onClose();
    }

    @Override
    public void onCancel() {
        notifyAuthResult();
        super.onCancel();
    }

    /**
     * Acts only for the auth channel, reporting code 2, while a matching intercept reports 0; in
     * both cases the task is released after its callback runs.
     */
    protected void notifyAuthResult() {
        if (TextUtils.equals(sourceChannel, "DidiCreditCardAuth")) {
            DidiCreditCardTask.CallBack callback = DidiCreditCardTask.getCallback();
            if (callback != null) {
                callback.onResult(2, null, null);
            }
            DidiCreditCardTask.release();
        }
    }

    /**
     * Adapts a proxy JsFunction to the fusion bridge by passing it the registered name and the
     * JSON arguments; execute always returns null to the bridge.
     */
    class JsFunctionBridge extends FusionBridgeModule.BridgeFunction {

        private String functionName;
        private JsFunction jsFunction;

        public JsFunctionBridge(String functionName, JsFunction jsFunction) {
            this.functionName = functionName;
            this.jsFunction = jsFunction;
        }

        @Override
        public JSONObject execute(JSONObject jsonObject) {
            if (jsFunction != null) {
                jsFunction.onCall(functionName, jsonObject);
            }
            return null;
        }
    }

}
