/*
 * Hosts one web page, named by intent extras, inside a CommonWebViewEx and exposes native features
 * to it through named JsHandlers on a JsBridge. onCreate reads the display options, then initViews
 * decorates and loads the URL, then registerJsHandlers wires the handlers. The bridge is enabled
 * only while both the first URL and the current page's host pass WebFilterHelper. webViewCallback
 * turns load events into title, progress and error state and intercepts external URL schemes.
 * Every back path funnels through showResetBackDialog and then handleBackPress. Loading, error and
 * dialog flags, voice state and the static sBackToOrder are shared across these paths.
 */
package com.garvidor.didi.gsui;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.kefu.KefuHelper;
import com.didi.kefu.KefuListener;
import com.didi.sdk.util.HandlerUtil;
import com.didichuxing.driver.broadorder.push.filter.OrderAllowance;
import com.didichuxing.driver.homepage.listen.ListenModeManager;
import com.didichuxing.driver.homepage.listen.OnlineStatusManager;
import com.didichuxing.driver.orderflow.IOrderServingCallbacks;
import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.ordercontrol.data.bean.ExtraInfo;
import com.didichuxing.driver.orderflow.orderrunning.cancel.OrderCancelManager;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.im.IMUtils;
import com.didichuxing.driver.sdk.app.ActivityLifecycleFacade;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.hybrid.HybridOrderHelper;
import com.didichuxing.driver.sdk.hybrid.module.BusinessModule;
import com.didichuxing.driver.sdk.hybrid.module.ImageHelper;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.pay.PayResultBase;
import com.didichuxing.driver.sdk.pay.WXPay;
import com.didichuxing.driver.sdk.qr.zxing.helper.QrScanLauncher;
import com.didichuxing.driver.sdk.qr.zxing.helper.ScanLifecycle;
import com.didichuxing.driver.sdk.share.ShareHelper;
import com.didichuxing.driver.sdk.share.ShareModel;
import com.didichuxing.driver.sdk.tts.Priority;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.AppUtil;
import com.didichuxing.driver.sdk.util.DeviceUtil;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.util.UrlCodec;
import com.didichuxing.driver.sdk.widget.dialog.ConfirmDialog;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.didichuxing.driver.sdk.widget.dialog.DialogHelper;
import com.didichuxing.driver.sdk.widget.titlebar.WebTitleLeftView;
import com.didichuxing.driver.sdk.widget.titlebar.WebTitleRightView;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gsui.base.RawActivity;
import com.garvidor.didi.gsui.main.MainActivity;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.util.A3TokenProvider;
import com.garvidor.didi.util.AppUtils;
import com.garvidor.didi.util.ApiUrlConfig;
import com.garvidor.didi.util.OmegaEventTracker;
import com.garvidor.didi.util.ToastUtil2;
import com.garvidor.didi.util.WebFilterHelper;
import com.garvidor.didi.util.WebUtils;
import com.garvidor.didi.webview.CommonWebViewEx;
import com.garvidor.didi.webview.JsBridge;
import com.garvidor.didi.webview.WebViewCallback;
import com.garvidor.didi.webview.ext.JsCallback;
import com.garvidor.didi.webview.ext.JsHandler;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * web页面容器
 *
 */
public class WebViewActivity extends RawActivity implements KefuListener, OrderAllowance, IWXAPIEventHandler {

    /**
     * 从订单过来后退之后会强制结束订单返回 HomePage 页面
     */
    public static boolean sBackToOrder = false;

    // 网络请求的web页面地址
    private String mUrl;

    // web页面标题
    private String pageTitle;

    // web页面共有参数
    private String webParam;

    // 固有参数是否需要添加
    private boolean appendCommonParams;

    /**
     * mUrl with its query removed by ApiUrlConfig.stripQuery. isAllowed compares it with the
     * configured fee-detail URL, and every handler passes it to trackBridgeInvoke as the page tag.
     */
    private String urlKey;
    // web容器
    private CommonWebViewEx webView;

    /**
     * Set back to 0 and shown by showProgress. Hidden when progress reaches 100, when a page
     * finishes, on a load error and in onDestroy.
     */
    private ProgressBar progressBar;

    /**
     * Shown by onReceiveError. While it is visible, handleBackPress finishes the activity instead
     * of navigating back through the failed history.
     */
    private View errorView;

    // url加载失败标示
    private boolean loadError = false;

    /**
     * Set only by the WebView error callbacks. retryOnError shows the dialog only when loadError
     * came from title detection with no reported error, so one failure never yields two dialogs.
     */
    private boolean errorReported = false;

    /**
     * While true, showLoadErrorDialog will not stack a second dialog and shouldHandleBack makes
     * back presses do nothing.
     */
    private boolean guideDialogShowing = false;

    // 费用详情页默认不接收订单打断
    private boolean forceAllow = false;

    /**
     * The URL the overlay error dialog reloads on submit. It is filled from the failing URL, the
     * HTTP error request or the page whose title looked like an error.
     */
    private String errorUrl = null;

    /**
     * Handed to the WebView as the container for its full-screen custom view. handleBackPress
     * hides that view before going back in history.
     */
    private FrameLayout fullScreenView;

    // 是否可返回
    private boolean hasGoBack = true;

    // 右上角第一个按钮
    private String rightMenuText;
    /**
     * Used only when rightMenuText is also non-empty. updateTitle then adds a right button that
     * opens this link in a new WebViewActivity.
     */
    private String rightMenuLink;

    /**
     * Created in initViews and null when initViews finished early. onCreate checks it before any
     * handler is registered.
     */
    private JsBridge jsBridge;

    /**
     * Used only in onDestroy, to detach the WebView before it is destroyed.
     */
    private RelativeLayout rootLayout;
    // 是否为特殊白名单中的url
    private boolean isSpecialUrl;
    /**
     * Installed by updateTitle only when the WebView has back history. It offers a back button and
     * a close button that leaves the whole page.
     */
    private WebTitleLeftView leftTitleView;

    // 语音交互
    private KefuHelper voiceHelper;

    // IM入口图片
    private View imMessageEntrance;
    // IM 小红点数字显示
    private TextView imMessageCount;
    /**
     * Set false when startRecord runs and true again when onVoiceUploadFinish reports the upload
     * result.
     */
    private boolean voiceIdle = true;
    private boolean voiceRecording = true;
    /**
     * Sent as the id of the cancellation result that startRecord reports for a previous recording.
     */
    private String voiceId = "";
    /**
     * Guards voiceState. playVoice sets it under the lock and stopVoiceAndReset clears it under
     * the lock.
     */
    private Object stateLock = new Object();
    /**
     * Either 0 (idle) or VOICE_STATE_PLAYING.
     */
    private int voiceState = 0;
    private static final int VOICE_STATE_PLAYING = 1;

    // 是否控制back事件
    private boolean backPressedControlled;
    // 图片/拍照 Module
    private ImageHelper imageModule;

    /**
     * Filled by the init_entrance handler. showRightShareMenu needs it non-null with at least one
     * share channel.
     */
    private ShareModel shareModel = null;
    /**
     * Created and filled by the resetBack handler. Cleared on onCreate, on onNewIntent and after
     * the user confirms the reset-back dialog.
     */
    private ResetBackConfig resetBackConfig;
    private WebTitleRightView rightTitleView;
    /**
     * Built around the launchScan handler. onActivityResult routes request code 130 to it.
     */
    private QrScanLauncher scanHelper;
    /**
     * Built around the viewIsBackground handler. It is resumed and paused from onResume and
     * onPause, so registerJsHandlers must have run before those calls.
     */
    private ScanLifecycle lifecycleHelper;

    /**
     * Title bar back button. It takes the same path as the hardware back key, so a pending
     * reset-back dialog gets the first chance to intercept.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 拦截返回
            if (showResetBackDialog()) {
                return;
            }
            handleBackPress();
        }
    };

    /**
     * Opens rightMenuLink with rightMenuText as its title in a new WebView page. The current page
     * stays underneath.
     */
    private View.OnClickListener rightMenuClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            WebUtils.openWebView(WebViewActivity.this, rightMenuText,
                    rightMenuLink, false);
        }
    };

    /**
     * Turns WebView events into this activity's state: title, progress bar, bridge enablement,
     * error flags and the error dialog. It also decides which URLs leave the WebView for other
     * apps.
     */
    private WebViewCallback webViewCallback = new WebViewCallback() {

        @Override
        public void onReceiveError(View webView, int errorCode, String description,
                                   String failingUrl) {
            // A network-level failure sets both error flags. The local asset error page is loaded
            // in place of the failed page, while errorUrl keeps the failing address for a later
            // reload.
            loadError = true;
            errorReported = true;
            errorView.setVisibility(View.VISIBLE);
            errorUrl = failingUrl;
            WebViewActivity.this.webView.loadPage("file:///android_asset/connect_error.html");
            ToastUtil2.showLongInfo(R.string.driver_sdk_webview_net_error);
            hideProgress();
            showLoadErrorDialog();
        }

        // HTTP error responses mark the error as reported and may open the overlay dialog. They
        // leave loadError and the error view untouched, so back navigation still walks history.
        public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                        WebResourceResponse errorResponse) {
            errorReported = true;
            // errorUrl changes only when the request has a non-empty URL. Otherwise the previous
            // value is kept for the reload.
            if (request != null && request.getUrl() != null
                    && !StringUtils.isEmpty(request.getUrl().toString())) {
                errorUrl = request.getUrl().toString();
            }
            showLoadErrorDialog();
        }

        // Returning true means the URL was handled here and the WebView does not load it.
        // Returning false lets the WebView load it as usual. Only the four scheme prefixes below
        // are ever consumed.
        @Override
        public boolean shouldOverrideUrlLoading(View webView, String url) {
            if (!TextUtils.isEmpty(url)) {
                // Opened in the external app only when that package is installed. Otherwise
                // control falls through to return false and the WebView tries the URL itself.
                if (url.startsWith("didipasnger:")) {
                    boolean isPassengerInstalled = AppUtil.isAnyPackageInstalled("com.garvidor.didi.psnger");
                    if (isPassengerInstalled) {
                        Intent it = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(url));
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(it);
                        return true;
                    }
                } else if (url.startsWith("weixin:")) {
                    boolean isWeixinInstalled = AppUtil.isAnyPackageInstalled("com.tencent.mm");
                    if (isWeixinInstalled) {
                        Intent it = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(url));
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(it);
                        return true;
                    } else {
                        // 未安装微信时提示，不跳转
                        ToastUtil2.showInfo(R.string.driver_sdk_weixin_install_tips);
                        return true;
                    }

                } else if (url.startsWith("tel:")) {

                    // Everything after the first colon becomes the dial number. "tel:12345" splits
                    // into ["tel", "12345"] and dials "tel:12345". A bare "tel:" splits into
                    // ["tel"], has length 1, and falls through to return false.
                    String[] strArray = url.split(":");
                    if (strArray.length > 1) {

                        Intent it = new Intent(
                                Intent.ACTION_DIAL, Uri.parse("tel:" + strArray[1]));
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(it);
                        return true;
                    }
                } else if (url.startsWith("alipays://platformapi/startapp")
                        || url.startsWith("alipays://platformapi/startApp")) {

                    try {
                        boolean isAlipayInstalled = AppUtil.isAnyPackageInstalled("com.eg.android.AlipayGphone");
                        if (isAlipayInstalled) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            return true;
                        } else {
                            WebViewActivity.this.webView.loadPage("https://ds.alipay.com/?nojump=true");
                            return true;
                        }
                    } catch (Exception e) {
                        return false;
                    }
                }
            }
            return false;
        }

        @Override
        public void onPageGoBack() {
            handleBackPress();
        }

        // Empty titles are ignored, as are titles reported while the page is still the initial
        // mUrl. The first page therefore keeps the title passed in the intent. If getUrl throws,
        // url stays null, the equals check fails and the title is applied.
        @Override
        public void changeTitle(View webView, String title) {
            if (StringUtils.isEmpty(title)) {
                return;
            }
            String url = null;
            try {
                url = ((WebView) webView).getUrl();
            } catch (Exception e) {
                // ignore
            }
            if (mUrl.equals(url)) {
                return;
            }
            setPageTitle(title);
        }

        // Applies the document title and then checks whether a title-detected error needs the
        // dialog. If that throws, the intent title is restored, but only when the finished page is
        // the initial URL.
        @Override
        public void onPageFinished(View webView, String url) {
            hideProgress();
            try {
                String title = ((WebView) webView).getTitle();
                updateTitle(title, url);
                retryOnError();
            } catch (Exception e) {
                if (mUrl.equals(url)) {
                    setPageTitle(pageTitle);
                }
            }
        }

        @Override
        public void onPageStarted(View webView, String url, Bitmap favicon) {
            // Clears H5 back control and the error flags for every new page, so a previous page's
            // request to own back presses cannot carry over.
            resetPageState();
            if (jsBridge != null) {
                // Re-evaluated on every navigation. If the initial URL was allowed but the new
                // page's host is not, the bridge goes off. Going back to an allowed host turns it
                // on again at that page's start.
                jsBridge.setEnabled(isSpecialUrl && !StringUtils.isEmpty(url)
                        && WebFilterHelper.isHostAllowed(url));
            }
        }

        @Override
        public void onProgressChanged(int newProgress) {
            // Progress 100 hides the bar. Smaller values only move it, and the bar is made visible
            // again only by showProgress.
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * A count of 0 hides the badge. Any other count shows it with the text formatted by
     * IMUtils.formatBadgeCount.
     */
    private IMUtils.UnreadCountListener imCountListener = new IMUtils.UnreadCountListener() {
        @Override
        public void updateCount(int count) {
            if (imMessageCount != null) {
                imMessageCount.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
                imMessageCount.setText(IMUtils.formatBadgeCount(count));
            }
        }
    };

    /**
     * @param view    : webview
     * @param handler : 注册的handler 名字
     * @param params  : js传递原生的参数
     */
    public static String callHandler(WebView view, final String handler,
                                     final JSONObject params, final JsCallback jsCallback) {
        // Calls a registered handler from native code. The handler runs later on a Runnable posted
        // through HandlerUtil, so this method returns before it runs and always returns null. A
        // one-element array carries the handler's string result out of the Runnable.
        final String[] result = {""};
        final JsBridge jsBridge = ((CommonWebViewEx) view).getJSBridge();
        if (jsBridge != null && jsBridge.getHandlers() != null) {
            // Nothing happens, not even a callback, when the WebView has no bridge, no handler map
            // or no handler under this name.
            JsHandler jsHandler = jsBridge.getHandlers().get(handler);
            if (jsHandler != null) {
                // 白名单为空或url匹配时才执行
                List<String> allowUrlMinVersions = new ArrayList<>();
                boolean isSafe = allowUrlMinVersions.isEmpty();
                for (String minVersion : allowUrlMinVersions) {
                    String url = view.getUrl();

                    if (StringUtils.isEmpty(url) || url.contains(minVersion)) {
                        isSafe = true;
                        break;
                    }
                }

                if (!isSafe) {
                    return null;
                }

                HandlerUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (params != null && !StringUtils.isEmpty(params.toString())) {
                                // The handler is looked up again inside the Runnable, and its
                                // execute result, when non-empty, is parsed as JSON and passed to
                                // jsCallback. A result that is not JSON is only printed.
                                result[0] = jsBridge.getHandlers().get(handler).execute(params, jsCallback);
                            } else {
                                result[0] = jsBridge.getHandlers().get(handler).execute(null, jsCallback);
                            }
                            if (result[0] != null && !StringUtils.isEmpty(result[0])) {
                                jsCallback.callBack(new JSONObject(result[0]));
                            }
                        } catch (JsCallback.JsCallbackException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        }

        return null;
    }

    /**
     * readIntentOptions must run first because it sets showTitleBar and hasGoBack, which
     * isOverlayMode reads while initViews builds the page. When initViews finished the activity
     * for a missing intent or URL, jsBridge stays null and no handlers are registered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentOptions();
        setContentView(R.layout.activity_web);
        initViews();
        if (jsBridge == null) {
            return;
        }
        registerJsHandlers();
        resetBackConfig = null;
    }

    /**
     * The intent is replaced only for pages whose URL contains "dRecommend". Later getIntent
     * reads, such as the webview_target lookup in handleBackPress, then see the new extras. The
     * page itself is not reloaded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!TextUtils.isEmpty(mUrl) && mUrl.contains("dRecommend")) {
            // 只更新 Intent
            setIntent(intent);
        }
        resetBackConfig = null;
    }

    /**
     * A landscape request is switched back to portrait. The page is told it is in the foreground
     * (audio_status 1) and the IM unread badge is refreshed.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        sendAudioStatus(1);
        lifecycleHelper.resume();
        IMUtils.fetchUnreadCount(imCountListener);
    }

    @Override
    protected void onPause() {
        // The page is told it is in the background (audio_status 0) through the same audio_status
        // handler.
        super.onPause();
        sendAudioStatus(0);
        lifecycleHelper.pause();
    }

    /**
     * The static sBackToOrder is cleared so the next WebViewActivity does not inherit the
     * back-to-order behaviour.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sBackToOrder) {
            sBackToOrder = false;
        }
        hideProgress();
        // The WebView is detached from the layout and emptied before destroy.
        if (rootLayout != null && webView != null) {
            rootLayout.removeView(webView);
            webView.setFocusable(true);
            webView.removeAllViews();
            webView.clearHistory();
            webView.destroy();
        }

        // The voice helper is released and destroyed.
        if (voiceHelper != null) {
            voiceHelper.release();
            voiceHelper.destroy();
        }

        // Unregisters the message listener that showImEntrance registers.
        IMUtils.unregisterMessageListener();
    }

    /**
     * Only RESULT_OK results are handled. A cancelled pick or capture sends nothing back to the
     * page, so its pending callback is never answered.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                case 101:
                case 103:
                case 104:
                case 105:
                case 106:
                case 110:
                    // These request codes belong to the image features. imageModule exists only
                    // after resizeImage, photograph or chooseImage has created it.
                    if (imageModule != null) {
                        imageModule.handleActivityResult(requestCode, resultCode, data);
                    }
                    break;
                // Answer to the ACTION_PICK that the readPhoneContact handler starts with request
                // code 124.
                case 124: {
                    Cursor cursor = null;
                    Cursor phones = null;
                    String name = "";
                    String phone = "";
                    // Reads the picked contact's display name and id, then queries the phone table
                    // for that id and takes only the first number. If any step fails, name and
                    // phone stay empty strings.
                    try {
                        ContentResolver reContentResolver = getContentResolver();
                        Uri uri = data.getData();
                        if (uri != null) {
                            cursor = reContentResolver.query(uri, null, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                                phones = reContentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                        null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                        new String[]{contactId}, null);
                                if (phones != null && phones.moveToNext()) {
                                    phone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (phones != null) {
                            phones.close();
                        }
                    }
                    // Always answers the page, even with empty strings when the pick could not be
                    // read.
                    sendContactResult(name, phone);
                    break;
                }
                case 130: {
                    if (scanHelper != null) {
                        scanHelper.handleResult(requestCode, resultCode, data);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onReq(BaseReq req) {}

    /**
     * Maps the response code of a payment or share to a toast. Success, user cancel and auth
     * denied have their own messages and every other code gets the unknown message.
     */
    @Override
    public void onResp(BaseResp resp) {
        int resId;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                resId = R.string.errcode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                resId = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                resId = R.string.errcode_deny;
                break;
            default:
                resId = R.string.errcode_unknown;
                break;
        }
        ToastUtil2.showLongInfo(resId);
    }

    /**
     * 语音识别结果上传完成的回调，用于通知JS
     *
     * @param json json 格式语音识别结果
     */
    @Override
    public void onVoiceUploadFinish(JSONObject json) {
        // The recognition result goes inside "data" as a string, not a nested object, next to
        // handlerName. The envelope is passed to the page's window.didi.bridge._callback function.
        JSONObject voiceJson = new JSONObject();
        try {
            voiceJson.put("data", json.toString());
            voiceJson.put("handlerName", "voiceUploadFinish");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The recording cycle that startRecord began ends here.
        voiceIdle = true;
        jsBridge.callJs("window.didi.bridge._callback", voiceJson.toString());
    }

    /**
     * 语音播放结束后的回调，用于通知JS
     */
    @Override
    public void onVoiceLocalFinish(JSONObject json) {
        // Same envelope as onVoiceUploadFinish, with handlerName voiceLocalFinish. voiceState is
        // not cleared here; only stopVoiceAndReset clears it.
        JSONObject voiceJson = new JSONObject();
        try {
            voiceJson.put("data", json.toString());
            voiceJson.put("handlerName", "voiceLocalFinish");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 语音播放结束
        jsBridge.callJs("window.didi.bridge._callback", voiceJson.toString());
    }

    @Override
    public void onStatusText(String status) {
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    /**
     * Part of OrderAllowance. The query-less urlKey is compared with the configured fee-detail URL
     * passed through the same stripQuery. Only that page refuses order interruption, and only
     * while forceAllow is false.
     */
    @Override
    public boolean isAllowed() {
        if (urlKey.equals(ApiUrlConfig.stripQuery(ApiUrlConfig.getConfiguredUrl("fee_detail_h5_url"))) && !forceAllow) {
            return false;
        }
        return true;
    }

    /**
     * Part of OrderAllowance. Reports the static sBackToOrder flag that handleBackPress uses to
     * cancel the order on exit.
     */
    @Override
    public boolean isBackToOrder() {
        return sBackToOrder;
    }

    /**
     * Always returns true, so the back event is consumed even when nothing happens. The order of
     * checks is H5 control, target intent, back-to-order, full-screen view, history, finish. Only
     * the first match runs, then voice playback is stopped.
     */
    @Override
    public boolean handleBackPress() {
        // Here the back press does nothing at all, for example while the error dialog is up.
        if (!shouldHandleBack()) {
            return true;
        }
        // 交给H5处理
        if (backPressedControlled && jsBridge.getHandlers() != null &&
                jsBridge.getHandlers().containsKey("requestBackPressedControl")
                && jsBridge.getHandlers().get("requestBackPressedControl") != null) {
            jsBridge.getHandlers().get("requestBackPressedControl").callBack(new JSONObject());
            return true;
        }
        // An optional intent to open on exit. With target_login_activity set, only
        // ActivityLifecycleFacade.onDestroy is called and this activity is not finished here.
        Intent intent = (Intent) getIntent().getParcelableExtra("webview_target");
        if (intent != null) {
            if (intent.getBooleanExtra("target_login_activity", false)) {
                ActivityLifecycleFacade.getInstance().onDestroy();
            } else {
                startActivity(intent);
                finish();
            }
        } else if (sBackToOrder) {
            finishWithOrder();
        } else if (webView.isCustomViewShowing()) {
            webView.hideCustomView();
        } else if (webView.hasBackHistory() && errorView.getVisibility() != View.VISIBLE) {
            webView.navigateBack();
        } else {
            finish();
        }
        stopVoiceAndReset();
        return true;
    }

    /**
     * When the reset-back dialog is shown, the superclass is not called for this key-down, so its
     * default back handling does not run. Every other key, and back without a dialog, goes to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //是否需要拦截
            if (showResetBackDialog()) {
                return false;
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Finishes the activity and returns before creating the bridge when the intent or webview_url
     * is missing. onCreate checks that null bridge.
     */
    private void initViews() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        mUrl = intent.getStringExtra("webview_url");
        pageTitle = intent.getStringExtra("webview_title");
        webParam = intent.getStringExtra("webview_param");
        appendCommonParams = intent.getBooleanExtra("webview_extraparam", true);

        if (StringUtils.isEmpty(mUrl)) {
            finish();
            return;
        }

        // Ticket, location and signed params are appended only to URLs whose host WebFilterHelper
        // allows, so other hosts never receive them.
        isSpecialUrl = WebFilterHelper.isHostAllowed(mUrl);
        if (isSpecialUrl) {
            mUrl = appendUrlParams(mUrl, webParam);
        }

        // 日志中不输出 url 参数（含 ticket）
        Logger.getInstance().writeLog("mUrl=" + mUrl.split("\\?")[0]);

        // Taken after decoration. stripQuery still leaves the same key as the undecorated URL
        // because the decoration lives in the query.
        urlKey = ApiUrlConfig.stripQuery(mUrl);

        leftTitleView = new WebTitleLeftView(this);
        rightTitleView = new WebTitleRightView(this);

        rightMenuText = intent.getStringExtra("webview_right_menu");
        rightMenuLink = intent.getStringExtra("webview_right_menu_link");

        rootLayout = (RelativeLayout) findViewById(R.id.linearLayoutRoot);

        // Runs before the WebView is looked up. updateTitle checks webView for null before asking
        // about back history.
        setPageTitle(pageTitle);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        fullScreenView = (FrameLayout) findViewById(R.id.video_fullView);
        // webView 初始化
        webView = (CommonWebViewEx) findViewById(R.id.webView);
        webView.setWebViewCallBack(webViewCallback);
        // 设置UserAgent
        String userAgent = webView.getSettings().getUserAgentString() + DeviceUtil.getUserAgentSuffix(this);
        webView.getSettings().setUserAgentString(userAgent);

        errorView = findViewById(R.id.iv_error);

        jsBridge = new JsBridge(webView);
        // The starting state for the first load. onPageStarted re-checks it for every page.
        jsBridge.setEnabled(isSpecialUrl);
        webView.setJSBridge(jsBridge);
        webView.loadPage(mUrl);
        webView.setContext(this);
        webView.setFullScreenView(fullScreenView);
        // Overlay pages (no title bar and no back) switch the WebView's layer type to none.
        if (isOverlayMode()) {
            webView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        showProgress();

        // The activity is both the context and the KefuListener, so recognition and playback
        // results come back to onVoiceUploadFinish and onVoiceLocalFinish.
        voiceHelper = new KefuHelper(this, this);

        voiceIdle = true;
        voiceRecording = true;
        voiceId = "";
    }

    /**
     * Both options default to true. When both are false the page is in overlay mode and opens with
     * the fade-in and fade-out transition.
     */
    private void readIntentOptions() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        showTitleBar = intent.getBooleanExtra("webview_has_title_bar", true);
        hasGoBack = intent.getBooleanExtra("webview_has_go_back", true);
        if (isOverlayMode()) {
            overridePendingTransition(R.anim.driver_sdk_alpha_in, R.anim.driver_sdk_alpha_out);
        }
    }

    /**
     * Each handler calls super.execute before doing its own work and ends with trackBridgeInvoke
     * tagged with urlKey. Handlers return null and answer the page only through callBack, or not
     * at all.
     */
    private void registerJsHandlers() {
        registerImHandlers();
        registerEntranceHandlers();
        // 1、退出登录
        jsBridge.addHandler("exitLogin", new JsHandler() {

            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                // Calls ActivityLifecycleFacade's onSaveInstanceState with null before the
                // optional announcement.
                ActivityLifecycleFacade.getInstance().onSaveInstanceState(null);

                if (data != null) {
                    // optString gives an empty string when "tts" is absent, and that text is still
                    // passed to TtsFacade at ORDER priority.
                    String tts = data.optString("tts");
                    TtsFacade.speakWithPriority(tts, Priority.ORDER);
                }

                Logger.getInstance().printLog(" Web -->JavascriptBridge = exitLogin");
                Logger.getInstance().writeLog(" Web -->JavascriptBridge = exitLogin");
                OmegaEventTracker.trackBridgeInvoke("exitLogin", urlKey);
                return null;
            }

        });

        // 2、订单等级详情
        jsBridge.addHandler("checkOrderDetail", new JsHandler() {

            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                Logger.getInstance().printLog("checkOrderDetail-->jsonObject = " + data);
                Logger.getInstance().writeLog("Web==checkOrderDetail-->jsonObject = " + data);
                if (data != null) {
                    // An empty or absent oid makes openOrderDetail do nothing.
                    String oid = data.optString("oid");
                    openOrderDetail(oid);
                }
                OmegaEventTracker.trackBridgeInvoke("checkOrderDetail", urlKey);
                return null;
            }

        });

        // 3、发微信
        jsBridge.addHandler("callWXShare", new JsHandler() {

            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                if (data != null) {

                    // Missing share fields become empty strings, and isFriendCircle defaults to
                    // false.
                    String title = data.optString("title", "");
                    String descript = data.optString("descript", "");
                    String url = data.optString("url", "");
                    String imageUrl = data.optString("imageUrl", "");
                    boolean isFriend = data.optBoolean("isFriendCircle", false);
                    ShareHelper.shareWeb(WebViewActivity.this, title, descript, url, imageUrl, isFriend);
                }
                OmegaEventTracker.trackBridgeInvoke("callWXShare", urlKey);
                return null;
            }

        });

        // 4、orderDetailInfo请求原生，关闭webview
        jsBridge.addHandler("orderDetailInfo", new JsHandler() {

            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                if (data != null) {
                    Logger.getInstance().writeLog("WebViewActivity orderDetailInfo = " + data.toString());
                    // The page's values go into an ExtraInfo with sourceType -1 and are handed to
                    // OrderCancelManager. Note the capitalised key "OId" for the order id.
                    ExtraInfo extraInfo = new ExtraInfo();
                    extraInfo.travelId = data.optString("travelId");
                    extraInfo.orderId = data.optString("OId");
                    extraInfo.isSuccess = data.optBoolean("isSuccess");
                    extraInfo.dState = data.optString("dState");
                    extraInfo.isForbidden = data.optBoolean("isForbidden", false);

                    extraInfo.sourceType = -1;

                    OrderCancelManager.getInstance().handleDriverCancel(extraInfo);

                }
                OmegaEventTracker.trackBridgeInvoke("orderDetailInfo", urlKey);
                // The page finishes even when no data was sent and no cancel was handled.
                finish();
                return null;
            }

        });

        // 5、读取手机联系人
        jsBridge.addHandler("readPhoneContact", new JsHandler() {

            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                // The result comes back in onActivityResult under code 124. sendContactResult then
                // delivers name and phone through this handler's callBack.
                startActivityForResult(intent, 124);
                OmegaEventTracker.trackBridgeInvoke("readPhoneContact", urlKey);
                return null;
            }

        });

        // 缩放图片
        jsBridge.addHandler("resizeImage", new JsHandler() {

            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                if (data != null) {
                    // 制作一份原图的缩略图
                    int width = data.optInt("width");
                    int height = data.optInt("height");
                    int quality = data.optInt("quality");

                    // Created lazily and shared by resizeImage, photograph, chooseImage and
                    // onActivityResult.
                    if (imageModule == null) {
                        imageModule = new ImageHelper(WebViewActivity.this);
                    }
                    imageModule.chooseResizedImage(width, height, quality, new ImageHelper.Image2StringListener() {

                        @Override
                        public void onResult(String r) {
                            final Map<String, String> params = Collections.singletonMap("image", r);
                            JSONObject json = new JSONObject(params);
                            callBack(json);
                        }
                    });
                }
                OmegaEventTracker.trackBridgeInvoke("resizeImage", urlKey);
                return null;
            }

        });

        // 获取位置信息
        jsBridge.addHandler("getLocationInfo", new JsHandler() {

            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                JSONObject jsonObject = new JSONObject();

                try {
                    // Coordinates come from LocationManager's current values. With Android's
                    // org.json, putting null removes a key, so the page receives only lat and lng.
                    jsonObject.put("lat", LocationManager.getInstance().getLatitude());
                    jsonObject.put("lng", LocationManager.getInstance().getLongitude());
                    jsonObject.put("city_id", null);
                    jsonObject.put("area", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callBack(jsonObject);
                OmegaEventTracker.trackBridgeInvoke("getLocationInfo", urlKey);
                return null;
            }

        });

        // 启动导航
        jsBridge.addHandler("launchNav", new JsHandler() {

            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                // The page's data is passed to launchNav as is, including null.
                BusinessModule module = new BusinessModule(null);
                module.launchNav(data, null);
                OmegaEventTracker.trackBridgeInvoke("launchNav", urlKey);
                return null;
            }
        });

        // 1、closeCarRequest 关闭开车请求
        jsBridge.addHandler("closeCarRequest", new JsHandler() {

            // Reports {"statCode": n} through this handler's callback.
            private void sendStatCode(int stat) {
                final Map<String, Integer> params = Collections.singletonMap("statCode", stat);
                callBack(new JSONObject(params));
            }

            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                // While online a confirm dialog asks first: OK calls OnlineStatusManager.endOff(0)
                // and reports 0, cancel reports 1. While offline, 0 is reported immediately.
                // Online with no data shows nothing and never answers.
                if (ListenModeManager.getInstance().isOnline()) {
                    // 听单模式显示弹窗
                    if (data != null) {
                        String content = data.optString("content");
                        data.optString("title");
                        final String okButtonContent = data.optString("okButtonContent");
                        final String cancelButtonContent = data.optString("cancelButtonContent");
                        final ConfirmDialog dialog = new ConfirmDialog(WebViewActivity.this);
                        dialog.showConfirm(content, okButtonContent,
                                cancelButtonContent, new DialogActionListener() {
                                    @Override
                                    public void submit() {

                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }

                                        OnlineStatusManager.getInstance().endOff(0);
                                        sendStatCode(0);
                                    }

                                    @Override
                                    public void cancel() {

                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }

                                        sendStatCode(1);
                                    }
                                }
                        );
                    }

                } else {
                    sendStatCode(0);
                }
                OmegaEventTracker.trackBridgeInvoke("closeCarRequest", urlKey);
                return null;
            }

        });

        // 2、toMainPage 关闭当前Activity
        jsBridge.addHandler("toMainPage", new JsHandler() {

            private void sendStatCode(int stat) {
                final Map<String, Integer> params = Collections.singletonMap("statCode", stat);
                JSONObject json = new JSONObject(params);
                callBack(json);
            }

            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                // Opens MainActivity and finishes this page without answering the page.
                Intent intent = new Intent(WebViewActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                OmegaEventTracker.trackBridgeInvoke("toMainPage", urlKey);
                return null;
            }

        });

        // 拉微信支付
        jsBridge.addHandler("wxPayRequest", new JsHandler() {

            // Forwards the pay result's code to the page as statCode. A null result sends nothing.
            private PayResultBase.PayResultListener mListener = new PayResultBase.PayResultListener() {
                @Override
                public void onPayResult(PayResultBase.PayResult2 result) {
                    if (result != null) {
                        sendStatCode(result.code);
                    }
                }

            };

            private void sendStatCode(int stat) {
                JSONObject json = new JSONObject();
                try {
                    json.put("statCode", stat);
                    callBack(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public String execute(final JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                // With no data the handler returns before paying or tracking.
                if (data == null) {
                    return null;
                }
                WXPay wxPay = new WXPay(WebViewActivity.this);
                WXPay.WXPayRequest r = new WXPay.WXPayRequest();
                // Each field is copied from the page's key of the same meaning. extData is fixed,
                // and wxPay.pay reports back through mListener.
                r.appId = data.optString("appid");
                r.partnerId = data.optString("partnerid");
                r.prepayId = data.optString("prepayid");
                r.nonceStr = data.optString("noncestr");
                r.timeStamp = data.optString("timestamp");
                r.packageValue = data.optString("package");
                r.sign = data.optString("sign");
                r.extData = "app data";
                wxPay.pay(r, mListener);
                OmegaEventTracker.trackBridgeInvoke("wxPayRequest", urlKey);
                return null;
            }
        });

        // 拍照
        jsBridge.addHandler("photograph", new JsHandler() {
            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                if (data != null) {
                    // 制作一份原图的缩略图
                    int width = data.optInt("width");
                    int height = data.optInt("height");
                    int quality = data.optInt("quality");

                    if (imageModule == null) {
                        imageModule = new ImageHelper(WebViewActivity.this);
                    }
                    imageModule.takeResizedPhoto(width, height, quality, new ImageHelper.Image2StringListener() {

                        @Override
                        public void onResult(String r) {
                            final Map<String, String> params = Collections.singletonMap("image", r);
                            JSONObject json = new JSONObject(params);
                            callBack(json);
                        }
                    });
                }
                OmegaEventTracker.trackBridgeInvoke("photograph", urlKey);
                return null;
            }
        });

        // 初始化入口 含有分享渠道信息
        jsBridge.addHandler("init_entrance", new JsHandler() {
            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                // Parses the page's share description into shareModel. show_entrance and
                // share_slide_up then use it.
                initShareModel(data);
                OmegaEventTracker.trackBridgeInvoke("init_entrance", urlKey);
                return null;
            }
        });

        // 展示右上角入口
        jsBridge.addHandler("show_entrance", new JsHandler() {

            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                // The share menu appears only if shareModel has at least one channel.
                showRightShareMenu();
                OmegaEventTracker.trackBridgeInvoke("show_entrance", urlKey);
                return null;
            }
        });

        // 隐藏右上角入口
        jsBridge.addHandler("hide_entrance", new JsHandler() {

            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                hideRightMenu();
                OmegaEventTracker.trackBridgeInvoke("hide_entrance", urlKey);
                return null;
            }
        });

        // 分享
        jsBridge.addHandler("share_slide_up", new JsHandler() {

            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                // Shares with the current shareModel, which may still be null if init_entrance
                // never ran.
                doShare();
                OmegaEventTracker.trackBridgeInvoke("share_slide_up", urlKey);
                return null;
            }
        });

        // 短信分享
        jsBridge.addHandler("share_sms", new JsHandler() {

            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                if (data != null) {
                    // Missing phone or content becomes an empty string before
                    // ShareHelper.shareSms.
                    String phone = data.optString("phone");
                    String content = data.optString("content");
                    ShareHelper.shareSms(WebViewActivity.this, phone, content);
                }
                OmegaEventTracker.trackBridgeInvoke("share_sms", urlKey);
                return null;
            }
        });

        // 关闭页面
        jsBridge.addHandler("page_close", new JsHandler() {

            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                // The page closes 1000 ms later, on a Runnable posted through HandlerUtil.
                finishDelayed(1000);
                OmegaEventTracker.trackBridgeInvoke("page_close", urlKey);
                return null;
            }
        });

        // 获取用户信息
        jsBridge.addHandler("getUserInfo", new JsHandler() {

            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                Map<String, String> map = new HashMap<String, String>();
                // Session phone and ticket go to the page. Handlers can only be reached while the
                // bridge is enabled for an allowed host.
                map.put("phone", SessionInfoFacade.getInstance().getDriverPhone());
                map.put("ticket", SessionInfoFacade.getInstance().getDriverTicket());
                callBack(new JSONObject(map));

                OmegaEventTracker.trackBridgeInvoke("getUserInfo", urlKey);
                return null;
            }
        });

        // 开始接单
        jsBridge.addHandler("driver_out", new JsHandler() {

            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                // Already online reports status 1. Otherwise a listener is added before startOff
                // so a callback cannot be missed. It reports 0 on success and -1 on failure, and
                // it removes itself on either start or end.
                boolean online = ListenModeManager.getInstance().isOnline();
                if (!online) {
                    OnlineStatusManager.OffStatusListener mListener = new OnlineStatusManager.OffStatusListener() {

                        @Override
                        public void onEndOff(boolean isSuccess) {
                            OnlineStatusManager.getInstance().removeListener(this);
                        }

                        @Override
                        public void onStartOff(boolean isSuccess) {

                            OnlineStatusManager.getInstance().removeListener(this);
                            if (isSuccess) {
                                sendDriverOutStatus(0);
                            } else {
                                sendDriverOutStatus(-1);
                            }
                        }
                    };
                    OnlineStatusManager.getInstance().addListener(mListener);
                    OnlineStatusManager.getInstance().startOff();
                } else {
                    sendDriverOutStatus(1);
                }
                OmegaEventTracker.trackBridgeInvoke("driver_out", urlKey);
                return null;
            }

        });

        // 语音状态，回调
        jsBridge.addHandler("audio_status", new JsHandler());

        jsBridge.addHandler("startRecord", new JsHandler() {
            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                // Playback is stopped before a new recording. A recording that is not idle gets a
                // cancellation result with err_num "4".
                stopVoiceAndReset();
                if (!voiceIdle && voiceRecording) {
                    try {
                        JSONObject errorData = new JSONObject();
                        errorData.put("id", voiceId);
                        errorData.put("word", "");
                        errorData.put("err_num", "4");
                        errorData.put("err_info",
                                StringUtils.getString(DriverApplication.getInstance(), R.string.web_cancel_last_action));
                        onVoiceUploadFinish(errorData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The recording is marked busy even when data is null. In that case the handler
                // returns early and the recorder is never started.
                voiceIdle = false;
                voiceRecording = false;
                voiceId = "";

                if (data == null) {
                    return null;
                }

                if (voiceHelper != null) {
                    voiceHelper.startRecord(data);
                }
                OmegaEventTracker.trackBridgeInvoke("startRecord", urlKey);
                return null;
            }
        });

        // 语音识别录音 结束录音，上传录音文件
        jsBridge.addHandler("endRecord", new JsHandler() {
            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                // The uploaded recognition result arrives later in onVoiceUploadFinish.
                if (voiceHelper != null) {
                    voiceHelper.endRecord();
                }
                OmegaEventTracker.trackBridgeInvoke("endRecord", urlKey);
                return null;
            }
        });

        // 语音合成
        jsBridge.addHandler("playVoice", new JsHandler() {
            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                if (data == null) {
                    return null;
                }
                if (voiceHelper != null) {
                    voiceHelper.playVoice(data);
                }
                synchronized (stateLock) {
                    // Recorded so that stopVoiceAndReset knows playback was started.
                    voiceState = VOICE_STATE_PLAYING;
                }
                OmegaEventTracker.trackBridgeInvoke("playVoice", urlKey);
                return null;
            }
        });

        // 停止语音播放合成
        jsBridge.addHandler("stopVoice", new JsHandler() {
            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                // Stops playback in the helper and clears voiceState.
                stopVoiceAndReset();
                OmegaEventTracker.trackBridgeInvoke("stopVoice", urlKey);
                return null;
            }
        });

        // 添加右上角按钮
        jsBridge.addHandler("addCornerButton", new JsHandler() {

            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                if (data == null) {
                    return null;
                }
                final String btnName = data.optString("btnName");
                final String callBackName = data.optString("jsCallback");
                // The title bar is rebuilt with the current pageTitle and a right button. Its
                // click runs "javascript:" + callBackName + "()", naming the function the page
                // supplied. With no title bar nothing is added.
                if (titleBar != null) {
                    titleBar.setTitle(pageTitle, backClickListener, btnName, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (webView != null) {
                                webView.loadUrl("javascript:" + callBackName + "()");
                            }
                        }
                    });
                }
                OmegaEventTracker.trackBridgeInvoke("addCornerButton", urlKey);
                return null;
            }
        });

        // 重定向返回键
        jsBridge.addHandler("resetBack", new JsHandler() {

            // 拦截回退键
            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                if (data == null) {
                    return null;
                }
                if (resetBackConfig == null) {
                    resetBackConfig = new ResetBackConfig();
                }
                //是否展示
                resetBackConfig.isShowDialog =
                        data.optInt("reset", 0) == 1;

                // The fields are refreshed only when interception is on. Turning it off keeps the
                // old URL and content, but isShowDialog false stops the dialog.
                if (resetBackConfig.isShowDialog) {
                    resetBackConfig.url = data.optString("url");
                    resetBackConfig.isShowDialog =
                            data.optInt("reset", 0) == 1;
                    resetBackConfig.positiveBtnStr = data.optString("okButtonContent");
                    resetBackConfig.negativeBtnStr = data.optString("cancelButtonContent");
                    resetBackConfig.content = data.optString("content");
                }
                OmegaEventTracker.trackBridgeInvoke("resetBack", urlKey);
                return null;
            }
        });

        // 获取装置相关的唯一ID
        jsBridge.addHandler("getDeviceMarkInfo", new JsHandler() {

            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                JSONObject json = new JSONObject();
                try {
                    json.put("model", DeviceUtil.getModel());
                    json.put("imei", DeviceUtil.getImei(getApplicationContext()));
                    // a3_token is included only when both an IM ticket and a token exist.
                    if (!TextUtils.isEmpty(ImConfig.getInstance().getDriverTicket())
                            && !StringUtils.isEmpty(A3TokenProvider.getA3Token())) {
                        json.put("a3_token", A3TokenProvider.getA3Token());
                    }
                    json.put("appversion", DriverApplication.getInstance().getVersionName());
                    json.put("uuid", DeviceUtil.getUUID(getApplicationContext()));
                    callBack(json);
                } catch (JSONException e) {
                    // On a JSON failure the page still gets whatever keys were written so far.
                    callBack(json);
                    e.printStackTrace();
                }
                OmegaEventTracker.trackBridgeInvoke("getDeviceMarkInfo", urlKey);
                return null;
            }

        });

        // 获取Hydra相关信息
        jsBridge.addHandler("getHydraData", new JsHandler() {

            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                JSONObject json = new JSONObject();
                try {
                    // Product id is always sent empty, and min_sys defaults to empty when it is
                    // not configured.
                    json.put("Minsys", ImConfig.getInstance().getString("min_sys", ""));
                    json.put("Cityid",
                            SessionInfoFacade.getInstance().getCityId());

                    json.put("Productid", "");
                    callBack(json);
                } catch (JSONException e) {
                    callBack(json);
                    e.printStackTrace();
                }
                OmegaEventTracker.trackBridgeInvoke("getHydraData", urlKey);
                return null;
            }

        });

        jsBridge.addHandler("requestBackPressedControl", new JsHandler() {
            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                // Answers true at once and sets the flag. handleBackPress then forwards every back
                // press to this handler's callback until cancelBackPressedControl runs or the next
                // page starts.
                callback.callBack(true);
                Logger.getInstance().logWithTag("test", "-----管理返回被调用");
                backPressedControlled = true;
                OmegaEventTracker.trackBridgeInvoke("requestBackPressedControl", urlKey);
                return null;
            }
        });

        jsBridge.addHandler("cancelBackPressedControl", new JsHandler() {
            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                // Back presses go back to native handling.
                backPressedControlled = false;
                Logger.getInstance().logWithTag("test", "-----cancel back");
                OmegaEventTracker.trackBridgeInvoke("cancelBackPressedControl", urlKey);
                return null;
            }
        });

        // 打开新页面
        jsBridge.addHandler("openPage", new JsHandler() {

            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                if (data != null) {
                    String tUrl = data.optString("url");

                    try {
                        // 将url转换成绝对路径
                        URI currentUrl = new URI(webView.getUrl());
                        URI absolutelyUrl = currentUrl.resolve(tUrl);

                        tUrl = absolutelyUrl.toString();

                        boolean newWindow = data.optBoolean("newWindow", false);
                        boolean useBrowser = data.optBoolean("browser", false);
                        if (!StringUtils.isEmpty(tUrl)) {
                            // Precedence is browser first, then newWindow (a new WebViewActivity),
                            // then loading in this WebView. A browser launch that throws is only
                            // printed.
                            if (useBrowser) {
                                try {
                                    Uri uri = Uri.parse(tUrl);
                                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(it);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (newWindow) {
                                //内嵌webview
                                WebUtils.openWebView(WebViewActivity.this, tUrl, false);
                            } else {
                                webView.loadPage(tUrl);
                            }
                        }

                        Logger.getInstance()
                                .logWithTag("test",
                                        "-----openPage url=" + tUrl + " browser="
                                                + useBrowser + " newwindow=" + newWindow);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }
                OmegaEventTracker.trackBridgeInvoke("openPage", urlKey);
                return null;
            }
        });

        // 图片选取
        jsBridge.addHandler("chooseImage", new JsHandler() {

            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                if (data != null) {
                    if (imageModule == null) {
                        imageModule = new ImageHelper(WebViewActivity.this);
                    }
                    // The page's data goes straight to ImageHelper.chooseImage. The selected image
                    // comes back as {"image": r}.
                    imageModule.chooseImage(data, new ImageHelper.Image2StringListener() {

                        @Override
                        public void onResult(String r) {
                            JSONObject json = new JSONObject();
                            try {
                                json.put("image", r);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            callBack(json);
                        }
                    });
                }
                OmegaEventTracker.trackBridgeInvoke("chooseImage", urlKey);
                return null;
            }

        });

        // 扫二维码
        JsHandler scanHandler = new JsHandler() {
            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                // The scan result returns through onActivityResult code 130 into scanHelper, which
                // was built around this same handler.
                QrScanLauncher.launch(WebViewActivity.this);
                OmegaEventTracker.trackBridgeInvoke("launchScan", urlKey);
                return null;
            }
        };
        scanHelper = new QrScanLauncher(scanHandler);
        jsBridge.addHandler("launchScan", scanHandler);

        // 返回当前页面是否在后台
        JsHandler backgroundHandler = new JsHandler() {
            @Override
            public String execute(JSONObject data, JsCallback callback) {
                super.execute(data, callback);
                // Answers true immediately. The same instance is wrapped by ScanLifecycle, which
                // onResume and onPause drive.
                callback.callBack(true);
                OmegaEventTracker.trackBridgeInvoke("viewIsBackground", urlKey);
                return null;
            }
        };
        lifecycleHelper = new ScanLifecycle(backgroundHandler);
        jsBridge.addHandler("viewIsBackground", backgroundHandler);
    }

    private void registerImHandlers() {
        // 跳转IM
        jsBridge.addHandler("launchIm", new JsHandler() {

            @Override
            public String execute(JSONObject param, JsCallback callback) {
                super.execute(param, callback);
                if (param != null) {
                    // type 0 opens a chat with peerUid signed by "secret", 1 opens the group for
                    // sessionId, and 2 opens the chat list. Any other type, or no param, only gets
                    // tracked.
                    int type = param.optInt("type");
                    long peerUid = param.optLong("peerUid", 0);
                    long sessionId = param.optLong("sessionId", 0);
                    String peerSign = param.optString("secret", "");
                    switch (type) {
                        case 0:
                            IMUtils.startDriverChat(WebViewActivity.this, peerUid, peerSign);
                            break;
                        case 1:
                            IMUtils.startGroupChat(WebViewActivity.this, sessionId);
                            break;
                        case 2:
                            IMUtils.startChatList(WebViewActivity.this);
                            break;
                    }

                }
                OmegaEventTracker.trackBridgeInvoke("launchIm", urlKey);
                return null;
            }
        });
    }

    private void registerEntranceHandlers() {
        // 显示Im 入口
        jsBridge.addHandler("showImEntrance", new JsHandler() {

            @Override
            public String execute(JSONObject param, JsCallback callback) {
                super.execute(param, callback);
                // Replaces the title bar's right view with the IM button and starts badge updates.
                showImEntrance();
                OmegaEventTracker.trackBridgeInvoke("showImEntrance", urlKey);
                return null;
            }
        });
    }

    /**
     * Inflated once. Tapping it opens the IM chat list, and its count view is what imCountListener
     * updates.
     */
    private void createImEntranceView() {
        imMessageEntrance = View.inflate(this, R.layout.title_right_btn_im_message, null);
        imMessageCount = (TextView) imMessageEntrance.findViewById(R.id.view_num_im);
        imMessageEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMUtils.startChatList(WebViewActivity.this);
            }
        });
    }

    private void showImEntrance() {
        if (imMessageEntrance == null) {
            createImEntranceView();
        }
        // The IM button takes the right slot, replacing any share entrance. The listener
        // registered here is removed in onDestroy.
        titleBar.replaceRightView(imMessageEntrance);
        IMUtils.registerMessageListener(imCountListener);
    }

    private void resetPageState() {
        // Every per-page flag that onPageStarted must clear before a new page loads.
        backPressedControlled = false;
        loadError = false;
        errorReported = false;
    }

    /**
     * The null URL means a title-detected error records no errorUrl.
     */
    private void setPageTitle(String title) {
        updateTitle(title, null);
    }

    /**
     * Nothing is drawn without a title bar; handlePageTitle only checks the title for errors then.
     * Titles ending in htm or html are skipped, keeping the previous title and pageTitle. The
     * right-menu variant wins over the back variant.
     */
    private void updateTitle(String title, String url) {
        if (!handlePageTitle(title, url)) {
            return;
        }
        if (!TextUtils.isEmpty(title) && (title.endsWith("htm") || title.endsWith("html"))) {
            return;
        }
        if (!StringUtils.isEmpty(rightMenuText)
                && !StringUtils.isEmpty(rightMenuLink)) {
            titleBar.setTitle(title, backClickListener, rightMenuText,
                    rightMenuClickListener);
        } else {
            titleBar.setTitleHasBack(title, backClickListener);
            // With history, a left view adds a close button. It leaves the page directly, and
            // through finishWithOrder when sBackToOrder is set.
            if (webView != null && webView.hasBackHistory()) {
                leftTitleView.setBackListener(backClickListener);
                leftTitleView.setCloseListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sBackToOrder) {
                            finishWithOrder();
                        } else {
                            finish();
                        }
                        stopVoiceAndReset();
                    }
                });
                titleBar.replaceLeftView(leftTitleView);
            }
        }
        // Remembered so addCornerButton and the title error fallback can reuse it.
        pageTitle = title;
    }

    private void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }
    }

    private void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels the current order with sourceType 0. The id comes from HybridOrderHelper and the
     * travel id from OrderServingClient for that id; then the page finishes.
     */
    private void finishWithOrder() {
        ExtraInfo info = new ExtraInfo();
        info.sourceType = 0;
        info.orderId = HybridOrderHelper.getOrderId(this);
        info.travelId = OrderServingClient.getOrderExtraById(info.orderId);
        OrderCancelManager.getInstance().handleDriverCancel(info);
        finish();
    }

    private void finishDelayed(long delayMillis) {
        // Posted through HandlerUtil, so the finish runs after the delay even if more bridge calls
        // arrive meanwhile.
        HandlerUtil.postDelayed(new Runnable() {

            @Override
            public void run() {
                finish();
            }
        }, delayMillis);
    }

    /**
     * The helper is always told to stop. voiceState is changed under the lock and only when it was
     * not already 0.
     */
    private void stopVoiceAndReset() {
        if (voiceHelper != null) {
            voiceHelper.stopVoice();
        }

        synchronized (stateLock) {
            if (voiceState == 0) {
                return;
            }
            voiceState = 0;
        }
    }

    /**
     * The share entrance needs a parsed model with a friends, circle, SMS or channel-list entry.
     * Otherwise the right slot is left as it is.
     */
    protected void showRightShareMenu() {
        // show
        if (shareModel != null && (shareModel.mShareWXFriends != null
                || shareModel.mShareWXCircle != null || shareModel.mShareSMS != null
                || shareModel.channelModels != null)) {
            rightTitleView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onShareMenuClick();
                }
            });
            rightTitleView.setVisibility(View.VISIBLE);
            titleBar.replaceRightView(rightTitleView);
        }
    }

    /**
     * Only hides the view; it stays in the title bar for a later show_entrance.
     */
    protected void hideRightMenu() {
        // hide
        rightTitleView.setVisibility(View.GONE);
    }

    protected void initShareModel(JSONObject shareModelJson) {
        shareModel = ShareModel.fromJson(shareModelJson);
    }

    protected void onShareMenuClick() {
        doShare();
    }

    protected void doShare() {
        ShareHelper.shareModel(WebViewActivity.this, shareModel);
    }

    /**
     * Answers the readPhoneContact request through that handler's callback as {"name", "phone"}.
     */
    private void sendContactResult(String name, String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("phone", phone);
        JSONObject json = new JSONObject(map);
        dispatchToHandler("readPhoneContact", json);
    }

    /**
     * Reports driver_out's outcome: 0 went online, -1 failed, 1 already online.
     */
    private void sendDriverOutStatus(int status) {
        final Map<String, Integer> params = Collections.singletonMap("status", status);
        JSONObject json = new JSONObject(params);
        dispatchToHandler("driver_out", json);
    }


    private void sendAudioStatus(int status) {
        final Map<String, Integer> params = Collections.singletonMap("status", status);
        JSONObject json = new JSONObject(params);
        dispatchToHandler("audio_status", json);
    }

    /**
     * Sends a result through the named handler's callback. Nothing is sent if the handler is not
     * registered. It uses jsBridge directly, so it needs the bridge initViews created.
     */
    private void dispatchToHandler(String handlerName, JSONObject params) {
        JsHandler handler = jsBridge.getHandlers().get(handlerName);
        if (handler != null) {
            handler.callBack(params);
        }
    }

    /**
     * For a non-empty oid the loading transition starts and the detail fetch begins.
     * onOrderDetailLoaded stops the transition when the callback fires.
     */
    private void openOrderDetail(String oid) {
        // 触发进入订单详情流程
        if (!StringUtils.isEmpty(oid)) {
            showOrderLoading();
            Intent it = new Intent();
            it.putExtra("params_oid", oid);
            OrderServingClient.fetchDetailWithCallback(it, new IOrderServingCallbacks.OrderDetailCallback() {

                @Override
                public void onGetOrderDetailData() {
                    onOrderDetailLoaded();
                }
            });
        }
    }

    /**
     * The page's loading is shown while the order's detail is fetched.
     */
    private void showOrderLoading() {
        startDefaultTransition();
    }

    /**
     * The order's detail arrived (the serving page opens with it): the loading goes.
     */
    private void onOrderDetailLoaded() {
        stopTransition();
    }

    /**
     * Intercepts only when resetBack enabled it and the current URL contains the configured URL
     * part. Confirm runs handleBackPress and then drops the config, so the next back is not
     * intercepted. Cancel keeps the config.
     */
    private boolean showResetBackDialog() {
        //返回事件拦截
        if (resetBackConfig != null && resetBackConfig.isShowDialog
                && !TextUtils.isEmpty(webView.getUrl())
                && webView.getUrl().contains(resetBackConfig.url)) {
            final ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.showMessage(resetBackConfig.content, true, new DialogActionListener() {
                @Override
                public void submit() {
                    handleBackPress();
                    dialog.dismiss();
                    resetBackConfig = null;
                }

                @Override
                public void cancel() {
                    dialog.dismiss();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Holds what the resetBack handler sets. Only isShowDialog, url and content are read, by
     * showResetBackDialog.
     */
    private class ResetBackConfig {
        private boolean isShowDialog;
        private String url;
        private String positiveBtnStr;
        private String negativeBtnStr;
        private String content;
    }

    private String appendUrlParams(String matchUrl, String params) {
        if (appendCommonParams) {
            matchUrl = appendAuthParams(matchUrl);
        }
        return StringUtils.isEmpty(params) ? matchUrl : joinUrlParam(matchUrl, params);
    }

    private String joinUrlParam(String matchUrl, String params) {
        StringBuilder builder = new StringBuilder(matchUrl);
        if (matchUrl.contains("?")) {
            return builder.append("&").append(params).toString();
        }
        return builder.append("?").append(params).toString();
    }

    private String appendAuthParams(String matchUrl) {
        if (TextUtils.isEmpty(matchUrl)) {
            return matchUrl;
        }

        StringBuilder builder = new StringBuilder(matchUrl);
        if (matchUrl.contains("?")) {
            builder.append("&");
        } else {
            builder.append("?");
        }

        // ticket
        if (!matchUrl.contains("ticket=")) {
            builder.append("ticket=");
            builder.append(UrlCodec.encode(SessionInfoFacade.getInstance().getDriverTicket()));
            builder.append("&");
        }
        // lat
        if (!matchUrl.contains("lat=")) {
            builder.append("lat=");
            builder.append(LocationManager.getInstance().getLatitude());
            builder.append("&");
        }
        // lng
        if (!matchUrl.contains("lng=")) {
            builder.append("lng=");
            builder.append(LocationManager.getInstance().getLongitude());
            builder.append("&");
        }
        // randomkey
        if (!matchUrl.contains("randomKey=")) {
            builder.append("randomKey=");
            builder.append(AppUtil.randomString(6));
            builder.append("&");
        }
        // user_type
        if (!matchUrl.contains("user_type=")) {
            builder.append("user_type=");
            int userType = 1;
            builder.append(userType);
            builder.append("&");
        }
        // channelId
        if (!matchUrl.contains("channelId=")) {
            builder.append("channelId=");
            builder.append(AppUtil.getChannelId());
            builder.append("&");
        }

        builder.append(ApiRequest.toSignedQuery(ApiRequest.getCommonParams()));

        return builder.toString();
    }

    /**
     * True only when the intent turned off both the title bar and back. That selects the fade
     * transition, layer type none and the error dialog.
     */
    private boolean isOverlayMode() {
        return !showTitleBar && !hasGoBack;
    }

    /**
     * Returns false without a title bar, so updateTitle draws nothing. Such pages still flag an
     * error when the title contains "404", "500" or "error", and retryOnError can then show the
     * dialog.
     */
    private boolean handlePageTitle(String title, String url) {
        if (!showTitleBar) {
            if (!StringUtils.isEmpty(title)
                    && (title.contains("404") || title.contains("500") || title.contains("error"))) {
                loadError = true;
                errorUrl = url;
            }
            return false;
        }
        return true;
    }

    /**
     * Only overlay pages get this dialog, and a second one is never stacked. Submit reloads
     * errorUrl unless it is empty or the activity is finishing. Cancel finishes the page and stops
     * voice playback.
     */
    private void showLoadErrorDialog() {
        if (guideDialogShowing) {
            return;
        }
        if (isOverlayMode()) {
            guideDialogShowing = true;
            final DialogHelper mDialogHelper = new DialogHelper(this);
            mDialogHelper.showDialog(StringUtils.getString(this, R.string.driver_sdk_webview_new_guide_error),
                    StringUtils.getString(this, R.string.driver_sdk_webview_new_guide_reload),
                    StringUtils.getString(this, R.string.driver_sdk_webview_new_guide_go_home),
                    false,
                    false,
                    new DialogActionListener() {
                        @Override
                        public void submit() {
                            mDialogHelper.dismiss();
                            guideDialogShowing = false;
                            if (webView != null && !StringUtils.isEmpty(errorUrl)) {
                                if (WebViewActivity.this != null && !WebViewActivity.this.isFinishing()) {
                                    WebViewActivity.this.webView.loadUrl(errorUrl);
                                }
                            }
                        }

                        @Override
                        public void cancel() {
                            mDialogHelper.dismiss();
                            guideDialogShowing = false;
                            finish();
                            stopVoiceAndReset();
                        }
                    });
        }
    }

    /**
     * Called after each page finishes. The dialog appears only for errors that came from the
     * title, because reported errors already opened it.
     */
    private void retryOnError() {
        if (loadError && !errorReported) {
            showLoadErrorDialog();
        }
    }

    /**
     * Example: with hasGoBack false, the network up and no load error, this is false and back does
     * nothing. Losing the network or a load error lets back leave the page even without back.
     */
    private boolean shouldHandleBack() {
        if (guideDialogShowing) {
            return false;
        }
        return (hasGoBack || !AppUtils.isNetworkAvailable(this) || loadError);
    }
}
