package com.garvidor.didi.webview.ext;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 页面加载过程中注入BridgeScript，并把js的prompt交给它执行
 */
public class BridgeChromeClient extends WebChromeClient {

    protected BridgeScript bridgeScript;
    protected boolean bridgeLoaded;

    public BridgeChromeClient(String injectedName, Class injectedCls) {
        bridgeScript = new BridgeScript(injectedName, injectedCls);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // 为什么要在这里注入JS
        // 1 OnPageStarted中注入有可能全局注入不成功，导致页面脚本上所有接口任何时候都不可用
        // 2 OnPageFinished中注入，虽然最后都会全局注入成功，但是完成时间有可能太晚，当页面在初始化调用接口函数时会等待时间过长
        // 3 在进度变化时注入，刚好可以在上面两个问题中得到一个折中处理
        // 为什么是进度大于25%才进行注入，因为从测试看来只有进度大于这个数字页面才真正得到框架刷新加载，保证100%注入成功
        if (newProgress <= 25) {
            bridgeLoaded = false;
        } else if (!bridgeLoaded) {
            view.loadUrl(bridgeScript.getScript());
            bridgeLoaded = true;
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        result.confirm(bridgeScript.call(view, message));
        return true;
    }
}
