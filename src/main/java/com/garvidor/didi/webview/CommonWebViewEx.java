/*
 * Extends the platform WebView with a JavaScript-to-Java bridge, full-screen video hosting,
 * back-key forwarding and page error reporting. On API 17 and later, interfaces go straight to the
 * platform. Before that, they are kept in a map and turned by reflection into a javascript: URL.
 * That URL defines window objects whose methods call prompt() with a JSON payload, and it is rerun
 * on most page and progress events. The inner ChromeClient catches those prompts, checks the host,
 * invokes the matching Java method and returns its result as the prompt value. Page events go to
 * an optional WebViewCallback, and setContext and setFullScreenView must be called before the page
 * asks for full screen.
 */
package com.garvidor.didi.webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.apollo.sdk.ApolloConfig;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.garvidor.didi.gsui.WebViewActivity;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.util.OmegaEventTracker;
import com.garvidor.didi.util.WebFilterHelper;
import com.garvidor.didi.webview.ext.BridgeChromeClient;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Customized WebView
 * <p/>
 * Injects javascript interfaces through prompt() before API 17, supports full screen
 * custom views and reports page errors when quality monitoring is enabled.
 */
public class CommonWebViewEx extends WebView {

    //Inject method in javascript
    private HashMap<String, Object> javascriptInterfaces = new HashMap<>();

    /**
     * Prefix that marks a prompt message as a bridge call. The generated script writes the same
     * "MyApp:" text by hand, and handleJsPrompt strips its six characters before parsing the JSON.
     */
    private static final String JS_INTERFACE_NAME_JAVASCRIPT = "MyApp";

    /**
     * Only setContext assigns this, because initWebView does not store its argument; the
     * full-screen handlers cast whatever was set here to WebViewActivity.
     */
    private Context context;
    /**
     * Non-null exactly while a full-screen view is attached to fullScreenView; isCustomViewShowing
     * and both custom-view handlers rely on this.
     */
    private View customView; //full screen view
    /**
     * Container supplied by setFullScreenView that receives the page's full-screen view; it is
     * null until that setter is called.
     */
    private FrameLayout fullScreenView;
    /**
     * Saved when full screen starts and invoked when it ends, so the page learns its view was
     * dismissed.
     */
    private WebChromeClient.CustomViewCallback customViewCallback; //full screen callback

    /**
     * Optional; every forward from the clients checks it for null first.
     */
    private WebViewCallback webViewCallback; //web interact with activity
    private JsBridge jsBridge; //JsBridge
    /**
     * Replaced by setWebViewModel, which also switches the cache mode.
     */
    private WebViewModel webViewModel = new WebViewModel();
    /**
     * Cached javascript: URL built from javascriptInterfaces and reused on each reinjection; null
     * until first built, when no interface is registered, or right after removeJavascriptInterface
     * clears it.
     */
    private String pendingScript = null;

    //WebView ChromeClient
    private ChromeClient callback = new ChromeClient("DidiJSBridge", WebViewActivity.class);

    public CommonWebViewEx(Context context) {
        super(context);
        // All three constructors end here, so every instance gets the same settings and clients.
        initWebView(context);
    }

    public CommonWebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public CommonWebViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView(context);
    }

    /**
     * Set interact listener
     *
     * @param callback Listener
     */
    public void setWebViewCallBack(WebViewCallback callback) {
        // May be null; the clients then skip forwarding.
        webViewCallback = callback;
    }

    /**
     * Set context
     *
     * @param context Context
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Set full screen display support
     *
     * @param v FrameLayout
     */
    public void setFullScreenView(FrameLayout v) {
        fullScreenView = v;
    }

    /**
     * Load web content
     *
     * @param url Url
     */
    @Override
    public void loadUrl(String url) {
        // Null or empty URLs are dropped, which is why runPendingScript does nothing when no
        // injection script exists.
        if (!TextUtils.isEmpty(url)) {
            super.loadUrl(url);
        }
    }

    /**
     * Add header: load url with header
     *
     * @param url url
     */
    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // No empty check here; the URL and headers go straight to the platform.
        super.loadUrl(url, additionalHttpHeaders);
    }

    /**
     * Set JSBridge
     *
     * @param jsBridge jsBridge
     */
    public void setJSBridge(JsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    public JsBridge getJSBridge() {
        return jsBridge;
    }

    /**
     * Configure settings, clients and the download listener
     */
    private void initWebView(Context context) {
        super.setWebChromeClient(callback);
        // The WebClient is passed to attachOmegaJS rather than set with setWebViewClient here.
        OmegaSDK.attachOmegaJS(this, new WebClient());

        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);

        settings.setBuiltInZoomControls(true);
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLoadsImagesAutomatically(true);
        // An https page loads no plain-http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        //Add js cache support
        settings.setDomStorageEnabled(true);
        // Stays LOAD_DEFAULT until setWebViewModel switches to LOAD_NO_CACHE for a model without
        // cache support.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //Disable javascript window.open method
        settings.setJavaScriptCanOpenWindowsAutomatically(false);

        // The boolean result is ignored; the call only matters on API 11 to 16.
        removeLegacyJsInterfaces(); //Remove all the remote code injection vulnerabilities

        //Add H5 webview download file
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                try {
                    // Hands the download to whichever app handles a VIEW intent for the URL; the
                    // MIME type is attached only when present.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (TextUtils.isEmpty(mimetype)) {
                        intent.setData(Uri.parse(url));
                    } else {
                        intent.setDataAndType(Uri.parse(url), mimetype);
                    }
                    // NEW_TASK is needed because getContext may not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    // A missing handler or a bad URL is logged and the download is dropped.
                    Logger.getInstance().e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Report back key to the callback while there is history to go back to
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press with history is consumed, but this view does not go back itself; the
        // callback decides, for example by calling navigateBack. With no callback the key is
        // swallowed; with no history the default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBack()) {
            if (webViewCallback != null) {
                webViewCallback.onPageGoBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set entity class
     *
     * @param entity webview entity
     */
    public void setWebViewModel(WebViewModel entity) {
        webViewModel = entity;
        // Overrides the cache mode chosen in initWebView for every later load.
        if (webViewModel.isSupportCache) {
            getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        // An empty or null name is ignored silently.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        //Before API 17 the interface is kept here and injected by script
        if (isJellyBeanMr1OrLater()) {
            super.addJavascriptInterface(object, name);
        } else {
            // Replaces any earlier object with the same name; the injection script is built from
            // this map whenever pendingScript is empty.
            javascriptInterfaces.put(name, object);
        }
    }

    @Override
    public void removeJavascriptInterface(String name) {
        if (isJellyBeanMr1OrLater()) {
            super.removeJavascriptInterface(name);
        } else {
            javascriptInterfaces.remove(name);
            // Clearing the cache makes injectPendingScript rebuild without the removed name; the
            // new script does not delete a window object the page already holds.
            pendingScript = null;
            injectPendingScript();
        }
    }

    /**
     * Remove accessibility vulnerabilities
     */
    private boolean removeLegacyJsInterfaces() {
        // Applies only on API 11 to 16; super is called so the names skip this class's map-based
        // override.
        if (supportsJsInterfaceRemoval() && !isJellyBeanMr1OrLater()) {
            super.removeJavascriptInterface("searchBoxJavaBridge_");
            super.removeJavascriptInterface("accessibilityTraversal");
            super.removeJavascriptInterface("accessibility");
            return true;
        }
        return false;
    }

    /**
     * Inject certain method into js
     */
    private void injectPendingScript() {
        // Reuses the cached script. Otherwise it builds one, which is null when the map is empty;
        // loadUrl then ignores it and the next call tries again.
        if (!TextUtils.isEmpty(pendingScript)) {
            runPendingScript();
            return;
        }
        //Inject new js method into target javascript
        pendingScript = buildInjectionScript();
        runPendingScript();
    }

    /**
     * Runs the script in this view whatever view is passed; the instanceof check only decides
     * whether to run it.
     */
    private void reinjectJsInterfaces(WebView view) {
        if (view instanceof CommonWebViewEx) {
            injectPendingScript();
        }
    }

    private void runPendingScript() {
        // A javascript: URL runs in the current page instead of navigating; the loadUrl override
        // drops a null script.
        loadUrl(pendingScript);
    }

    private String buildInjectionScript() {
        // With no interfaces, nothing is injected and the cache is reset.
        if (javascriptInterfaces.size() == 0) {
            pendingScript = null;
            return null;
        }
        // All interfaces go into one function that runs at once; for one entry A the result is
        // "javascript:(function
        // JsAddJavascriptInterface_(){if(typeof(window.A)!='undefined'){...}else
        // {window.A={...};}})()".
        Iterator it = javascriptInterfaces.entrySet().iterator();
        StringBuilder script = new StringBuilder();
        script.append("javascript:(function JsAddJavascriptInterface_(){");
        try {
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                String interfaceName = (String) entry.getKey();
                Object interfaceObj = entry.getValue();
                appendInterfaceScript(interfaceName, interfaceObj, script);
            }
        } catch (Exception localException) {
            // A failure mid-loop still closes the function, so a partial script is returned.
            localException.printStackTrace();
        }
        script.append("})()");
        return script.toString();
    }

    private void appendInterfaceScript(String interfaceName, Object interfaceObj,
                                       StringBuilder script) {
        // Null or empty input adds nothing, leaving the script unchanged.
        if (TextUtils.isEmpty(interfaceName) || interfaceObj == null || script == null) {
            return;
        }
        //Reflect method in the js code
        Class javaInterfaceClass = interfaceObj.getClass();
        // An existing window property is left alone and only logged, so repeated reinjection never
        // overwrites an object already defined.
        script.append("if(typeof(window.").append(interfaceName)
                .append(")!='undefined'){").append("    console.log('window." + interfaceName
                + "_js_interface_name is exist!!');").append("}else {")
                .append("    window.").append(interfaceName).append("={");
        // getMethods includes inherited public methods, so the ones Object declares are filtered
        // out by name below.
        Method[] arrayOfMethod = javaInterfaceClass.getMethods();
        for (Method method : arrayOfMethod) {
            String methodName = method.getName();
            if (isReservedMethod(methodName)) {
                continue;
            }
            script.append("        ").append(methodName).append(":function(");
            // For a two-parameter method foo this emits "foo:function(arg0,arg1) {", and zero
            // parameters give "foo:function() {".
            int count = method.getParameterTypes().length;
            if (count > 0) {
                int i = 0;
                int j = count - 1;
                for (; i < j; i++) {
                    script.append("arg").append(i).append(",");
                }
                script.append("arg").append(j);
            }
            script.append(") {");
            // Non-void methods return the prompt value, which is the string handed to
            // result.confirm; a Java int 5 reaches JavaScript as "5".
            if (method.getReturnType() != Void.TYPE) {
                script.append("            return ").append("prompt('")
                        .append("MyApp:").append("'+");
            } else {
                script.append("            prompt('").append("MyApp:").append("'+");
            }
            // Payload example: window.A.foo(1,'x') calls prompt with MyApp: followed by
            // {"obj":"A","func":"foo","args":[1,"x"]}.
            script.append("JSON.stringify({").append("obj").append(":'")
                    .append(interfaceName).append("',").append("func").append(":'")
                    .append(methodName).append("',").append("args")
                    .append(":[");
            if (count > 0) {
                int i = 0;
                int j = count - 1;
                for (; i < j; i++) {
                    script.append("arg").append(i).append(",");
                }
                script.append("arg").append(j);
            }
            script.append("]})");
            script.append(");");
            // The trailing comma after the last member is valid in a JavaScript object literal.
            script.append("        }, ");
        }
        script.append("    };");
        script.append("}");
    }

    /**
     * Intercept JS code
     */
    private boolean handleJsPrompt(WebView view, String url, String message, String defaultValue,
                                   JsPromptResult result) {
        // Messages without the prefix fall back to default prompt handling, and result is left
        // untouched.
        if (!message.startsWith(JS_INTERFACE_NAME_JAVASCRIPT + ":")) {
            return false;
        }
        // Six is the length of "MyApp:".
        String methodArgs = message.substring(6);
        try {
            JSONObject obj = new JSONObject(methodArgs);
            String objName = obj.getString("obj");
            String methodName = obj.getString("func");
            // A missing args key throws and ends in the cancel below. An empty array leaves
            // methodArray null, so a no-argument method is looked up.
            JSONArray argsArray = obj.getJSONArray("args");
            Object[] methodArray = null;
            if (argsArray != null) {
                int count = argsArray.length();
                if (count > 0) {
                    methodArray = new Object[count];
                    for (int i = 0; i < count; i++) {
                        // Elements keep their JSON types, such as Integer, Boolean, String, Double
                        // or JSONObject, which toParameterType maps to lookup classes.
                        methodArray[i] = argsArray.get(i);
                    }
                }
            }
            // On failure the result is cancelled and false is returned, so onJsPrompt falls
            // through to the base class.
            if (invokeJsMethod(result, objName, methodName, methodArray)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        result.cancel();
        return false;
    }

    //Take out related method from java interface
    private boolean invokeJsMethod(JsPromptResult result, String objName, String methodName,
                                   Object[] args) {
        // Only the map is searched, and on API 17 and later it stays empty, so every call there is
        // cancelled.
        Object obj = javascriptInterfaces.get(objName);
        boolean invoked = false;
        if (obj == null) {
            result.cancel();
            return false;
        }
        int count = args != null ? args.length : 0;
        Class[] methodClassArray = null;
        if (count > 0) {
            methodClassArray = new Class[count];
            for (int i = 0; i < count; i++) {
                // The lookup uses exact classes: args [1,"x"] look for foo(int, String). A double
                // such as 1.5, or a nested object, maps to Object, so the Java method must declare
                // int, boolean, String or Object parameters.
                methodClassArray[i] = toParameterType(args[i]);
            }
        }
        try {
            Method method = obj.getClass().getMethod(methodName, methodClassArray);
            Object returnObj = method.invoke(obj, args);
            // invoke returns null for a void method, which gives an empty confirm value.
            boolean isVoid = (returnObj == null) || (returnObj.getClass() == Void.TYPE);
            // Whatever comes back is turned into a string with toString.
            result.confirm(isVoid ? "" : returnObj.toString());
            invoked = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!invoked) {
            result.cancel();
        }
        return invoked;
    }


    private Class<?> toParameterType(Object obj) {
        Class clazz = obj.getClass();
        return clazz == Integer.class ? Integer.TYPE
                : (clazz == Boolean.class ? Boolean.TYPE
                : (clazz == String.class ? String.class : Object.class));
    }

    /**
     * 判断是否为保留String
     *
     */
    private boolean isReservedMethod(String methodName) {
        // A linear scan over the seven names in objectMethodNames.
        for (String reservedName : objectMethodNames) {
            if (reservedName.equals(methodName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Methods that getMethods reports for every class because they come from Object; they are
     * never written into the script.
     */
    private static final String[] objectMethodNames = new String[] {
            "getClass", "hashCode", "notify", "notifyAll", "equals", "toString", "wait"
    };

    /**
     * removeJavascriptInterface exists only from API 11, so removeLegacyJsInterfaces checks this
     * first.
     */
    private boolean supportsJsInterfaceRemoval() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Decides between the platform interface calls and the map plus prompt path.
     */
    private boolean isJellyBeanMr1OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * Load web page
     *
     * @param url Web page
     */
    public void loadPage(String url) {
        // Goes through the override, so empty URLs are ignored.
        loadUrl(url);
    }

    public boolean hasBackHistory() {
        return canGoBack();
    }

    public void navigateBack() {
        goBack();
    }

    /**
     * Close full screen display
     */
    public void hideCustomView() {
        // Goes through the chrome client so the orientation, container and visibility are restored
        // just as when the page leaves full screen.
        callback.onHideCustomView();
    }

    /**
     * Whether a full screen view is showing
     */
    public boolean isCustomViewShowing() {
        // Stays true until onHideCustomView clears the view.
        return customView != null;
    }

    /**
     * WebViewClient that re-injects interfaces and forwards page events
     */
    private class WebClient extends WebViewClient {

        /**
         * Reinjects on every resource load, so the script runs many times per page; the typeof
         * guard keeps each run from redefining objects.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            reinjectJsInterfaces(view);
            super.onLoadResource(view, url);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            reinjectJsInterfaces(view);
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        /**
         * Reinjection runs before the callback hears about the new page.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            reinjectJsInterfaces(view);
            super.onPageStarted(view, url, favicon);
            if (webViewCallback != null) {
                webViewCallback.onPageStarted(view, url, favicon);
            }
        }

        /**
         * Page loading complete
         *
         * @param view The control
         * @param url  The url
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            reinjectJsInterfaces(view);
            super.onPageFinished(view, url);
            // Makes sure network images are unblocked once the page finishes.
            getSettings().setBlockNetworkImage(false);
            if (webViewCallback != null) {
                webViewCallback.onPageFinished(view, url);
            }
        }

        /**
         * Let the callback decide on url loading
         *
         * @param view The control
         * @param url  The url
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The base result is ignored; without a callback, false lets the WebView load the URL
            // itself.
            super.shouldOverrideUrlLoading(view, url);
            if (webViewCallback == null) {
                return false;
            }

            return webViewCallback.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {

            // Only this older error overload is forwarded to the callback.
            if (webViewCallback != null) {
                webViewCallback.onReceiveError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Records the failing URL and the error text.
            if (null != error) {
                OmegaEventTracker.trackSslError(error.getUrl(), error.toString());
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                        WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Reporting happens only in debuggable builds or when this remote toggle is on.
            ApolloConfig config = ApolloClient.queryToggle("driver_webview_quality_monitor_enable", false);
            if (AppContextHolder.isDebuggable() || (config != null && config.isAllowed())) {
                Uri uriRequest = request.getUrl();
                StringBuilder stringBuilder = new StringBuilder();
                if (uriRequest != null) {
                    // Only scheme, host and path are kept, so query strings and fragments never
                    // reach the report.
                    stringBuilder.append(uriRequest.getScheme()).append("://").append(uriRequest.getHost())
                            .append(uriRequest.getPath());
                }
                int errorCode = 0;
                if (errorResponse != null) {
                    errorCode = errorResponse.getStatusCode();
                }

                // The event needs the current page URL; when there is none, nothing is sent.
                String webUrl = view.getUrl();
                StringBuilder webPageUrl = new StringBuilder();
                if (!TextUtils.isEmpty(webUrl)) {
                    Uri uriWebUrl = Uri.parse(webUrl);
                    webPageUrl.append(uriWebUrl.getScheme()).append("://").append(uriWebUrl.getHost())
                            .append(uriWebUrl.getPath());
                    OmegaEventTracker.trackHttpErrorMonitor(errorCode, stringBuilder.toString(), webPageUrl.toString());
                } else {
                    webPageUrl.append("unknown");
                }

            }
        }
    }

    /**
     * BridgeChromeClient
     */
    private class ChromeClient extends BridgeChromeClient {

        /**
         * Tag and activity class go to the base class unchanged.
         */
        public ChromeClient(String tag, Class cls) {
            super(tag, cls);
        }

        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            // bridgeLoaded and bridgeScript belong to the base class; this method decides when
            // that script runs.
            reinjectJsInterfaces(view);
            // 重新注册一遍js流程
            if (!ApolloClient.getToggle("jsbridge_update_enable_toggle").isAllowed()) {
                if (newProgress <= 25) {
                    bridgeLoaded = false;
                } else if (!bridgeLoaded) {
                    view.loadUrl(bridgeScript.getScript());
                    bridgeLoaded = true;
                }
            } else {
                if (newProgress <= 100) {
                    view.loadUrl(bridgeScript.getScript());
                    bridgeLoaded = true;
                }
            }
            super.onProgressChanged(view, newProgress);
            if (webViewCallback != null) {
                webViewCallback.onProgressChanged(newProgress);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Returning false leaves the alert to the default WebView handling.
            return false;
        }

        @Override
        public final boolean onJsPrompt(WebView view, String url, String message,
                                        String defaultValue, JsPromptResult result) {
            // Bridge calls are honoured only from hosts WebFilterHelper allows; other prompts and
            // failed bridge calls go to the base class.
            if (WebFilterHelper.isHostAllowed(url) && view instanceof CommonWebViewEx) {
                // 先过滤url，再处理注入接口的调用
                if (handleJsPrompt(view, url, message, defaultValue, result)) {
                    return true;
                }
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public final void onReceivedTitle(WebView view, String title) {
            // The title change is another reinjection point before the callback is told.
            reinjectJsInterfaces(view);
            if (webViewCallback != null) {
                webViewCallback.changeTitle(view, title);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback cb) {
            // At or below API 17, full-screen requests are ignored and the callback is never
            // invoked.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                customViewCallback = cb;
                //设置横屏
                ((WebViewActivity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setVisibility(View.INVISIBLE);
                // A second request while one is showing is rejected by telling the page the new
                // view is hidden; orientation and this view's visibility were already changed
                // above.
                if (customView != null) {
                    cb.onCustomViewHidden();
                    return;
                } else {
                    // Requires setFullScreenView to have been called first.
                    fullScreenView.addView(view);
                    customView = view;
                    fullScreenView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onHideCustomView() {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Returning early when nothing is shown makes repeated hides harmless.
                if (customView == null) {
                    return;
                }
                //设置为竖屏
                ((WebViewActivity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                customView.setVisibility(View.GONE);
                fullScreenView.removeView(customView);
                customView = null;
                fullScreenView.setVisibility(View.GONE);
                // Tells the page that full screen ended, using the callback saved in
                // onShowCustomView.
                customViewCallback.onCustomViewHidden();

                setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Same toggle and debuggable check as the HTTP error report.
            ApolloConfig config = ApolloClient.queryToggle("driver_webview_quality_monitor_enable", false);
            if (AppContextHolder.isDebuggable() || (config != null && config.isAllowed())) {
                String webUrl = getUrl();
                // Only ERROR-level console messages are reported; an empty message is reported as
                // "unknown".
                if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                    String sourceId = consoleMessage.sourceId();
                    String message = consoleMessage.message();
                    int lineNumber = consoleMessage.lineNumber();
                    StringBuilder stringBuilder = new StringBuilder();
                    if (!TextUtils.isEmpty(sourceId)) {
                        Uri uriSourceId = Uri.parse(sourceId);
                        stringBuilder.append(uriSourceId.getScheme()).append("://").append(uriSourceId.getHost())
                                .append(uriSourceId.getPath());
                    }
                    if (TextUtils.isEmpty(message)) {
                        message = "unknown";
                    }
                    StringBuilder webPageUrl = new StringBuilder();
                    if (!TextUtils.isEmpty(webUrl)) {
                        Uri webPageUri = Uri.parse(webUrl);
                        webPageUrl.append(webPageUri.getScheme()).append("://").append(webPageUri.getHost())
                                .append(webPageUri.getPath());
                    } else {
                        webPageUrl.append("unknown");
                    }
                    // The source URL is cut to scheme, host and path, like the page URL.
                    OmegaEventTracker.trackH5ErrorMonitor(message, stringBuilder.toString(), webPageUrl.toString(), lineNumber);
                }
            }
            // The result always comes from the base class, whether or not an error was reported.
            return super.onConsoleMessage(consoleMessage);
        }
    }


}
