/*
 * Gives JS-bridge modules a shared base. The constructor resolves the given HybridContainer to a
 * HybridView, falling back to an adapter whose UI callbacks do nothing, so every subclass can call
 * view methods without null checks. Modules reach each other in two ways: require fetches another
 * module's instance from the container's web view, and invoke turns a JS method name into an
 * annotated Java method found among FusionEngine's exported modules. Resolved name-to-method and
 * name-to-class pairs are cached in two static maps shared by every instance. The call itself
 * adapts the JSON parameter and callback to the target's signature and logs failures instead of
 * throwing.
 */
package com.didichuxing.driver.sdk.hybrid.module;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.ExportModuleInfo;
import com.didi.onehybrid.jsbridge.JsInterface;
import com.didi.onehybrid.FusionEngine;
import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.container.HybridContainer;
import com.didi.onehybrid.container.UpdateUIHandler;
import com.didichuxing.driver.sdk.hybrid.FileChooserBase;
import com.didichuxing.driver.sdk.hybrid.FileChooserCallback;
import com.didichuxing.driver.sdk.hybrid.FileChooserHelper;
import com.didichuxing.driver.sdk.hybrid.HybridModel;
import com.didichuxing.driver.sdk.hybrid.HybridPlugin;
import com.didichuxing.driver.sdk.hybrid.HybridView;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.share.ShareModel;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 混合的模块接口，提供基础功能和生成代理模块的功能。
 */
public abstract class AbstractHybridModule extends com.didi.onehybrid.BaseHybridModule {
    /**
     * Caches keyed by JS method name, static and concurrent so every module instance and thread
     * shares them; a name is cached only after the annotation check passes, and the cached path is
     * taken only when both maps hold it, since they are filled one after the other.
     */
    private static final Map<String, Method> EXPORTED_INTERFACES = new ConcurrentHashMap<>();
    private static final Map<String, Class<?>> EXPORTED_MODULES = new ConcurrentHashMap<>();

    private final Activity mActivity;
    private final HybridView mHybridContainer;

    public AbstractHybridModule(HybridContainer container) {
        super(container);
        mActivity = container.getActivity();
        // asHybridContainer never returns null for a non-null container, so getHybridContainer
        // callers in subclasses can use the view directly.
        mHybridContainer = asHybridContainer(container);
    }

    public Activity getActivity() {
        return mActivity;
    }

    public HybridView getHybridContainer() {
        return mHybridContainer;
    }

    /**
     * 模块间的依赖调用.
     *
     * @param clazz 目标模块.
     * @param <T>   模块泛型.
     * @return 获取目标模块
     */
    protected final <T extends com.didi.onehybrid.BaseHybridModule> T require(Class<T> clazz) {
        // Goes through the resolved view's web view; the adapter forwards getWebView to the
        // wrapped container, so this works whichever HybridView was chosen.
        return mHybridContainer.getWebView().getExportModuleInstance(clazz);
    }

    /**
     * Returns the target method's return value, or null when no exported module declares the name
     * or the reflective call fails.
     */
    protected final Object invoke(String method, JSONObject param, CallbackFunction callback) {
        if (EXPORTED_INTERFACES.containsKey(method)
                && EXPORTED_MODULES.containsKey(method)) {
            // 代理方法已缓存，直接调用。
            return invoke(
                    EXPORTED_MODULES.get(method),
                    EXPORTED_INTERFACES.get(method),
                    param, callback);
        } else {
            // 代理方法未缓存，先遍历代理列表，如果找到合适的，那么去更新，否则不更新。
            for (Map.Entry<String, ExportModuleInfo> item : FusionEngine.getExportModules().entrySet()) {
                ExportModuleInfo bridge = item.getValue();
                Method callee = bridge.getTargetMethod(method);
                if (callee == null) continue;

                JsInterface annotation = callee.getAnnotation(JsInterface.class);
                // Example: if getTargetMethod returns EntranceModule.shareSlideUp for
                // "invokeEntrance", the check passes because its annotation lists both
                // "shareSlideUp" and "invokeEntrance". Misses are not cached, so an unknown name
                // rescans the whole registry on every call.
                if (annotation != null && Arrays.asList(annotation.value()).contains(method)) {
                    Class<?> module = bridge.getTarget();
                    EXPORTED_INTERFACES.put(method, callee);
                    EXPORTED_MODULES.put(method, module);
                    return invoke(module, callee, param, callback);
                }
            }
        }
        return null;
    }

    /**
     * Chooses the argument list from the declared parameter types: none, a lone JSONObject, a lone
     * CallbackFunction, or JSONObject followed by CallbackFunction.
     */
    protected final Object invoke(
            Class<?> module, Method method, JSONObject param, CallbackFunction callback
    ) {
        // The receiver is the instance the web view holds for this module class, not necessarily
        // this object.
        Object principal = mHybridContainer.getWebView().getExportModuleInstance(module);
        Class<?>[] paramTypes = method.getParameterTypes();
        try {
            // 参数的个数会影响到传参，这里做兼容.
            if (paramTypes == null || paramTypes.length == 0) {
                return method.invoke(principal);
            } else if (paramTypes.length == 1) {
                if (JSONObject.class.equals(paramTypes[0])) {
                    return method.invoke(principal, param);
                } else if (CallbackFunction.class.equals(paramTypes[0])) {
                    return method.invoke(principal, callback);
                }
            } else if (paramTypes.length == 2) {
                if (JSONObject.class.equals(paramTypes[0])
                        && CallbackFunction.class.equals(paramTypes[1])
                ) {
                    return method.invoke(principal, param, callback);
                }
            }
            // Any other shape, such as (CallbackFunction, JSONObject) or a single String, ends
            // here, so an unsupported signature is handled like a reflection error.
            throw new NoSuchMethodException(method.toString());
        } catch (Throwable e) {
            // Catching Throwable means exceptions thrown inside the module method never reach the
            // bridge caller; they appear only in the log and the result is null.
            Logger.getInstance().e(Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Tries the container itself, then its activity, then its UI handler, taking the first that
     * implements HybridView; only when none does is a new adapter created.
     */
    private static final HybridView asHybridContainer(HybridContainer container) {
        if (container instanceof HybridView) {
            return (HybridView) container;
        } else if (container.getActivity() instanceof HybridView) {
            return (HybridView) container.getActivity();
        } else if (container.getUpdateUIHandler() instanceof HybridView) {
            return (HybridView) container.getUpdateUIHandler();
        } else {
            return new HybridContainerAdapter(container);
        }
    }

    /**
     * Fallback HybridView: activity, web view and UI handler are forwarded to the wrapped
     * container, every UI and page event is a no-op, and shouldOverrideUrl always returns false.
     */
    private static final class HybridContainerAdapter implements HybridPlugin.HybridCallback, FileChooserCallback, HybridView {
        final HybridContainer container;
        final HybridModel model;

        public HybridContainerAdapter(HybridContainer container) {
            this.container = container;
            this.model = new HybridModel.Builder().build();
        }

        @Override
        public HybridPlugin getJsBridge() {
            // Each call builds a new HybridPlugin whose lifecycle and messaging methods do
            // nothing.
            return new HybridPlugin(this, container.getActivity()) {
                @Override
                public void start() {
                }

                @Override
                public void receiveMessage(JSONObject message) {

                }

                @Override
                public void stop() {

                }

                @Override
                public void sendMessage(JSONObject message) {

                }

                @Override
                public void destroy() {

                }

                @Override
                public void reload() {

                }
            };
        }

        @Override
        public FileChooserHelper createBridge() {
            // The chooser is bound to the container's web view with this adapter as its callback,
            // whose showChooser does nothing.
            return new FileChooserHelper(getWebView(), this);
        }

        @Override
        public Activity getActivity() {
            return container.getActivity();
        }

        @Override
        public FusionWebView getWebView() {
            return container.getWebView();
        }

        @Override
        public UpdateUIHandler getUpdateUIHandler() {
            return container.getUpdateUIHandler();
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {

        }

        @Override
        public void onFailure(JSONObject jsonObject) {

        }

        @Override
        public void updateTitle(String title) {

        }

        @Override
        public void updateUnreadCount(int count) {

        }

        @Override
        public void showShareButton() {

        }

        @Override
        public void hideShareButton() {

        }

        @Override
        public void showIMButton() {

        }

        @Override
        public void share(ShareModel shareModel) {

        }

        @Override
        public boolean shouldOverrideUrl(String url) {
            return false;
        }

        @Override
        public void onPageLoaded(String url) {

        }

        @Override
        public void onPageError(String url, int errorCode, String description) {

        }

        @Override
        public void onReady() {

        }

        @Override
        public void onScript(String script) {

        }

        @Override
        public void onScriptResult(String result) {

        }

        @Override
        public void onJsonReceived(JSONObject message) {

        }

        @Override
        public void showChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserBase fileChooserParams) {

        }

        @Override
        public void setCallback(HybridView.Callback callback) {

        }

        @Override
        public void setShareModel(ShareModel shareModel) {

        }
    }
}
