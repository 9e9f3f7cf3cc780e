/*
 * WebViewClient for a HybridView that decides which navigations leave the WebView and relays page
 * events to the host. shouldOverrideUrlLoading first switches the domain and lets the base client
 * claim the URL. It then starts other apps for known schemes and passes every other URL to
 * host.shouldOverrideUrl. Page start, finish and error callbacks notify the host, and a finished
 * page's title is forwarded with the same filter as in HybridChromeClient.
 */
package com.didichuxing.driver.sdk.hybrid;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.didi.onehybrid.container.BaseWebViewClient;
import com.didi.onehybrid.container.FusionWebView;
import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.AppUtil;
import com.didichuxing.driver.sdk.util.DeviceUtil;
import com.didichuxing.driver.sdk.util.DomainSwitcher;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.util.ToastUtil2;

import java.util.Iterator;
import java.util.List;

/**
 * 普通WebView处理WebView的行为
 *
 */
public class HybridWebViewClient extends BaseWebViewClient {
    private final HybridView host;

    public HybridWebViewClient(HybridView host) {
        super(host);
        this.host = host;
        FusionWebView webView = host.getWebView();
        if (webView == null) {
            return;
        }
        // The same "didigsui" check as in HybridChromeClient, so whichever client is built first
        // adds the suffix and the other leaves it alone.
        String ua = webView.getSettings().getUserAgentString();
        if (-1 == ua.indexOf("didigsui")) {
            String uaSuffix = DeviceUtil.getUserAgentSuffix(webView.getContext());
            webView.getSettings().setUserAgentString(ua + uaSuffix);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 域名切换
        final String targetUrl = DomainSwitcher.replaceDomain(url);
        // 先执行父类中的拦截逻辑
        if (super.shouldOverrideUrlLoading(view, targetUrl)) {
            return true;
        }
        final Uri uri = Uri.parse(targetUrl);
        // Branches that catch a failed launch and break fall through to host.shouldOverrideUrl,
        // while branches that return true consume the URL even when no app opens.
        switch (uri.getScheme()) {
            case "tel":
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    host.getActivity().startActivity(intent);
                    return true;
                } catch (Exception e) {
                    Logger.getInstance().e(Log.getStackTraceString(e));
                }
                break;
            case "weixin":
                // True is returned whether or not the app opens, so the WebView never loads this
                // scheme itself; when the package is missing, a toast asks the user to install it.
                if (AppUtil.isAnyPackageInstalled("com.tencent.mm")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        host.getActivity().startActivity(intent);
                    } catch (Exception e) {
                        Logger.getInstance().e(Log.getStackTraceString(e));
                    }
                } else {
                    // 提示安装微信
                    ToastUtil2.showInfo(R.string.driver_sdk_weixin_install_tips);
                }
                return true;
            case "alipays":
                // Only path segments that start with platformapi then startapp, compared
                // case-insensitively, launch the app; any other path breaks out and goes to the
                // host.
                final List<String> ucPaths = uri.getPathSegments();
                if (ucPaths != null && !ucPaths.isEmpty()) {
                    Iterator<String> iterator = ucPaths.iterator();
                    if (iterator.hasNext() && "platformapi".equalsIgnoreCase(iterator.next())) {
                        if (iterator.hasNext() && "startapp".equalsIgnoreCase(iterator.next())) {
                            // 越过"/platformapi/startapp"走到这里了，证明想要启动支付宝
                            try {
                                // When the package is missing the WebView loads a fallback page
                                // instead, and true is returned in both cases.
                                if (AppUtil.isAnyPackageInstalled("com.eg.android.AlipayGphone")) {
                                    // 已安装支付宝
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    host.getActivity().startActivity(intent);
                                } else {
                                    // 未安装支付宝
                                    view.loadUrl("https://ds.alipay.com/?nojump=true");
                                }
                                return true;
                            } catch (Exception e) {
                                Logger.getInstance().e(Log.getStackTraceString(e));
                            }
                        }
                    }
                } else {
                    // With no path segments the WebView is told to load the URL itself, and
                    // host.shouldOverrideUrl is skipped.
                    return false;
                }
                break;
            case "mailto":
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    host.getActivity().startActivity(intent);
                    return true;
                } catch (Exception e) {
                    Logger.getInstance().e(Log.getStackTraceString(e));
                }
                break;
            case "openbrowse": // 系统浏览器打开
                // openbrowse=
                final int index = url.indexOf("=");
                // 格式错误
                if (index == url.length() - 1 || index == -1) {
                    return true;
                }
                String realUrl = url.substring(index + 1);
                if (StringUtils.isEmpty(realUrl)) {
                    return true;
                }
                try {
                    Uri mailUri = Uri.parse(realUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, mailUri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    host.getActivity().startActivity(intent);
                } catch (Exception e) {
                    Logger.getInstance().e(Log.getStackTraceString(e));
                }
                // Consumed even when the launch throws, so a failed open never falls through to
                // the host.
                return true;
            case "unidriver":
                try {
                    Intent actionIntent = new Intent(Intent.ACTION_VIEW);
                    actionIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    actionIntent.setData(uri);
                    // setFlags replaces all flags on the intent, unlike the addFlags calls in the
                    // other branches.
                    actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    host.getActivity().startActivity(actionIntent);
                    return true;
                } catch (Exception e) {
                    Logger.getInstance().e(Log.getStackTraceString(e));
                }
                break;
            case "didipasnger":
                // If the package is absent nothing is launched, yet true still keeps the WebView
                // from loading the URL.
                if (AppUtil.isAnyPackageInstalled("com.garvidor.didi.psnger")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        host.getActivity().startActivity(intent);
                    } catch (Exception e) {
                        Logger.getInstance().e(Log.getStackTraceString(e));
                    }
                }
                return true;
            default:
                break;
        }
        // Unmatched schemes, and branches whose launch threw, are decided by the host.
        return host.shouldOverrideUrl(targetUrl);
    }

    // 5.0以上开始有这个方法
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    // 5.0以下
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The base client runs first, then the host is told about the new URL.
        host.onPageStarted(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        host.onPageLoaded(url);

        // The same filter as HybridChromeClient.onReceivedTitle, so the host may get updateTitle
        // twice for one page.
        final String title = view.getTitle();
        // 忽略以htm/html结尾的标题
        if (!TextUtils.isEmpty(title) && !title.endsWith("htm") && !title.endsWith("html")) {
            host.updateTitle(title);
        }
    }


    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String url) {
        super.onReceivedError(view, errorCode, description, url);

        // 加载本地错误页面
        view.loadUrl("file:///android_asset/connect_error.html");
        ToastUtil2.showLongInfo(R.string.driver_sdk_webview_net_error);

        host.onPageError(url, errorCode, description);
    }
}
