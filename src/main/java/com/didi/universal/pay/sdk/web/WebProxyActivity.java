/*
 * Hosts a web page inside the payment web activity and delegates to a host-supplied page proxy.
 * During onCreate it first picks, from the proxies ComponentLoader supplies, the one whose class
 * name equals the "proxy_class" extra. Then it stores a WebModel built from the "url" and "title"
 * extras and attaches the proxy to this activity, all before the base onCreate. After that it
 * registers each of the proxy's JavaScript functions on the fusion bridge. Every later lifecycle
 * callback is forwarded to that proxy; if none matched, nothing is forwarded and no model or
 * functions are added.
 */
package com.didi.universal.pay.sdk.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.didichuxing.foundation.registry.ComponentLoader;
import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didi.commoninterfacelib.web.PlatformWebPage;
import com.didi.payment.base.view.webview.PayFusionWebActivity;
import com.didi.payment.base.view.webview.WebModel;
import com.didi.payment.base.view.webview.fusion.model.FusionBridgeModule;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class WebProxyActivity extends PayFusionWebActivity implements PlatformWebPage {

    /**
     * Stays null when no loaded proxy matches the intent's proxy_class; every delegating method
     * checks it.
     */
    private AbsPlatformWebPageProxy webPageProxy;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // 获取宿主的 WebProxy
        findWebPageProxy();

        // Runs before super.onCreate so the WEB_MODEL extra is already on the intent while the
        // base activity is created.
        initWebModel();

        // The proxy receives this activity before super.onCreate runs.
        onAttach(this);
        super.onCreate(savedInstanceState);

        if (webPageProxy != null) {
            // Functions are registered only after super.onCreate, and each one is wrapped so the
            // bridge call carries its registered name.
            HashMap<String, PlatformWebPage.JsFunction> jsFunctions = webPageProxy.getJsFunctions();
            if (jsFunctions != null) {
                for(String functionName : jsFunctions.keySet()) {
                    PlatformWebPage.JsFunction function = jsFunctions.get(functionName);
                    if (getFusionBridgeModule() != null) {
                        // 这里是SDK WebView的Bridge方法
                        getFusionBridgeModule().addFunction(functionName, new JsFunctionBridge(functionName, function));
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        if (webPageProxy != null) {
            webPageProxy.onAttach(activity);
        }
    }

    /**
     * Each lifecycle override calls super first and then the proxy's matching method, so the proxy
     * runs after the base activity's handling.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (webPageProxy != null) {
            webPageProxy.onStart();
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
            // The proxy writes into the same Bundle as the base activity, so its keys share one
            // namespace with the base class's state.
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

    /**
     * 获取 WebActivity 的 Extra 参数保存 WebMode
     */
    private void initWebModel() {
        // Only builds a model when a proxy was found; url or title is null if that extra was never
        // set, and setWebUrl supplies only url.
        if (webPageProxy != null) {
            WebModel model = new WebModel();
            try {
                model.url = getIntent().getStringExtra("url");
                model.title = getIntent().getStringExtra("title");
            } catch (Exception e) {
                e.printStackTrace();
            }
            getIntent().putExtra("WEB_MODEL", model);
        }
    }

    /**
     * 查找 webPage Proxy
     */
    private void findWebPageProxy() {
        // The search runs once; a proxy already chosen is kept.
        if (webPageProxy == null) {
            Iterator<AbsPlatformWebPageProxy> iterator = getProxyIterator();
            if (iterator != null) {
                while(iterator.hasNext()) {
                    AbsPlatformWebPageProxy pageProxy = iterator.next();
                    String proxyClass = null;
                    try {
                        proxyClass = getIntent().getStringExtra("proxy_class");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A missing proxy_class extra is null and matches no class name; the first
                    // proxy whose name matches is used and the loop stops.
                    if (TextUtils.equals(proxyClass, pageProxy.getClass().getName())) {
                        webPageProxy = pageProxy;
                        break;
                    }
                }
            }
        }
    }

    private Iterator<AbsPlatformWebPageProxy> getProxyIterator() {
        return ComponentLoader.load(AbsPlatformWebPageProxy.class).iterator();
    }

    /**
     * 这里是SDK WebView的Bridge方法回调
     */
    class JsFunctionBridge extends FusionBridgeModule.Function {

        private String functionName;

        private PlatformWebPage.JsFunction functionCallback;

        public JsFunctionBridge(String functionName, PlatformWebPage.JsFunction functionCallback) {
            this.functionName = functionName;
            this.functionCallback = functionCallback;
        }

        /**
         * Passes the function name and the page's JSON payload to the proxy callback, then always
         * returns null to the bridge, so nothing is sent back as the call's result.
         */
        @Override
        public JSONObject execute(JSONObject mainObj) {
            if (functionCallback != null) {
                functionCallback.onCall(functionName, mainObj);
            }
            return null;
        }
    }
}
