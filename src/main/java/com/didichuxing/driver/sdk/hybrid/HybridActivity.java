/*
 * Shows a web page in a fusion WebView inside an activity, driven by a HybridModel built from the
 * launching intent. onCreate rejects non-network URLs and inflates the layout; the overridden
 * setContentView then passes the view tree to initWebView, which finds the title bar and WebView,
 * configures them and loads the URL. Page scripts call back through the container, update-handler
 * and HybridView methods to change the title bar, show share or chat buttons, register a back
 * callback or set a leave-confirm config. Back presses pass through showLeaveConfirm and
 * handleBackPress, which choose between a script callback, a target intent, order cancellation,
 * history navigation and finishing. File choosing asks for camera permission, starts a capture
 * activity and returns the picked URIs through a stored callback in onActivityResult.
 */
package com.didichuxing.driver.sdk.hybrid;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.onehybrid.container.FusionWebView;
import com.didichuxing.driver.broadorder.push.filter.OrderAllowance;
import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.ordercontrol.data.bean.ExtraInfo;
import com.didichuxing.driver.orderflow.orderrunning.cancel.OrderCancelManager;
import com.didichuxing.driver.sdk.BaseRawActivity;
import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.im.IMUtils;
import com.didichuxing.driver.sdk.app.ActivityLifecycleFacade;
import com.didichuxing.driver.sdk.app.RouteIntentFacade;
import com.didichuxing.driver.sdk.app.StringInfoFacade;
import com.didichuxing.driver.sdk.hybrid.module.IMModule;
import com.didichuxing.driver.sdk.hybrid.module.ImageModule;
import com.didichuxing.driver.sdk.hybrid.module.InfoModule;
import com.didichuxing.driver.sdk.hybrid.module.RunningStateModule;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.share.ShareHelper;
import com.didichuxing.driver.sdk.share.ShareModel;
import com.didichuxing.driver.sdk.util.DeviceUtil;
import com.didichuxing.driver.sdk.util.DomainSwitcher;
import com.didichuxing.driver.sdk.util.NetworkUtil;
import com.didichuxing.driver.sdk.util.ViewFinder;
import com.didichuxing.driver.sdk.util.permission.PermissionCallback;
import com.didichuxing.driver.sdk.util.permission.PermissionHelper;
import com.didichuxing.driver.sdk.widget.dialog.ConfirmDialog;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.didichuxing.driver.sdk.widget.titlebar.TitleBar;
import com.didichuxing.driver.sdk.widget.titlebar.WebTitleLeftView;
import com.didichuxing.driver.sdk.widget.titlebar.WebTitleRightView;

import org.json.JSONObject;

/**
 * Plays several roles at once, so the flags below are shared between lifecycle callbacks, page
 * callbacks from the WebView clients and title-bar click listeners, all on the activity instance.
 */
public class HybridActivity extends BaseRawActivity implements com.didi.onehybrid.container.HybridContainer,
        com.didi.onehybrid.container.UpdateUIHandler, OrderAllowance,
        FileChooserCallback, HybridView, PermissionCallback {

    /**
     * Assigned only in initWebView; it stays null if the layout has no FusionWebView, and most
     * callers check for that.
     */
    protected FusionWebView webView;
    /**
     * Built at the start of onCreate, before setContentView, so initWebView can already read the
     * URL and title settings from it.
     */
    private HybridModel hybridModel;
    private ShareModel shareModel;
    /**
     * Created in onCreate only after setContentView returns, so getJsBridge returns null while
     * initWebView runs.
     */
    private HybridPlugin hybridHelper;

    private TitleBar webTitleBar;
    private WebTitleLeftView titleLeftView;
    private WebTitleRightView titleRightView;

    /**
     * Created lazily by createImButton; until then unreadCountView is null and updateUnreadCount
     * does nothing.
     */
    private View imRightView;
    private TextView unreadCountView;

    /**
     * Set through setCallback; handleBackPress calls its onFinish when a page has registered one.
     */
    private HybridView.Callback confirmCallback;
    /**
     * Cleared in onCreate, in onNewIntent and after the user confirms leaving, so an old config
     * does not prompt on a new page.
     */
    private LeaveConfirmConfig pendingConfirm;

    /**
     * Single-use: every path that delivers a result or null to it sets it back to null afterwards.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private FileChooserBase fileChooserParams;

    private PermissionHelper permissionHelper;

    /**
     * Shared by the back arrow, the left view and the right-text title; if the leave dialog opens,
     * leaving is handled later by the dialog's submit.
     */
    private final View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (showLeaveConfirm()) {
                return;
            }
            handleBackPress();
        }
    };
    /**
     * 右上角按钮
     */
    private final View.OnClickListener titleCloseListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Read into a local once so the null check and the two getter calls use the same
            // model.
            HybridModel model = hybridModel;
            if (model == null) {
                return;
            }
            RouteIntentFacade.getInstance().getDetailIntentWithExtra(HybridActivity.this, model.getRightMenuLink(),
                    model.getRightMenu());
        }
    };


    /**
     * 收到重新加载的广播
     */

    private final BroadcastReceiver reloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null || intent.getAction() == null) {
                return;
            }

            String action = intent.getAction();

            // Only marks that finish should report RESULT_OK; the page itself is not reloaded
            // here.
            if ("ACTION_WEB_VIEW_RELOAD".equals(action)) {
                // finish 时返回 RESULT_OK
                Logger.getInstance().info("onReceive ACTION_WEB_VIEW_RELOAD");
                needResult = true;
            }
        }
    };

    /**
     * 是否禁止返回 WebViewActivity, 默认为否
     */
    private boolean backDisabled = false;

    /**
     * 标志 WebView 是否加载失败
     */
    private boolean loadFailed = false;

    /**
     * 标志是否 JS 提供了 back回调接口, 默认无回调
     */
    private boolean hasBackCallback = false;

    /**
     * finish 时是否返回 RESULT_OK
     */
    private boolean needResult = true;

    /**
     * WebView 是否全屏
     */
    private boolean fullScreen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The model comes from the launching intent; everything later in onCreate and initWebView
        // reads from it.
        hybridModel = new HybridModel.Builder(getIntent()).build();
        String url = hybridModel.getUrl();

        // Only http and https URLs pass; returning here skips the layout, plugin and receiver
        // setup, so webView and hybridHelper stay null.
        if (!URLUtil.isNetworkUrl(url)) {
            finish();
            return;
        }

        // Inherited flag from the base activity, taken from the model so the base class knows
        // whether to show its title bar.
        showTitleBar = hybridModel.hasTitleBar();

        fullScreen = hybridModel.hasCustomTitleBar();

        // 是否存在标题栏，返回键
        if (!hybridModel.hasTitleBar() && !hybridModel.hasGoBack()) {
            // With neither a title bar nor a back button, the activity uses a fade transition
            // instead of the default one.
            overridePendingTransition(R.anim.driver_sdk_alpha_in, R.anim.driver_sdk_alpha_out);
        }
        setContentView(R.layout.driver_sdk_activity_fusion);

        // A custom title bar without the standard one shows the sub title bar, whose person-center
        // text opens the home screen.
        if (fullScreen && !showTitleBar) {
            LinearLayout subTitleBar = findViewById(R.id.ll_sub_title_bar);
            subTitleBar.setVisibility(View.VISIBLE);

            subTitleBar.findViewById(R.id.tv_title_person_center).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    RouteIntentFacade.getInstance().openHome(getActivity());
                }
            });
        }
        // The plugin gets a voice bridge and this activity as its host.
        hybridHelper = new KefuHybridPlugin(new VoiceCallbackBridge(this), this);
        pendingConfirm = null;

        //注册重新加载的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_WEB_VIEW_RELOAD");
        // Registered on the application context through LocalBroadcastManager and removed again in
        // onDestroy.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(reloadReceiver, intentFilter);
    }

    @Override
    public void setContentView(View layoutResID) {
        super.setContentView(layoutResID);
        initWebView(layoutResID, null);
    }

    @Override
    public void setContentView(View layoutResID, ViewGroup.LayoutParams params) {
        super.setContentView(layoutResID, params);
        initWebView(layoutResID, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume tells the page it is in the foreground and refreshes the chat unread count;
        // onPause sends the matching background signal.
        getModule(RunningStateModule.class).onRunningInForeground();
        getModule(IMModule.class).updateIMCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getModule(RunningStateModule.class).onRunningInBackground();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(reloadReceiver);
        if (hybridHelper != null) {
            // stop comes before destroy; clearing the field keeps later back handling from
            // destroying the plugin a second time.
            hybridHelper.stop();
            hybridHelper.destroy();
            hybridHelper = null;
        }
        IMUtils.unregisterMessageListener();

        WebView webView = getWebView();
        if (webView != null) {
            // 停止播放或暂定播放
            String js =
                    "javascript:(function(){"
                            + "Array.prototype.slice.call(document.getElementsByTagName('audio')).concat(Array.prototype.slice.call(document.getElementsByTagName('video'))).forEach(function(av){try{av.pause();}catch(e){console.log(e.stack);}});"
                            + "})();";
            // Runs a script that pauses every audio and video element, so media does not keep
            // playing while the WebView is torn down.
            webView.loadUrl(js);

            webView.clearFocus();
            webView.removeAllViews();
            // Focus is cleared and child views are removed before destroy is called.
            webView.destroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On a cancelled or failed result, only a pending file-chooser request (code 150) is
        // answered, with null, so the page's chooser is not left waiting.
        if (resultCode != RESULT_OK) {
            // 选取文件未成功时回调空结果
            if (requestCode == 150 && filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            return;
        }

        switch (requestCode) {
            case 1:
                // Request code 1 reloads the current page after a successful result.
                getWebView().reload();
                break;

            case 100:
            case 101:
            case 103:
            case 104:
            case 105:
            case 106:
            case 110:
            case 130:
                // All of these request codes are forwarded unchanged to the image module.
                getModule(ImageModule.class).handleActivityResult(requestCode, resultCode, data);
                break;

            case 124:
                getModule(InfoModule.class).onReadPhoneContactResult(data);
                break;

            // Code 150 is the capture request started by openCamera; the chooser params parse the
            // result when present, otherwise the static parser in FileChooserBase does.
            case 150:
                if (filePathCallback != null) {
                    Uri[] results;
                    if (fileChooserParams == null) {
                        // fileChooseParams不存在
                        results = FileChooserBase.parseResultUris(resultCode, data);
                    } else {
                        results = fileChooserParams.getResultUris(resultCode, data);
                    }
                    filePathCallback.onReceiveValue(results);
                    filePathCallback = null;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Code 120 goes to the image module; any other code goes to permissionHelper, which exists
        // only after showChooser has run (it uses code 160 for the camera).
        switch (requestCode) {
            case 120: {
                ImageModule imageModule = getModule(ImageModule.class);
                if (imageModule != null) {
                    imageModule.handleRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
            }

            default:
                if (permissionHelper != null) {
                    permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
                } else {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The intent is replaced only when the current page URL contains "dRecommend"; the model
        // is not rebuilt, so the loaded page stays the same.
        if (hybridModel != null && !TextUtils.isEmpty(hybridModel.getUrl())) {
            String activeUrl = hybridModel.getUrl();
            if (activeUrl.contains("dRecommend")) {
                setIntent(intent);
            }
        }
        // clear state while received new intent
        pendingConfirm = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Nothing is reloaded on configuration changes; the page keeps its state.
        super.onConfigurationChanged(newConfig);
        // 不需要刷新页面
    }

    @Override
    public HybridPlugin getJsBridge() {
        return hybridHelper;
    }

    @Override
    public FusionWebView getWebView() {
        return webView;
    }

    /**
     * Returns null when there is no WebView; otherwise the module instance that the WebView
     * exports for the given class.
     */
    public final Object getWebViewComponent(Class clazz) {
        FusionWebView mWebView = getWebView();
        if (mWebView == null) {
            return null;
        }
        return mWebView.getExportModuleInstance(clazz);
    }

    @Override
    public void update(String method, Object... args) {
        if (TextUtils.isEmpty(method)) {
            return;
        }

        // Maps the action name to a code first, then acts on the code; any other name leaves -1
        // and falls through to default.
        int methodCode = -1;
        switch (method) {
            case "com.didichuxing.driver.sdk.intent.action.SET_TITLE_BAR_RIGHT":
                methodCode = 0;
                break;
        }

        switch (methodCode) {
            case 0:
                final TitleBar titleBar = getTitleBar();

                if (titleBar == null) {
                    return;
                }

                // At least the right-hand text argument is needed; without it the title bar is
                // left unchanged.
                if (args == null || args.length <= 0) {
                    return;
                }

                // 字符串参数，右的文字
                String content = String.valueOf(args[0]);
                if (TextUtils.isEmpty(content)) {
                    return;
                }

                // 字符串参数，回调函数
                final String callbackName;
                // The callback name is optional; with fewer than two args the right text is shown
                // with no click action.
                if (args.length < 2) {
                    callbackName = null;
                } else {
                    callbackName = String.valueOf(args[1]);
                }

                // title不能丢
                String contentTitle = titleBar.getTitle();
                View.OnClickListener right = null;

                if (!TextUtils.isEmpty(callbackName)) {
                    right = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FusionWebView webView = getWebView();
                            if (webView != null) {
                                // For a callback name such as "onRight" this loads
                                // "javascript:onRight();", which calls that global function in the
                                // page.
                                String url = "javascript:" + callbackName + "();";
                                webView.loadUrl(url);
                            }
                        }
                    };
                }
                // The current title is passed back in so that setting the right text does not
                // clear it.
                titleBar.setTitle(contentTitle, backClickListener, content,
                        right);
                break;

            default:
                break;
        }
    }

    @Override
    public void updateTitle(String theTitle) {
        HybridModel model = hybridModel;
        if (null == model) {
            return;
        }

        // Empty titles are ignored, and so is every call when the title bar was never set up.
        if (getTitleBar() == null || TextUtils.isEmpty(theTitle)) {
            return;
        }

        final TitleBar titleBar = getTitleBar();
        FusionWebView webView = getWebView();

        // 右菜单不为空时，右侧显示菜单按钮
        if (!TextUtils.isEmpty(model.getRightMenu()) && !TextUtils.isEmpty(model.getRightMenuLink())) {
            titleBar.setTitle(theTitle, backClickListener, model.getRightMenu(), titleCloseListener);
            return;
        }

        titleBar.setTitleHasBack(theTitle, backClickListener);
        WebTitleLeftView leftView = getLeftView();
        if (leftView == null) {
            return;
        }

        // The combined back and close left view is used only when the WebView has history and the
        // current page is not the bundled connect-error page.
        if (webView != null && webView.canGoBack() && !"file:///android_asset/connect_error.html".equals(this.webView.getUrl())) {
            leftView.setBackListener(backClickListener);
            leftView.setCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close finishes the activity whatever the history, first cancelling a
                    // dispatched order, then destroying the plugin.
                    if (model.isOrderDispatched()) {
                        finishWithOrderCheck();
                    }
                    getActivity().finish();
                    if (hybridHelper != null) {
                        hybridHelper.destroy();
                    }
                }
            });
            titleBar.replaceLeftView(leftView);
        }
    }

    @Override
    public void onPageLoaded(String url) {
        // 重置默认值
        hasBackCallback = false;
        loadFailed = false;
    }

    @Override
    public void onPageError(String url, int errorCode, String description) {
        // A failed load lets back finish the activity even when the model disables going back, as
        // shouldFinishOnBack shows.
        loadFailed = true;
    }

    @Override
    public void onScriptResult(String result) {

    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        // Returns false for every URL, so no navigation is intercepted here.
        return false;
    }

    @Override
    public void setShareModel(ShareModel model) {
        shareModel = model;
    }

    @Override
    public void showShareButton() {
        final ShareModel model = shareModel;
        if (model == null) {
            return;
        }

        TitleBar titleBar = getTitleBar();
        View rightView = getRightView();
        // Needs a title bar, a right view and at least one share channel; if all four channel
        // fields are null, no button is shown.
        if (titleBar == null || rightView == null
                || (model.mShareWXFriends == null && model.mShareWXCircle == null
                && model.mShareSMS == null && model.channelModels == null)) {
            return;
        }

        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(model);
            }
        });
        // The share view replaces whatever right view the title bar had, including the chat
        // button.
        titleBar.replaceRightView(rightView);
    }

    @Override
    public void hideShareButton() {
        View rightView = getRightView();
        if (rightView != null) {
            // Only hides the view; it stays in the title bar and can be shown again by
            // showShareButton.
            rightView.setVisibility(View.GONE);
        }
    }

    @Override
    public void share(ShareModel model) {
        ShareHelper.shareModel(this, model);
    }

    @Override
    public void showIMButton() {
        final TitleBar titleBar = getTitleBar();
        if (titleBar == null) {
            return;
        }

        // The chat button is built once and reused on later calls.
        if (imRightView == null) {
            createImButton();
        }

        titleBar.replaceRightView(imRightView);
    }

    /**
     * 更新右上角的红气泡数字
     */
    @Override
    public void updateUnreadCount(int count) {
        if (unreadCountView != null) {
            // A count of zero hides the badge; other counts are shown in the form
            // IMUtils.formatBadgeCount gives.
            unreadCountView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
            unreadCountView.setText(IMUtils.formatBadgeCount(count));
        }
    }

    private void createImButton() {
        imRightView = View.inflate(this, R.layout.driver_sdk_titlebar_webactivity_right_im, null);
        unreadCountView = (TextView) imRightView.findViewById(R.id.view_num_im);
        imRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                IMUtils.startChatList(HybridActivity.this);
            }
        });
    }

    public final TitleBar getTitleBar() {
        return webTitleBar;
    }

    public WebTitleRightView getRightView() {
        return titleRightView;
    }

    public WebTitleLeftView getLeftView() {
        return titleLeftView;
    }

    @Override
    public void onJsonReceived(JSONObject response) {

        // Each JSON received replaces any earlier config; showLeaveConfirm reads it on the next
        // back click.
        pendingConfirm = new LeaveConfirmConfig(response);
    }

    @Override
    public void setCallback(Callback callback) {

        confirmCallback = callback;
        // A non-null callback makes handleBackPress pass back presses to the page instead of
        // navigating.
        hasBackCallback = callback != null;
    }

    @Override
    public void onReady() {
        needResult = true;
    }

    @Override
    public final Activity getActivity() {
        return this;
    }

    @Override
    public final com.didi.onehybrid.container.UpdateUIHandler getUpdateUIHandler() {
        return this;
    }

    @Override
    public FileChooserHelper createBridge() {
        // The helper is bound to the current WebView, which is null if this is called before
        // initWebView.
        return new FileChooserHelper(getWebView(), this);
    }

    @Override
    public void showChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserBase fileChooserParams) {
        // Both are kept so that the later activity or permission result can build and deliver the
        // URIs.
        this.filePathCallback = filePathCallback;
        this.fileChooserParams = fileChooserParams;

        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this, this);
        }

        // A true return opens the camera at once; otherwise the outcome is expected in
        // onPermissionGranted or onPermissionDenied with code 160.
        if (permissionHelper.requestPermission(Manifest.permission.CAMERA, 160)) {
            openCamera();
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        switch (requestCode) {
            case 160:
                openCamera();
                break;

            default:
                break;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        switch (requestCode) {
            case 160:
                // On denial the page's chooser gets null first, then a dialog offers to open the
                // system settings.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                final ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.showDialog(getString(R.string.driver_sdk_camera_permission_request),
                        getString(R.string.driver_sdk_camera_permission_set), getString(R.string.driver_sdk_cancel), new DialogActionListener() {
                            @Override
                            public void submit() {
                                // Tries the app's own details screen, falls back to the general
                                // settings screen, and logs the first exception only if both fail.
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                } catch (Exception x) {
                                    try {
                                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                        startActivity(intent);
                                    } catch (Exception noget) {
                                        Logger.getInstance().error(tag, "Jump to settings failed", x);
                                    }
                                }
                                dialog.dismiss();
                            }

                            @Override
                            public void cancel() {
                                dialog.dismiss();
                            }
                        });
                break;
        }
    }

    private void openCamera() {
        // Without chooser params no capture activity is started.
        if (fileChooserParams != null) {
            startActivityForResult(fileChooserParams.getCaptureIntent(), 150);
        }
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean hasDispatchedOrder() {
        HybridModel model = this.hybridModel;
        return model != null && model.isOrderDispatched();
    }

    @Override
    protected boolean handleBackPress() {
        // When back is not allowed the press is reported as handled and nothing else happens.
        if (!shouldFinishOnBack()) {
            return true;
        }

        // A page-registered callback takes over the press entirely; the activity neither navigates
        // nor finishes.
        if (hasBackCallback) {
            if (confirmCallback != null) {
                confirmCallback.onFinish();
            }
            return true;
        }

        WebView webView = getWebView();
        HybridModel model = hybridModel;
        Intent finishIntent = null;
        if (null != model) {
            finishIntent = model.getTarget();
        }

        if (finishIntent != null) {
            // A target carrying the login extra calls the lifecycle facade's onDestroy instead of
            // starting the target; this activity is not finished here.
            if (finishIntent.getBooleanExtra("target_login_activity", false)) {
                ActivityLifecycleFacade activityService = ActivityLifecycleFacade.getInstance();
                activityService.onDestroy();
            } else {
                startActivity(finishIntent);
                finish();
            }
        } else {
            // With no target, the order is: cancel a dispatched order and finish, else step back
            // in history, else finish.
            if (hasDispatchedOrder()) {
                finishWithOrderCheck();
            } else if (webView != null && canGoBackInHistory()) {
                webView.goBackOrForward(getBackStepOffset());
            } else {
                finish();
            }
        }
        HybridPlugin helper = this.hybridHelper;
        // The plugin is destroyed only when one of the branches above has actually started
        // finishing.
        if (helper != null && isFinishing()) {
            helper.destroy();
        }
        return true;
    }

    private boolean canGoBackInHistory() {
        return getBackStepOffset() != null;
    }

    /**
     * Scans history from the newest entry down, skipping the connect-error page and index 0, and
     * returns the entry's index minus the list size. With history [A, B] (size 2), i=1 gives -1,
     * one step back; with [A, B, error] (size 3), i=2 is skipped and i=1 gives -2. If only index 0
     * or error pages remain, it returns null.
     */
    private Integer getBackStepOffset() {
        FusionWebView web = getWebView();
        if (web != null && getWebView().canGoBack()) {
            WebBackForwardList history = web.copyBackForwardList();
            int depth = history.getSize();
            for (int i = depth - 1; i >= 0; i--) {
                WebHistoryItem item = history.getItemAtIndex(i);
                String url = item.getUrl();
                if ("file:///android_asset/connect_error.html".equals(url) || i == 0) {
                    continue;
                }
                int offset = i - depth;
                return offset < 0 ? offset : null;
            }
        }
        return null;
    }


    /**
     * WebViewActivity资源是否可用
     */
    @Override
    public boolean isAllowed() {
        // Returns true unless the page URL equals the current city code; in that case the model's
        // goBack flag decides.
        String currentCity = StringInfoFacade.getInstance().getCityCode();
        boolean isNeedGoBack = true;
        if (hybridModel.getUrl().equals(currentCity)) {
            isNeedGoBack = hybridModel.hasGoBack();
        }
        return isNeedGoBack;
    }

    @Override
    public void finish() {
        // Reports RESULT_OK to the caller whenever needResult is set, before the base finish runs.
        if (needResult) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    private boolean shouldFinishOnBack() {
        if (backDisabled) {
            return false;
        }

        HybridModel model = hybridModel;
        // Back may finish the page when there is no model, the model allows going back, the device
        // is offline, or the last load failed.
        return null == model || model.hasGoBack() || !NetworkUtil.isConnected(this) || loadFailed;
    }

    private boolean showLeaveConfirm() {
        LeaveConfirmConfig confirmConfig = pendingConfirm;
        // The dialog applies only when the config has reset equal to 1.
        if (null == confirmConfig || !confirmConfig.reset) {
            return false;
        }

        String currentUrl = webView.getUrl();
        if (TextUtils.isEmpty(currentUrl) || TextUtils.isEmpty(confirmConfig.url)) {
            return false;
        }

        if (!currentUrl.contains(confirmConfig.url)) {
            return false;
        }

        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.showMessageDialog(confirmConfig.content, true, new DialogActionListener() {
            @Override
            public void submit() {
                // Confirming runs handleBackPress directly, skipping this check, and clears the
                // config so the next back does not prompt; cancelling keeps it, so the next back
                // asks again.
                HybridActivity.this.handleBackPress();
                dialog.dismiss();
                pendingConfirm = null;
            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });
        return true;
    }

    /**
     * 初始化WebView
     */
    protected void initWebView(View layoutResID, Bundle params) {
        // Views are looked up from the root of the attached layout.
        ViewFinder viewFinder = new ViewFinder(layoutResID.getRootView());

        HybridModel model = this.hybridModel;
        // Title bar views exist only when the model asks for a title bar; otherwise getTitleBar
        // returns null and the title methods return early.
        if (model != null && model.hasTitleBar()) {
            webTitleBar = viewFinder.find(TitleBar.class);
            titleLeftView = new WebTitleLeftView(this);
            titleRightView = new WebTitleRightView(this);

            // 设置 titlebar
            if (!TextUtils.isEmpty(model.getTitle())) {
                updateTitle(model.getTitle());
            }
        }

        webView = viewFinder.find(FusionWebView.class);

        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            // The app's suffix is appended to the WebView's default user agent.
            webSettings.setUserAgentString(webSettings.getUserAgentString() + DeviceUtil.getUserAgentSuffix(this));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From API 21 on, HTTP resources are blocked on HTTPS pages.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }

            // 设置 WebView Client
            webView.setWebViewClient(new HybridWebViewClient(this));

            // 设置 Chrome Client
            webView.setWebChromeClient(new HybridChromeClient(this));

            if (null != model && !TextUtils.isEmpty(model.getUrl())) {
                // The URL's domain is passed through DomainSwitcher before loading, so the page
                // loaded may differ in host from the model URL.
                String url = DomainSwitcher.replaceDomain(model.getUrl());
                webView.loadUrl(url);
            }

        }
    }

    /**
     * 获取指定接口的实现类 Helper
     */
    protected final <T extends com.didi.onehybrid.BaseHybridModule> T getModule(Class<T> clazz) {
        // Unchecked cast of the exported instance; returns null when there is no WebView.
        return (T) getWebViewComponent(clazz);
    }

    /**
     * 退出当前activity之前的逻辑检查
     */
    private void finishWithOrderCheck() {
        ExtraInfo info = new ExtraInfo();
        info.sourceType = 0;
        info.orderId = hybridModel.getOrderId();
        // The travel id is looked up from the order id before the cancel request is handed to the
        // cancel manager.
        info.travelId = OrderServingClient.getOrderExtraById(info.orderId);
        OrderCancelManager.getInstance().handleDriverCancel(info);
        finish();
    }

    private static final class LeaveConfirmConfig {
        private final boolean reset;
        private final String url;
        private final String okButtonContent;
        private final String cancelButtonContent;
        private final String content;

        /**
         * Missing keys fall back to the opt defaults: reset becomes false and strings become
         * empty, so a config without a url never prompts.
         */
        public LeaveConfirmConfig(JSONObject config) {

            reset = config.optInt("reset", 0) == 1;
            url = config.optString("url");
            okButtonContent = config.optString("okButtonContent");
            cancelButtonContent = config.optString("cancelButtonContent");
            content = config.optString("content");
        }
    }

}
