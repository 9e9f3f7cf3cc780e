/*
 * Hosts a web page whose behaviour comes from one registered AbsPlatformWebPageProxy, chosen by
 * the proxy_class intent extra. Before the base class's onCreate runs, it picks the proxy, stores
 * a WebModel built from the url and title extras, and attaches the proxy. After that, each of the
 * proxy's JS functions is registered on the fusion bridge, wrapped in JsFunctionBridge. Lifecycle
 * callbacks reach the proxy after the activity's own handling. When no proxy matches, webPageProxy
 * stays null and every proxy step is skipped.
 */
package com.didi.pay.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didi.commoninterfacelib.web.PlatformWebPage;
import com.didi.commoninterfacelib.web.PlatformWebPage.JsFunction;
import com.didi.payment.base.log.PayLogger;
import com.didi.payment.base.view.webview.PayFusionWebActivity;
import com.didi.payment.base.view.webview.WebModel;
import com.didi.payment.base.view.webview.fusion.model.FusionBridgeModule;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

public class WebProxyActivity extends PayFusionWebActivity implements PlatformWebPage {

    /**
     * Stays null when no registered proxy matches, which is why every use checks for null.
     */
    private AbsPlatformWebPageProxy webPageProxy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: buildWebModel and onAttach do nothing unless attachProxy has already set
        // webPageProxy.
        attachProxy();
        buildWebModel();

        onAttach(this);
        super.onCreate(savedInstanceState);

        // Functions are registered only after super.onCreate; if getFusionBridgeModule returns
        // null, each one is skipped without any log.
        if (webPageProxy != null) {
            HashMap<String, JsFunction> jsFunctions = webPageProxy.getJsFunctions();
            if (jsFunctions != null) {
                Set<String> functionNames = jsFunctions.keySet();
                for (String functionName : functionNames) {
                    JsFunction callback = jsFunctions.get(functionName);
                    if (getFusionBridgeModule() != null) {
                        getFusionBridgeModule().addFunction(functionName, new JsFunctionBridge(functionName, callback));
                    }
                }
            }
        }
    }

    /**
     * A missing url or title extra leaves that WebModel field null; the model is stored even so.
     */
    private void buildWebModel() {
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
     * The first loaded proxy whose fully qualified class name equals proxy_class wins. Without
     * that extra, TextUtils.equals(null, name) is false for every proxy, so none is chosen.
     */
    private void attachProxy() {
        if (webPageProxy == null) {
            Iterator<AbsPlatformWebPageProxy> iterator = getProxyIterator();
            if (iterator == null) {
                return;
            }

            while (iterator.hasNext()) {
                AbsPlatformWebPageProxy next = iterator.next();

                String proxyClass = null;
                try {
                    proxyClass = getIntent().getStringExtra("proxy_class");
                } catch (Exception e) {
                    PayLogger.exception("HummerPay", "WebProxyActivity", "get proxyClass error.", e);
                }

                if (TextUtils.equals(proxyClass, next.getClass().getName())) {
                    webPageProxy = next;
                    break;
                }
            }
        }
    }

    /**
     * Loads the components registered under AbsPlatformWebPageProxy; a fresh load happens on each
     * call.
     */
    private Iterator<AbsPlatformWebPageProxy> getProxyIterator() {
        return com.didichuxing.foundation.registry.ComponentLoader.load(AbsPlatformWebPageProxy.class).iterator();
    }

    @Override
    public void onAttach(Activity activity) {
        if (webPageProxy != null) {
            webPageProxy.onAttach(activity);
        }
    }

    @Override
    public void onStart() {
        // In every forwarded lifecycle method, the activity's super call runs first and the proxy
        // is notified second.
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
        // The proxy's onDestroy runs after the activity's own teardown has finished.
        super.onDestroy();
        if (webPageProxy != null) {
            webPageProxy.onDestroy();
        }
    }

    /**
     * Adapts a proxy JsFunction to the fusion bridge, binding it to the name it was registered
     * under.
     */
    class JsFunctionBridge extends FusionBridgeModule.Function {

        private String functionName;
        private JsFunction callback;

        public JsFunctionBridge(String functionName, JsFunction jsFunctionCallback) {
            this.functionName = functionName;
            this.callback = jsFunctionCallback;
        }

        @Override
        public JSONObject execute(JSONObject jsonObject) {
            // A null callback makes the call a no-op. Every call returns null, so nothing from the
            // callback goes back through the bridge.
            if (callback != null) {
                callback.onCall(functionName, jsonObject);
            }

            return null;
        }
    }
}
