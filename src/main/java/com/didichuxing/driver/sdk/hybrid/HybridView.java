/*
 * Defines what a hybrid page host offers to the web view side: title, share and IM controls, page
 * and script callbacks, the JS bridge and the file chooser helper. The three default methods give
 * page requests a fallback by forwarding them to existing callbacks, so a host only overrides them
 * to act differently.
 */
package com.didichuxing.driver.sdk.hybrid;

import com.didichuxing.driver.sdk.share.ShareModel;

import org.json.JSONObject;

public interface HybridView extends com.didi.onehybrid.container.HybridContainer {

    void setCallback(Callback cb);

    void setShareModel(ShareModel shareModel);

    /***
     * 发生错误时
     **/
    void onPageError(String url, int errorCode, String description);

    /**
     * json通知回调
     */
    void onJsonReceived(JSONObject jsonObject);

    /**
     * 页面准备完毕
     */
    void onPageLoaded(String url);

    /**
     * A page started loading; hosts that track nothing at page start keep this default.
     */
    default void onPageStarted(String url) {
    }

    /**
     * 执行js结果回调
     */
    void onScriptResult(String result);

    /**
     * 当点击了超链接的回调，拦截处理
     */
    boolean shouldOverrideUrl(String url);

    /**
     * 返回webview的jsBridge
     */
    HybridPlugin getJsBridge();

    void showShareButton();

    void hideShareButton();

    void showIMButton();

    void updateTitle(String title);

    void updateUnreadCount(int count);

    void share(ShareModel channel);

    FileChooserHelper createBridge();

    void onReady();

    /**
     * The page sets how back works (a leave-confirm config in json); the host keeps it as a json
     * message (onJsonReceived).
     */
    default void resetBack(JSONObject json) {
        onJsonReceived(json);
    }

    /**
     * The page takes over the back key: the callback is told instead (null gives it back).
     */
    default void setBackPressedCallback(Callback callback) {
        setCallback(callback);
    }

    /**
     * The page under this one is loaded again when this one closes: the host ends with a result
     * (onReady).
     */
    default void reloadPreviousPage() {
        onReady();
    }

    /**
     * Single-method hook stored by setCallback; the setBackPressedCallback default passes its
     * argument straight through, null included.
     */
    interface Callback {
        void onFinish();
    }
}
