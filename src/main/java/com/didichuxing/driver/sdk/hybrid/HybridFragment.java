/*
 * Hosts a web page inside a fragment and connects it to native features: the title bar, sharing,
 * chat, image and contact pickers, file upload and order cancellation. onCreate builds the page
 * model from the fragment arguments along with the JS bridge. onViewCreated finds the title bar
 * and web view, extends the user agent and loads the page. Modules exported by the web view are
 * reached through findComponent, and activity and permission results are routed to them by request
 * code. The title-bar methods rely on views set up in onViewCreated and return early when no title
 * bar exists.
 */
package com.didichuxing.driver.sdk.hybrid;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.onehybrid.container.FusionWebView;
import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.ordercontrol.data.bean.ExtraInfo;
import com.didichuxing.driver.orderflow.orderrunning.cancel.OrderCancelManager;
import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.im.IMUtils;
import com.didichuxing.driver.sdk.hybrid.module.IMModule;
import com.didichuxing.driver.sdk.hybrid.module.ImageModule;
import com.didichuxing.driver.sdk.hybrid.module.InfoModule;
import com.didichuxing.driver.sdk.share.ShareHelper;
import com.didichuxing.driver.sdk.share.ShareModel;
import com.didichuxing.driver.sdk.util.DeviceUtil;
import com.didichuxing.driver.sdk.util.DomainSwitcher;
import com.didichuxing.driver.sdk.util.ViewFinder;
import com.didichuxing.driver.sdk.widget.titlebar.TitleBar;
import com.didichuxing.driver.sdk.widget.titlebar.WebTitleLeftView;
import com.didichuxing.driver.sdk.widget.titlebar.WebTitleRightView;

import org.json.JSONObject;

import java.util.regex.Pattern;

public class HybridFragment extends Fragment implements com.didi.onehybrid.container.UpdateUIHandler, FileChooserCallback, HybridView {

    /**
     * Matches a plain identifier or a dotted path of identifiers, such as "page.onShare"; anything
     * with parentheses, spaces or quotes, such as "alert(1)", fails.
     */
    private static final Pattern JS_FUNCTION_NAME = Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

    /**
     * Looked up in onViewCreated and null until then, or for good if the layout has no such view;
     * findComponent and getWebView depend on it.
     */
    private FusionWebView webView;
    private HybridModel model;
    private HybridPlugin jsBridge;
    /**
     * Pending answer for the page's file input; set in showChooser and cleared once answered in
     * onActivityResult, so each request gets one reply.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Chooser that made the pending request; when it is null, results are parsed by
     * FileChooserBase.parseResultUris instead.
     */
    private FileChooserBase fileChooser;
    private TitleBar titleBar;
    private WebTitleLeftView leftView;
    private WebTitleRightView rightView;
    private TextView imCountView;
    private View imView;
    /**
     * Stays null until setShareModel is called; showShareButton does nothing without it.
     */
    private ShareModel shareModel;
    private Callback callback;

    /**
     * Passed as the back listener in update and updateTitle; its onClick body is empty.
     */
    private final View.OnClickListener defaultListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Used as the right-menu listener in updateTitle when the model defines a right menu and link.
     */
    private final View.OnClickListener noopListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // DO NOTHING
        }
    };

    /**
     * Runs before onViewCreated, so model is ready before the title bar or URL are read; arguments
     * are handed straight to the builder.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HybridModel.Builder builder = new HybridModel.Builder(getArguments());
        model = builder.build();
        jsBridge = new KefuHybridPlugin(new VoiceCallbackBridge(this), getActivity());
    }

    /**
     * Title bar, left view and right view are created only when the model asks for a title bar, so
     * a non-null titleBar implies leftView and rightView were built too.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewFinder decor = new ViewFinder(view);
        if (model.hasTitleBar()) {
            titleBar = decor.find(TitleBar.class);
            if (titleBar != null) {
                titleBar.setVisibility(View.VISIBLE);
            }
            leftView = new WebTitleLeftView(getActivity());
            rightView = new WebTitleRightView(getActivity());
        }

        webView = decor.find(FusionWebView.class);

        if (webView != null) {
            // 继承 UA
            WebSettings settings = webView.getSettings();
            settings.setUserAgentString(settings.getUserAgentString() + DeviceUtil.getUserAgentSuffix(getContext()));
            // An https page loads no plain-http resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            webView.setWebViewClient(new HybridWebViewClient(this));
            webView.setWebChromeClient(new HybridChromeClient(this));
            // load url
            String url = model.getUrl();
            // Only network URLs are loaded, for example an http or https address; any other value
            // leaves the view blank. The domain may be rewritten by DomainSwitcher before loading.
            if (URLUtil.isNetworkUrl(url)) {
                webView.loadUrl(DomainSwitcher.replaceDomain(url));
            }
        }
    }

    /**
     * Refreshes the chat unread count each time the fragment returns to the foreground, through
     * the IMModule that the web view exports.
     */
    @Override
    public void onResume() {
        super.onResume();

        findComponent(IMModule.class).updateIMCount();
    }

    /**
     * Asks the page to pause every audio and video element, each in its own try so one failure
     * does not stop the rest, then releases the view. destroy comes last because the view must not
     * be used after it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        IMUtils.unregisterMessageListener();

        WebView v = getWebView();
        if (v != null) {
            v.loadUrl(
                    "javascript:(function(){"
                            + "Array.prototype.slice.call(document.getElementsByTagName('audio')).concat(Array.prototype.slice.call(document.getElementsByTagName('video'))).forEach(function(av){"
                            + "try{"
                            + "av.pause();"
                            + "}catch(e){"
                            + "console.log(e.stack);"
                            + "}"
                            + "});"
                            + "})();"
            );

            v.clearFocus();
            v.removeAllViews();
            v.destroy();
        }
    }

    /**
     * Results are sorted by request code: image codes go to ImageModule, 150 answers the file
     * input and 124 goes to InfoModule. When the result is not OK, only code 150 is handled.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100: // TAKE_PHOTO_REQUEST_CODE
                case 101: // TAKE_ALBUM_REQUEST_CODE
                case 110: // TAKE_BACK_REQUEST_CODE
                case 103: // CROP_PHOTO_REQUEST_CODE
                case 104: // CROP_ALBUM_REQUEST_CODE
                case 105: // 压缩
                case 106: // 压缩
                    findComponent(ImageModule.class).handleActivityResult(requestCode, resultCode, data);
                    break;
                case 150: // 支持input type=file
                    if (this.filePathCallback != null) {
                        Uri[] results = null;

                        if (this.fileChooser == null) {
                            results = FileChooserBase.parseResultUris(resultCode, data);
                        } else {
                            results = this.fileChooser.getResultUris(resultCode, data);
                        }
                        // Clearing the callback after answering keeps a later result from being
                        // sent to a request that is already finished.
                        this.filePathCallback.onReceiveValue(results);
                        this.filePathCallback = null;
                    }
                    break;
                case 124:
                    findComponent(InfoModule.class).onReadPhoneContactResult(data);
                    break;
            }
        } else {
            // Cancelled file picks still answer with null, because a WebView file chooser callback
            // must get a value before the page can open another picker.
            switch (requestCode) {
                case 150: // 支持input type=file
                    if (this.filePathCallback != null) {
                        this.filePathCallback.onReceiveValue(null);
                        this.filePathCallback = null;
                    }
                    break;
            }

        }
    }

    /**
     * Only code 120, the camera permission, goes to ImageModule; every other code falls through to
     * the default Fragment handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case 120:// 拍照的权限请求码
                findComponent(ImageModule.class).handleRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;

        }
    }

    @Override
    public FusionWebView getWebView() {
        return webView;
    }

    @Override
    public HybridPlugin getJsBridge() {
        return jsBridge;
    }

    /**
     * Builds a new helper on every call, tied to the current web view and to this fragment as the
     * chooser callback.
     */
    @Override
    public FileChooserHelper createBridge() {
        return new FileChooserHelper(getWebView(), this);
    }

    /**
     * Returns null when there is no web view; otherwise the web view returns the exported instance
     * of the given module class.
     */
    protected final <T extends com.didi.onehybrid.BaseHybridModule> T findComponent(Class<T> clazz) {
        FusionWebView webView = getWebView();
        if (webView != null) {
            return webView.getExportModuleInstance(clazz);
        }
        return null;
    }

    /**
     * Handles one action: args[0] is the right-button text and the optional args[1] names a page
     * function. For example, {"Help", "page.openHelp"} shows "Help" and a tap runs
     * "javascript:page.openHelp();". The left title comes from the model, not from the page.
     */
    @Override
    public void update(String handlerName, Object... args) {
        if (TextUtils.isEmpty(handlerName)) {
            return;
        }
        switch (handlerName) {
            case "com.didichuxing.driver.sdk.intent.action.SET_TITLE_BAR_RIGHT":
                final TitleBar titleBar = getTitleBar();
                if (titleBar == null || args == null || args.length <= 0) {
                    return;
                }
                final String rightTitle = String.valueOf(args[0]);
                if (TextUtils.isEmpty(rightTitle)) {
                    return;
                }
                final String link = args.length >= 2 ? String.valueOf(args[1]) : null;
                final String title = model.getTitle();
                // When the link is missing or is not a plain name, the listener is null, so the
                // button is shown without running any page code.
                final View.OnClickListener rightListener = !isFunctionName(link) ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FusionWebView webView = getWebView();
                        if (webView != null) {
                            webView.loadUrl("javascript:" + link + "();");
                        }
                    }
                };
                titleBar.setTitle(title, defaultListener, rightTitle, rightListener);
                break;
        }
    }

    private static boolean isFunctionName(String name) {
        return !TextUtils.isEmpty(name) && JS_FUNCTION_NAME.matcher(name).matches();
    }

    /**
     * When the model has both a right-menu label and link, that menu is shown; otherwise a back
     * title is shown, and when the page has history the left view is replaced with one that also
     * offers a close action.
     */
    @Override
    public void updateTitle(String title) {
        if (getTitleBar() == null || TextUtils.isEmpty(title)) {
            return;
        }
        TitleBar titleBar = getTitleBar();
        FusionWebView webView = getWebView();
        if (!TextUtils.isEmpty(model.getRightMenu()) && !TextUtils.isEmpty(model.getRightMenuLink())) {
            titleBar.setTitle(title, defaultListener, model.getRightMenu(), noopListener);
        } else {
            titleBar.setTitleHasBack(title, defaultListener);
            if (webView != null && webView.canGoBack()) {
                getLeftView();
                leftView.setBackListener(defaultListener);
                leftView.setCloseListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing a page tied to a dispatched order first reports the order
                        // through the cancel flow, then finishes the activity.
                        if (model.isOrderDispatched()) {
                            reportOrderStatus();
                        }
                        getActivity().finish();
                    }
                });

                titleBar.replaceLeftView(leftView);
            }
        }
    }

    @Override
    public void setShareModel(ShareModel shareModel) {
        this.shareModel = shareModel;
    }

    /**
     * The share button appears only when at least one channel is set in the model; the model is
     * captured here, so a later setShareModel does not change this click handler.
     */
    @Override
    public void showShareButton() {
        if (shareModel == null) {
            return;
        }

        final ShareModel sModel = shareModel;
        TitleBar bar = getTitleBar();
        View view = getRightView();
        if (bar != null && view != null && (sModel.mShareWXFriends != null || sModel.mShareWXCircle != null || sModel.mShareSMS != null || sModel.channelModels != null)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 分享
                    ShareHelper.shareModel(getActivity(), sModel);
                }
            });

            // The share button and the chat button both replace the same right slot, so whichever
            // is shown last takes it.
            bar.replaceRightView(view);
        }
    }

    @Override
    public void hideShareButton() {
        View view = getRightView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void share(ShareModel channel) {
        ShareHelper.shareModel(getActivity(), channel);
    }

    /**
     * The chat button view is inflated once and reused on later calls.
     */
    @Override
    public void showIMButton() {
        final TitleBar titleBar = getTitleBar();
        if (titleBar == null) {
            return;
        } else {
            if (imView == null) {
                initIMButton();
            }
        }
        titleBar.replaceRightView(imView);
    }

    /**
     * A count of zero hides the badge; any other count shows it, with text from
     * IMUtils.formatBadgeCount.
     */
    @Override
    public void updateUnreadCount(int count) {
        if (imCountView != null) {
            imCountView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
            imCountView.setText(IMUtils.formatBadgeCount(count));
        }
    }

    private void initIMButton() {
        if (getActivity() == null) {
            return;
        }
        imView = View.inflate(getActivity(), R.layout.driver_sdk_titlebar_webactivity_right_im, null);
        imCountView = imView.findViewById(R.id.view_num_im);
        imView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMUtils.startChatList(getActivity());
            }
        });
    }

    @Override
    public void onReady() {

    }

    public WebTitleRightView getRightView() {
        return rightView;
    }

    public WebTitleLeftView getLeftView() {
        return leftView;
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void setCallback(Callback cb) {
        this.callback = cb;
    }

    /**
     * The chooser passed in is used right away for its capture intent, and request code 150 links
     * the result back to onActivityResult.
     */
    @Override
    public void showChooser(WebView webView, ValueCallback<Uri[]> uploadFile, FileChooserBase fileChooser) {
        this.filePathCallback = uploadFile;
        this.fileChooser = fileChooser;

        final Intent captureIntent = this.fileChooser.getCaptureIntent();

        startActivityForResult(captureIntent, 150);
    }

    /**
     * 上报订单异常信息
     */
    private void reportOrderStatus() {
        ExtraInfo extra = new ExtraInfo();
        extra.sourceType = 0;
        extra.orderId = model.getOrderId();
        extra.travelId = OrderServingClient.getOrderExtraById(extra.orderId);
        OrderCancelManager.getInstance().handleDriverCancel(extra);
    }

    /**
     * 页面加载成功
     */
    @Override
    public void onPageLoaded(String url) {

    }

    /**
     * 页面加载发生错误
     */
    @Override
    public void onPageError(String url, int errorCode, String description) {

    }

    /**
     * JSON类型消息回调
     */
    @Override
    public void onJsonReceived(JSONObject jsonObject) {

    }

    /**
     * 执行 javascript并返回结果
     */
    @Override
    public void onScriptResult(String result) {

    }

    /**
     * 是否拦截超链接请求，如果拦截则不会访问该选项
     */
    @Override
    public boolean shouldOverrideUrl(String url) {
        return false;
    }

    /**
     * 返回 UI处理器
     */
    @Override
    public final com.didi.onehybrid.container.UpdateUIHandler getUpdateUIHandler() {
        return this;
    }
}
