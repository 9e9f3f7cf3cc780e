/*
 * Hosts a payment web page in a native activity and exposes a fixed set of named native functions
 * to the page's JavaScript through a bridge module. onCreate reads the launch parameters from the
 * intent, picks a ticket and builds the status-bar offset and title bar. setupWebView then
 * registers every bridge function and only then loads the URL. The inner function classes share
 * the activity's fields: the SDK completion callback, the ticket, the title views and the
 * back-handling flag. Outcomes reach the caller either through that completion callback or, when
 * it is absent, through setResult codes. finish reports a cancel if no outcome was reported, and
 * onDestroy clears the callback held by the SDK.
 */
package com.didi.didipay.web;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.didi.aoe.core.AoeClient;
import com.didi.aoe.ocr.BankCardOcr;
import com.didi.cardscan.CardScanResult;
import com.didi.cardscan.DidiCardScanner;
import com.didi.cardscan.ScanCallback;
import com.didi.cardscan.permission.PermissionChecker;
import com.didi.commoninterfacelib.statusbar.StatusBarHelper;
import com.didi.didipay.R;
import com.didi.didipay.pay.DidipayAPI;
import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.IBizParam;
import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.model.WebViewModel;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.model.pay.DidipayWebParams;
import com.didi.didipay.pay.model.pay.PageType;
import com.didi.didipay.pay.net.DidipayHttpManager;
import com.didi.didipay.pay.net.DidipayVerifyHttpManager;
import com.didi.didipay.pay.util.DidiPayPermissionUtil;
import com.didi.didipay.pay.util.DidipayLog;
import com.didi.didipay.pay.util.DidipayRiskUtil;
import com.didi.didipay.pay.util.DidipayTransUtil;
import com.didi.didipay.pay.util.DidipayUrlUtils;
import com.didi.didipay.pay.util.DidipayUtils;
import com.didi.didipay.web.hybird.DidipayWebView;
import com.didi.didipay.web.hybird.config.DidipayBridgeModule;
import com.didi.didipay.web.hybird.config.DidipayCallbackFunction;
import com.didi.didipay.web.hybird.config.DidipayJSBridgeAdapter;
import com.didi.didipay.web.widget.RightButton;
import com.didi.onehybrid.FusionWebActivity;
import com.didi.onehybrid.resource.ResourceManager;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.util.HandlerUtil;
import com.didichuxing.diface.DiFace;
import com.didichuxing.diface.DiFaceConfig;
import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.security.safecollector.SafeCollector;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge function classes below are non-static inner classes, so each one reads and writes
 * this activity's fields directly instead of receiving them as arguments.
 */
public class DidipayWebActivity extends AppCompatActivity {

    /**
     * Deserialized from the intent extra "didipay_extra_key_model". When it is missing, onCreate
     * returns before any setup, so webView and the other views stay null.
     */
    private DidipayWebParams params;
    private DidipayWebView webView;
    private LinearLayout titleBackView;
    private LinearLayout rightButtonLayout;
    private TextView titleText;
    private View offsetView;
    /**
     * Chosen by resolveTicket before the page loads. It is passed to the page by getNativeData and
     * getUserInfo and used as the token for face recognition, password verification and nested web
     * pages.
     */
    private String ticket;
    /**
     * Taken from DidipayPageSDK in onCreate. When non-null, outcomes go through onComplete instead
     * of setResult. finish uses called() to decide whether a cancel still has to be reported, and
     * onDestroy nulls it.
     */
    private DidipayPageSDK.CalledCallBack completionCallBack;
    /**
     * Supplies city_id to the location bridge and gates the phone field in getUserInfo. Without it
     * those fields are left out.
     */
    private IBizParam bizParam;
    // true when the page has registered to handle back presses itself
    private boolean willTaken = false;

    /**
     * Kept as a field so handleBack can reach the callback the page registered when it asked to
     * handle back presses.
     */
    private BackListenerFunction backListenerFunction;
    /**
     * Kept as a field so onActivityResult can reply to the page's pending openThirdpartH5Page call
     * after the host's web page closes.
     */
    private OpenThirdpartH5PageFunction thirdpartFunction;

    /**
     * Names reported to the page by isSupport and getAllSupport. It is filled by hand, so a
     * function added in setupWebView is reported only once its name is also added here. Every
     * value is true.
     */
    private static final Map<String, Boolean> supportedBridges = new HashMap<>();

    static {
        supportedBridges.put("bindCardCallback", true);
        supportedBridges.put("forgetPwdCallback", true);
        supportedBridges.put("setUserinterfaceDisabled", true);
        supportedBridges.put("getNativeData", true);
        supportedBridges.put("getSystemInfo", true);
        supportedBridges.put("getLocationInfo", true);
        supportedBridges.put("getUserInfo", true);
        supportedBridges.put("setWebTitle", true);
        supportedBridges.put("faceRecognize", true);
        supportedBridges.put("openContainerWebView", true);
        supportedBridges.put("registerBackListener", true);
        supportedBridges.put("openThirdpartH5Page", true);
        supportedBridges.put("verifyPayPwdCallback", true);
        supportedBridges.put("closeWebView", true);
        supportedBridges.put("verifyPayPassword", true);
        supportedBridges.put("openNativeWebPage", true);
        supportedBridges.put("setRightButtons", true);
        supportedBridges.put("ocrRecognizeBankCard", true);
        supportedBridges.put("isSupportOCRRecognizeBankCard", true);
        supportedBridges.put("hasPermissions", true);
        supportedBridges.put("hasOcrPermission", true);
        supportedBridges.put("requestOcrPermission", true);
        supportedBridges.put("isSupport", true);
        supportedBridges.put("getAllSupport", true);
        supportedBridges.put("hasInstalledCMBApp", true);
        supportedBridges.put("getCurPageScreenshot", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The call order lets the requested orientation and content view be set before any
        // parameter checks.
        super.onCreate(savedInstanceState);

        // On API 26 exactly, the orientation is left unspecified. On every other level the page is
        // locked to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.didipay_web_activity);
        // The intent carries the parameters. Without them nothing below runs, so no bridge is
        // registered, no page loads and back presses fall through to finish.
        Intent data = getIntent();
        params = (DidipayWebParams) data.getSerializableExtra("didipay_extra_key_model");
        if (params == null) {
            return;
        }

        // Order matters here. The ticket must be resolved and the title views found before
        // setupWebView loads the page, because the page's bridge calls read ticket and titleText.
        // The screenshot flag needs params.url, which is known by this point.
        completionCallBack = DidipayPageSDK.getCallBack();
        initBizParam();
        resolveTicket();
        applyOpenAnimation();
        setupOffset();
        setupTitleBar();
        setupWebView();
        applyScreenshotFlag();
    }

    /**
     * Fetches the business parameters only if none are set yet. A null result is tolerated: the
     * bridge functions then omit city_id and phone rather than failing.
     */
    private void initBizParam() {
        if (bizParam == null) {
            bizParam = DidipayAPI.getBizParam();
        }
        if (bizParam == null) {
            DidipayLog.w("DidipayWebActivity", "find BizParam failed, didipay will not work correctly.");
        }
    }

    /**
     * Chooses the enter transition from extInfo "presentMode". An empty or missing value counts as
     * "1". "0" slides in from the bottom, "1" from the right and "2" disables the animation. Any
     * other value, or a null extInfo, keeps the system default.
     */
    private void applyOpenAnimation() {
        if (params.extInfo != null) {
            String presentMode = params.extInfo.get("presentMode");
            if (TextUtils.isEmpty(presentMode)) {
                presentMode = "1";
            }
            switch (presentMode) {
                case "0":
                    overridePendingTransition(R.anim.didipay_anim_bottom_in, 0);
                    break;
                case "1":
                    overridePendingTransition(R.anim.didipay_anim_right_in, 0);
                    break;
                case "2":
                    overridePendingTransition(0, 0);
                    break;
            }
        }
    }

    /**
     * Sizes the spacer above the title bar in pixels from extInfo "page_topOffset". A missing or
     * non-numeric value makes Integer.valueOf throw, which is caught, so the offset stays at the
     * default 1.
     */
    private void setupOffset() {
        offsetView = findViewById(R.id.didipay_web_activity_offset);

        // The value 1 is a sentinel meaning "use the status bar height" on API 23 and above. For
        // example "0" gives no spacer and a light status bar, and "1" on a device with a 72 px
        // status bar gives a 72 px white spacer.
        int pageTopOffset = 1;
        if (params != null && params.extInfo != null) {
            try {
                pageTopOffset = Integer.valueOf(params.extInfo.get("page_topOffset"));
            } catch (Exception e) {
                e.printStackTrace();
                //ignore exception.
            }

        }

        // The sentinel is only replaced on API 23 and above. On older devices a value of 1 stays a
        // one-pixel spacer and the status bar is left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (pageTopOffset == 1) {
                pageTopOffset = DidipayUtils.getStatusbarHeight(this);
                offsetView.setBackgroundResource(R.color.color_FFFFFF);
                StatusBarHelper.setStatusBarColor(this, true, getResources().getColor(R.color.color_FFFFFF));
            } else {
                StatusBarHelper.setLightStatusBar(this, true);
            }
        }

        // The offset is applied as the spacer's height, with full width.
        LinearLayout.LayoutParams offsetLayout = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, pageTopOffset
        );
        offsetView.setLayoutParams(offsetLayout);
    }


    /**
     * Binds the title views and clears the title, so a stale layout string never shows. The
     * extInfo "title" replaces it only when non-empty. The page can later change it through
     * setWebTitle.
     */
    private void setupTitleBar() {
        titleBackView = (LinearLayout) findViewById(R.id.didipay_web_activity_title_back);
        rightButtonLayout = (LinearLayout) findViewById(R.id.didipay_web_activity_right);
        titleText = (TextView) findViewById(R.id.didipay_web_activity_title_text);
        titleText.setText("");

        if (params != null &&  params.extInfo != null) {
            String title = params.extInfo.get("title");
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }
        }

        // The on-screen back control takes the same path as the system back key, so a page that
        // registered a back listener also intercepts this tap.
        titleBackView.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                    handleBack();
            }
        });
    }

    /**
     * Applies FLAG_SECURE to the whole window when DidipayUrlUtils.forbidScreenshot returns true
     * for the start URL. The window then blocks screenshots and appears blank in screen recordings
     * and recent-apps previews.
     */
    private void applyScreenshotFlag() {
        if (DidipayUrlUtils.forbidScreenshot(params.url)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Every bridge function must be added before loadUrl, so the page can call them as soon as it
     * runs. An empty start URL returns early with nothing exported and nothing loaded.
     */
    private void setupWebView() {
        webView = (DidipayWebView) findViewById(R.id.didipay_web_acitivity_webview);
        if (TextUtils.isEmpty(params.url)) {
            return;
        }
        // Registers DidipayBridgeModule under the JavaScript name "didipay_DidiBridgeAdapter".
        // Each addFunction below fetches the module instance from this web view and binds a name
        // the page can call.
        DidipayJSBridgeAdapter.export("didipay_DidiBridgeAdapter", DidipayBridgeModule.class);
        getBridgeModule().addFunction("bindCardCallback", new BindCardCallbackFunction());
        //setpwd/forgetpwd
        getBridgeModule().addFunction("forgetPwdCallback", new ForgetPwdCallbackFunction());
        getBridgeModule().addFunction("setUserinterfaceDisabled", new SetUserinterfaceDisabledFunction());
        getBridgeModule().addFunction("getNativeData", new GetNativeDataFunction());
        getBridgeModule().addFunction("getSystemInfo", new GetSystemInfoFunction());
        getBridgeModule().addFunction("getLocationInfo", new GetLocationInfoFunction());
        getBridgeModule().addFunction("getUserInfo", new GetUserInfoFunction());
        getBridgeModule().addFunction("setWebTitle", new SetWebTitleFunction());
        getBridgeModule().addFunction("faceRecognize", new FaceRecognizeFunction());
        getBridgeModule().addFunction("openContainerWebView", new OpenContainerWebViewFunction());
        // These two instances are stored before registration because handleBack and
        // onActivityResult later read their callbacks.
        backListenerFunction = new BackListenerFunction();
        getBridgeModule().addFunction("registerBackListener", backListenerFunction);
        thirdpartFunction = new OpenThirdpartH5PageFunction();
        getBridgeModule().addFunction("openThirdpartH5Page", thirdpartFunction);
        getBridgeModule().addFunction("verifyPayPwdCallback", new VerifyPayPwdCallbackFunction());
        getBridgeModule().addFunction("closeWebView", new CloseWebViewFunction());
        getBridgeModule().addFunction("verifyPayPassword", new VerifyPayPasswordFunction());
        getBridgeModule().addFunction("openNativeWebPage", new OpenNativeWebPageFunction());
        getBridgeModule().addFunction("setRightButtons", new SetRightButtonsFunction());
        getBridgeModule().addFunction("ocrRecognizeBankCard", new OcrRecognizeBankCardFunction());
        getBridgeModule().addFunction("isSupportOCRRecognizeBankCard", new OcrSupportFunction());
        getBridgeModule().addFunction("hasPermissions", new HasPermissionsFunction());

        getBridgeModule().addFunction("hasOcrPermission", new HasOcrPermissionFunction());
        getBridgeModule().addFunction("requestOcrPermission", new RequestOcrPermissionFunction());

        getBridgeModule().addFunction("isSupport", new IsSupportFunction());
        getBridgeModule().addFunction("getAllSupport", new GetAllSupportFunction());

        getBridgeModule().addFunction("hasInstalledCMBApp", new InstalledCMBAppFunction());
        getBridgeModule().addFunction("getCurPageScreenshot", new ScreenshotFunction());

        // The URL passes through processUrl, a protected method, so a subclass can rewrite it
        // before loading.
        String url = processUrl(params.url);
        webView.loadUrl(url);
    }

    protected String processUrl(String url) {
        int index_ = url.indexOf('?');
        int indexJing = url.indexOf('#');

        if (index_ != -1 && indexJing != -1 && indexJing < index_) {
            if (url.contains("#/")) {
                // String.replace treats "$$" literally, not as a regex replacement pattern, so the
                // placeholder round-trips exactly.
                url = url.replace("#/", "$$");
            }

            url = unwrapUrl(url);

            if (url.contains("$$")) {
                url = url.replace("$$", "#/");
            }
        } else if (indexJing != -1) {
            String jing = url.substring(indexJing);
            String urlPre = url.substring(0, indexJing);
            url = unwrapUrl(urlPre);
            url += jing;
        } else {
            url = unwrapUrl(url);
        }

        return url;
    }

    // The URL is currently passed through unchanged.
    private String unwrapUrl(String url) {
        return url;
    }

    /**
     * Picks the ticket by priority. The explicit params.ticket comes first, then the ticket cached
     * by DidipayHttpManager, then the token from DidipayVerifyHttpManager. All three may be empty,
     * leaving ticket empty or null.
     */
    private void resolveTicket() {
        if (!TextUtils.isEmpty(params.ticket)) {
            ticket = params.ticket;
            return;
        }

        ticket = DidipayHttpManager.getInstance().getTicket();
        if (TextUtils.isEmpty(ticket)) {
            ticket = DidipayVerifyHttpManager.getInstance().getToken();
        }
    }

    /**
     * Looks up the module instance that the web view created for the exported class. Every
     * addFunction call goes through this lookup, not a cached reference.
     */
    private DidipayBridgeModule getBridgeModule() {
        return (DidipayBridgeModule) webView.getExportModuleInstance(DidipayBridgeModule.class);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * When the page registered willTaken=1 and its callback exists, the page receives status 0 and
     * the activity stays open, leaving the page to close itself through closeWebView. Otherwise
     * the web history is walked back first, and the activity finishes only at the first page or
     * when webView is null.
     */
    public void handleBack() {
        if (willTaken) {
            if (backListenerFunction != null && backListenerFunction.getCallback() != null) {
                backListenerFunction.getCallback().onCallBack(0);
            } else {
                finish();
            }
        } else {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * Forwards an outcome to the SDK callback. When none is set, it only logs the code, message
     * and extra map as Gson JSON. Callers that also call setResult still deliver the outcome to
     * the launching activity.
     */
    private void notifyCompletion(DDPSDKCode code, String msg, Map extra) {
        if (completionCallBack != null) {
            completionCallBack.onComplete(code, msg, extra);
        } else {
            String json = new Gson().toJson(extra);
            LoggerFactory.getLogger("DidipayWebActivity").info("onCompleteCallback  completionCallBack is null ," + "code=" + code + " ,message=" + msg + " ,otherInfoStr=" + json);
        }
    }


    /**
     * Returns true for any non-empty string beginning with "http", which also covers "https" URLs.
     * Null or empty input returns false.
     */
    private boolean isHttpUrl(String url){
        if(!TextUtils.isEmpty(url)){
            return url.startsWith("http") || url.startsWith("https");
        }
        return false;
    }

    /**
     * Handles the return from the host web page that openThirdpartH5Page opened, without checking
     * requestCode. Success requires RESULT_OK, non-null data and a "close_page_code" extra of
     * 10001, and then sends the "result_data" string as data. Every other case replies with fail.
     * With no pending page call, sendResult drops the reply.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DidipayCallbackFunction callbackFunction = null;
        if(thirdpartFunction == null){
            callbackFunction = null;
        }else{
            callbackFunction = thirdpartFunction.getCallback();
        }
        if (resultCode == RESULT_OK) {
            if (data == null) {
                sendResult(DDPSDKCode.DDPSDKCodeFail, getResources().getString(R.string.didipay_result_fail), null, callbackFunction);
                return;
            }
            int pageCode = data.getIntExtra("close_page_code", 0);
            if (pageCode == 10001) {
                String info = data.getStringExtra("result_data");
                sendResult(DDPSDKCode.DDPSDKCodeSuccess, getResources().getString(R.string.didipay_result_success), info, callbackFunction);
            } else {
                sendResult(DDPSDKCode.DDPSDKCodeFail, getResources().getString(R.string.didipay_result_fail), null, callbackFunction);
            }
        } else {
            sendResult(DDPSDKCode.DDPSDKCodeFail, getResources().getString(R.string.didipay_result_fail), null, callbackFunction);
        }
    }

    /**
     * overridePendingTransition takes effect only when called right after super.finish, so the
     * close animation follows it. A cancel is reported only if the callback has not already been
     * called, so handlers that reported an outcome and then finish do not get a second report.
     */
    @Override
    public void finish() {
        super.finish();
        applyCloseAnimation();
        if (completionCallBack != null && !completionCallBack.called()) {
            completionCallBack.onComplete(DDPSDKCode.DDPSDKCodeCancel, getResources().getString(R.string.didipay_result_cancel), null);
        }
    }

    /**
     * Mirrors applyOpenAnimation with the exit transitions, using the same "presentMode" default
     * of "1", so a page that slid in from the bottom also slides out downward.
     */
    private void applyCloseAnimation() {
        if (params != null && params.extInfo != null) {
            String presentMode = params.extInfo.get("presentMode");
            if (TextUtils.isEmpty(presentMode)) {
                presentMode = "1";
            }
            switch (presentMode) {
                case "0":
                    // present mode
                    overridePendingTransition(0, R.anim.didipay_anim_bottom_out);
                    break;
                case "1":
                    // push mode
                    overridePendingTransition(0, R.anim.didipay_anim_right_out);
                    break;
                case "2":
                    // alter mode
                    overridePendingTransition(0, 0);
                    break;
            }
        }
    }

    /**
     * Clears both the local reference and the one held by DidipayPageSDK, so the next page starts
     * without this page's callback. It also publishes false on "didipay_event_screen_shot".
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        completionCallBack = null;
        DidipayPageSDK.clearCallBack();
        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", Boolean.valueOf(false));
    }

    /**
     * Builds the {code, msg, data} reply used by the page-facing callbacks and always sends status
     * 1. Passing null data removes the key in org.json, so the page sees no "data" field rather
     * than null. Without a callback, the reply is discarded.
     */
    private void sendResult(DDPSDKCode code, String msg, Object data, DidipayCallbackFunction callbackFunction) {
        JSONObject resp = new JSONObject();
        try {
            resp.put("code", code.getCode());
            resp.put("msg", msg);
            resp.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (callbackFunction != null) {
            callbackFunction.onCallBack(1, resp);
        }
    }

    /**
     * Maps the page's bind-card outcome: result 0 is cancel, 1 is success (except fail on a
     * SIGNCARD page), 2 is success, 3 is fail and anything else is unknown. A missing "result"
     * reads as 0, meaning cancel. The activity always finishes.
     */
    class BindCardCallbackFunction extends DidipayBridgeModule.JsFunction {
        @Override
        public JSONObject execute(JSONObject jsonObject) {
            DidipayLog.d("BindCardFunction jsonObject: " + jsonObject);
            if (jsonObject == null) {
                return null;
            }
            int result = jsonObject.optInt("result");
            String msg = jsonObject.optString("msg");
            // With a completion callback, the outcome goes only there, and the method returns
            // before any setResult call. The setResult branch below runs only when no callback
            // exists.
            if (completionCallBack != null) {
                if (result == 0) {
                    completionCallBack.onComplete(DDPSDKCode.DDPSDKCodeCancel, msg, null);
                } else if (result == 1) {
                    if(params.pageType == PageType.SIGNCARD){
                        completionCallBack.onComplete(DDPSDKCode.DDPSDKCodeFail, msg, null);
                    }else{
                        completionCallBack.onComplete(DDPSDKCode.DDPSDKCodeSuccess, msg, null);
                    }
                } else if (result == 2) {
                    completionCallBack.onComplete(DDPSDKCode.DDPSDKCodeSuccess, msg, null);
                } else if (result == 3) {
                    completionCallBack.onComplete(DDPSDKCode.DDPSDKCodeFail, msg, null);
                } else {
                    completionCallBack.onComplete(DDPSDKCode.DDPSDKCodeUnknow, msg, null);
                }
                finish();
                return null;
            }
            // These setResult codes follow the same mapping: 131073 for cancel, 131074 for
            // success, 131075 for fail and 131076 for unknown. For example, result 1 on a SIGNCARD
            // page gives 131075.
            if (result == 0) {
                setResult(131073);
            } else if (result == 1) {
                if(params.pageType == PageType.SIGNCARD){
                    setResult(131075);
                }else{
                    setResult(131074);
                }
            } else if (result == 2) {
                setResult(131074);
            } else if (result == 3) {
                setResult(131075);
            } else {
                setResult(131076);
            }
            finish();
            return null;
        }
    }

    /**
     * Stores whether the page wants back presses. Only willTaken 1 enables it, and 0, any other
     * number or a missing key disables it. The callback saved by this call is the one handleBack
     * later invokes with status 0.
     */
    class BackListenerFunction extends DidipayBridgeModule.JsFunction {

        @Override
        public JSONObject execute(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            int willTake = jsonObject.optInt("willTaken");
            if (willTake == 1) {
                willTaken = true;
            } else {
                willTaken = false;
            }
            return null;
        }
    }

    /**
     * Reports the set- or forgot-password outcome twice: through setResult with the sessionId
     * extra and through notifyCompletion with {"sessionId"}. The mapping differs from bind card: 0
     * is cancel, 1 success, 2 fail and other values unknown. sessionId is "" when "info" is
     * absent.
     */
    class ForgetPwdCallbackFunction extends DidipayBridgeModule.JsFunction {
        @Override
        public JSONObject execute(JSONObject jsonObject) {
            LoggerFactory.getLogger("DidipayWebActivity").info("ForgotPsdFunction jsonObject: " + jsonObject);
            if (jsonObject == null) {
                return null;
            }

            int result = jsonObject.optInt("result");
            String msg = jsonObject.optString("msg");
            JSONObject infoObject = jsonObject.optJSONObject("info");
            String sessionId = "";
            if (infoObject != null) {
                sessionId = infoObject.optString("sessionId");
            }
            Map extra = new HashMap();
            extra.put("sessionId", sessionId);

            Intent data = new Intent();
            data.putExtra("sessionId", sessionId);
            // For example, {"result":1,"info":{"sessionId":"s"}} sets result 131074 with sessionId
            // "s" and reports success. The activity then finishes, and finish sees the callback
            // already called.
            if (result == 0) {
                setResult(131073, data);
                notifyCompletion(DDPSDKCode.DDPSDKCodeCancel, msg, extra);
            } else if (result == 1) {
                setResult(131074, data);
                notifyCompletion(DDPSDKCode.DDPSDKCodeSuccess, msg, extra);
            } else if (result == 2) {
                setResult(131075, data);
                notifyCompletion(DDPSDKCode.DDPSDKCodeFail, msg, extra);
            } else {
                setResult(131076, data);
                notifyCompletion(DDPSDKCode.DDPSDKCodeUnknow, msg, extra);
            }
            LoggerFactory.getLogger("DidipayWebActivity").info("ForgotPsdFunction DidipayWebActivity.this.finish(), jsonObject=" + jsonObject);
            finish();
            return null;
        }
    }

    /**
     * Both flags act on the same title back control. The control is clickable only when neither
     * backDisabled nor closeDisabled equals 1. For example, back=1 and close=0 leaves it disabled,
     * because the second branch is skipped when backDisabled is 1. Missing flags read as 0.
     */
    class SetUserinterfaceDisabledFunction extends DidipayBridgeModule.JsFunction {
        @Override
        public JSONObject execute(JSONObject jsonObject) {
            DidipayLog.d("SetTitleFunction jsonObject: " + jsonObject);
            if (jsonObject == null) {
                return null;
            }
            int backDisabled = jsonObject.optInt("backDisabled");
            int closeDisabled = jsonObject.optInt("closeDisabled");
            String msg = jsonObject.optString("msg");
            if (backDisabled == 1) {
                titleBackView.setClickable(false);
            } else {
                titleBackView.setClickable(true);
            }

            if (closeDisabled == 1) {
                titleBackView.setClickable(false);
            } else if (backDisabled != 1) {
                titleBackView.setClickable(true);
            }
            return null;
        }
    }

    /**
     * String concatenation turns any JSON value, such as a number or a boolean, into text before
     * it is shown as the title.
     */
    class SetWebTitleFunction extends DidipayBridgeModule.JsFunction {
        @Override
        public JSONObject execute(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            titleText.setText("" + jsonObject.opt("title"));
            return null;
        }
    }

    /**
     * Gathers device data, version data, phone, city and ticket for the page. Risk parameters are
     * merged last, so a risk key with the same name replaces an earlier field. Any exception stops
     * filling, and the partial object is still returned.
     */
    class GetNativeDataFunction extends DidipayBridgeModule.JsFunction {
        @Override
        public JSONObject execute(JSONObject object) {
            JSONObject returnJson = new JSONObject();
            try {
                returnJson.put("sdk_version", "0.5.7");
                returnJson.put("os_version", SafeCollector.getOsVersion(DidipayWebActivity.this));
                returnJson.put("bundle_version", SafeCollector.getVersionName(DidipayWebActivity.this));
                returnJson.put("device_mode", SafeCollector.getModel(DidipayWebActivity.this));
                returnJson.put("x-ddfp", DidipayUtils.getDdfp(DidipayWebActivity.this));

                returnJson.put("phone", DidipayUtils.getPhone());

                // Re-fetches bizParam from DidipayAPI here rather than using the field that
                // initBizParam set, so city_id reflects the current value.
                IBizParam bizParam = DidipayAPI.getBizParam();
                if (bizParam != null) {
                    returnJson.put("city_id", bizParam.cityId());
                }
                returnJson.put("ticket", ticket);
                Map<String, String> riskData = DidipayRiskUtil.getRiskParams(DidipayWebActivity.this);
                for (Map.Entry<String, String> map : riskData.entrySet()) {
                    returnJson.put(map.getKey(), map.getValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            DidipayLog.d("GetNativeDataFuncticoon returnJson: " + returnJson.toString());
            return returnJson;
        }
    }

    /**
     * A subset of getNativeData that returns only device and version fields, without phone,
     * ticket, city or risk data.
     */
    class GetSystemInfoFunction extends DidipayBridgeModule.JsFunction {
        @Override
        public JSONObject execute(JSONObject object) {
            JSONObject returnJson = new JSONObject();
            try {
                returnJson.put("device_mode", SafeCollector.getModel(DidipayWebActivity.this));
                returnJson.put("bundle_version", SafeCollector.getVersionName(DidipayWebActivity.this));
                returnJson.put("sdk_version", "0.5.7");
                returnJson.put("os_version", SafeCollector.getOsVersion(DidipayWebActivity.this));
                //x-ddfp
                returnJson.put("x-ddfp", DidipayUtils.getDdfp(DidipayWebActivity.this));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return returnJson;
        }
    }

    /**
     * Returns {"city_id": ...} when bizParam was found in onCreate, otherwise an empty object.
     */
    class GetLocationInfoFunction extends DidipayBridgeModule.JsFunction {
        @Override
        public JSONObject execute(JSONObject object) {
            JSONObject returnJson = new JSONObject();
            if (bizParam != null) {
                try {
                    returnJson.put("city_id", bizParam.cityId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return returnJson;
        }
    }

    /**
     * ticket is always included, even when null or empty, in which case org.json drops the key.
     * phone is added only when bizParam exists, although its value comes from DidipayUtils.
     */
    class GetUserInfoFunction extends DidipayBridgeModule.JsFunction {
        @Override
        public JSONObject execute(JSONObject object) {
            JSONObject returnJson = new JSONObject();
            try {
                returnJson.put("ticket", ticket);
                if (bizParam != null) {
                    returnJson.put("phone", DidipayUtils.getPhone());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return returnJson;
        }
    }

    /**
     * Initializes DiFace on every call, then starts recognition with the page's bizCode and
     * sessionId and with ticket as the token. Returns null at once. The page gets status 1 later,
     * with {"result":{faceResultCode, resultMessage, sessionId}}, or {} when the result or its
     * code is missing.
     */
    class FaceRecognizeFunction extends DidipayBridgeModule.JsFunction {
        @Override
        public JSONObject execute(JSONObject object) {
            if (object == null) {
                return null;
            }
            DiFace.initialize(new DiFaceConfig.Builder()
                    .setContext(DidipayWebActivity.this)
                    .setDebug(false)
                    .build()
            );
            int bizCode = object.optInt("bizCode");
            String sessionId = object.optString("sessionId");
            DiFaceParam diFaceParam = new DiFaceParam();
            diFaceParam.setBizCode(bizCode);
            diFaceParam.setToken(ticket);
            diFaceParam.setSessionId(sessionId);
            // Sends an empty JSON object "{}" as the extra string.
            diFaceParam.setExtra(new JSONObject().toString());

            final JSONObject returnObj = new JSONObject();
            DiFace.startFaceRecognition(diFaceParam, new DiFace.FaceCallback() {
                @Override
                public void onResult(DiFaceResult diFaceResult) {
                    if (diFaceResult != null && diFaceResult.resultCode != null) {
                        try {
                            final JSONObject resultJson = new JSONObject();
                            resultJson.put("faceResultCode", diFaceResult.resultCode.getCode());
                            resultJson.put("resultMessage", diFaceResult.resultCode.getMessage());
                            resultJson.put("sessionId", diFaceResult.getSessionId());
                            returnObj.put("result", resultJson);
                            // If building the result throws, the exception is only printed and the
                            // page receives no reply.
                            getCallback().onCallBack(1, returnObj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        getCallback().onCallBack(1, returnObj);
                    }
                }
            });
            return null;
        }
    }

    /**
     * Initializes ResourceManager and opens FusionWebActivity with the "url" field, which is ""
     * when absent. It never replies to the page, and any exception is printed and ignored.
     */
    class OpenContainerWebViewFunction extends DidipayBridgeModule.JsFunction {
        @Override
        public JSONObject execute(JSONObject object) {
            if (object == null) {
                return null;
            }

            try {
                ResourceManager.init(DidipayWebActivity.this);
                //openContainerWebView
                String url = object.optString("url");
                Intent intent = new Intent(DidipayWebActivity.this, FusionWebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Forwards the page's password-verification outcome to the completion callback, with the
     * "info" array converted through DidipayTransUtil.getExtInfo. Only result 0, 1 and 2 are
     * reported. Other values, or a missing callback, do nothing, and the activity stays open.
     */
    class VerifyPayPwdCallbackFunction extends DidipayBridgeModule.JsFunction {
        @Override
        public JSONObject execute(JSONObject object) {
            if (object == null) {
                return null;
            }
            int result = object.optInt("result");
            String msg = object.optString("msg");
            JSONArray infoArray = object.optJSONArray("info");
            Map<String, String> info = null;
            if (infoArray != null) {
                info = DidipayTransUtil.getExtInfo(infoArray.toString());
            }
            if (completionCallBack != null) {
                if (result == 0) {
                    completionCallBack.onComplete(DDPSDKCode.DDPSDKCodeCancel, msg, info);
                } else if (result == 1) {
                    completionCallBack.onComplete(DDPSDKCode.DDPSDKCodeSuccess, msg, info);
                } else if (result == 2) {
                    completionCallBack.onComplete(DDPSDKCode.DDPSDKCodeFail, msg, info);
                }
            }
            return null;
        }
    }

    /**
     * Closes the page and reports the page's code. Here 1 is cancel or 131073, 2 is success or
     * 131074, 3 is fail or 131075, and 0 or any other value is unknown or 131076. For example,
     * code 2 with data {"k":"v"} sets 131074 with extraData "{"k":"v"}" when no callback exists.
     * finish runs even for a null argument.
     */
    class CloseWebViewFunction extends DidipayBridgeModule.JsFunction {
        @Override
        public JSONObject execute(JSONObject object) {
            if (object != null) {
                int resultCode = object.optInt("code");
                String msg = object.optString("msg");
                JSONObject data = object.optJSONObject("data");
                if (completionCallBack != null) {
                    completionCallBack.onComplete(toSdkCode(resultCode), msg, DidipayTransUtil.getExtInfo(data));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("extraData", data == null ? null : data.toString());
                    if (resultCode == 0) {
                        setResult(131076, intent);
                    } else if (resultCode == 1) {
                        setResult(131073, intent);
                    } else if (resultCode == 2) {
                        setResult(131074, intent);
                    } else if (resultCode == 3) {
                        setResult(131075, intent);
                    } else {
                        setResult(131076, intent);
                    }
                }
            }
            finish();
            return null;
        }

        /**
         * Follows the same 1/2/3 numbering as the setResult branch above. This is offset by one
         * from the bind-card mapping, where 0 means cancel.
         */
        private DDPSDKCode toSdkCode(int code) {
            if (code == 1) {
                return DDPSDKCode.DDPSDKCodeCancel;
            } else if (code == 2) {
                return DDPSDKCode.DDPSDKCodeSuccess;
            } else if (code == 3) {
                return DDPSDKCode.DDPSDKCodeFail;
            }
            return DDPSDKCode.DDPSDKCodeUnknow;
        }

    }

    /**
     * Opens the native password page with ticket and the page's usageScene and extInfo. The reply
     * reaches the page through sendResult when that page completes, with the extra map wrapped as
     * a JSONObject. A null argument does nothing and never replies.
     */
    class VerifyPayPasswordFunction extends DidipayBridgeModule.JsFunction {
        @Override
        public JSONObject execute(JSONObject object) {
            if (object != null) {
                int usageScene = object.optInt("usageScene");
                JSONObject extInfo = object.optJSONObject("extInfo");
                DDPSDKVerifyPwdPageParams verifyPwdPageParams = new DDPSDKVerifyPwdPageParams();
                verifyPwdPageParams.token = ticket;
                verifyPwdPageParams.extInfo = DidipayTransUtil.getExtInfo(extInfo);
                verifyPwdPageParams.usageScene = usageScene;

                DidipayPageSDK.verifyPwdNativeWithParams(DidipayWebActivity.this, verifyPwdPageParams, new DidipayPageSDK.CompletionCallBack() {
                    @Override
                    public void onComplete(DDPSDKCode code, String msg, Map extra) {
                        JSONObject info = extra != null ? new JSONObject(extra) : null;
                        sendResult(code, msg, info, getCallback());
                    }
                });
            }

            return null;
        }
    }

    class OpenThirdpartH5PageFunction extends DidipayBridgeModule.JsFunction {
        @Override
        public JSONObject execute(JSONObject object) {
            if (object != null) {
                String url = object.optString("URL");
                JSONObject query = object.optJSONObject("query");
                String property = DidipayTransUtil.getQueryParam(query);
                if(!TextUtils.isEmpty(property)){
                    if(url.contains("?")){
                        url += property;
                    }else {
                        url += "?" + property;
                    }
                }
                // closeDiDiPay: whether to close this page after handing the URL to the host
                boolean closeDiDiPay = object.optBoolean("closeDiDiPay", false);
                // A missing "URL" reads as "", which fails this check, so the page gets an
                // immediate unknown reply. A non-http URL does the same.
                if(!TextUtils.isEmpty(url) && isHttpUrl(url)){
                    DidipayPageSDK.WebViewListener listener = DidipayPageSDK.getWebListener();
                    if(listener != null){
                        WebViewModel webViewModel = new WebViewModel();
                        webViewModel.setUrl(url);
                        // These values must match onActivityResult, which reads the
                        // "close_page_code" extra, compares it with 10001 and takes the
                        // "result_data" string.
                        webViewModel.setRequestCode(10000);
                        webViewModel.setResultCode(10001);
                        webViewModel.setParamKey("result_data");
                        webViewModel.setClosePageCode("close_page_code");
                        webViewModel.setContext(DidipayWebActivity.this);
                        listener.callWebView(webViewModel);
                    }else{
                        sendResult(DDPSDKCode.DDPSDKCodeFail,getResources().getString(R.string.didipay_result_fail), null, getCallback());
                    }
                    // Finishing right after the hand-off runs finish, which reports a cancel if
                    // nothing was reported yet.
                    if(closeDiDiPay){
                        finish();
                    }
                }else{
                    sendResult(DDPSDKCode.DDPSDKCodeUnknow,getResources().getString(R.string.didipay_result_unknow), null, getCallback());
                }
            }
            return null;
        }
    }

    /**
     * Routes the URL by "target". "self" loads it in this web view with no reply. "native" fires
     * ACTION_VIEW and replies success at once. Any other value opens another SDK web page with the
     * title and presentMode (default 1), replying when that page completes. An empty URL does
     * nothing.
     */
    class OpenNativeWebPageFunction extends DidipayBridgeModule.JsFunction {
        @Override
        public JSONObject execute(JSONObject object) {
            if (object != null) {
                String target = object.optString("target");
                String url = object.optString("url");
                String title = object.optString("title");
                int presentMode = object.optInt("presentMode", 1);
                if (!TextUtils.isEmpty(url)) {
                    if (target == null) {
                        target = "";
                    }
                    switch (target) {
                        case "self": {
                            webView.loadUrl(url);
                            break;
                        }
                        case "native":
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            startActivity(intent);
                            sendResult(DDPSDKCode.DDPSDKCodeSuccess, getResources().getString(R.string.didipay_result_success), null, getCallback());
                            break;
                        default:
                            // This local map shadows the params field inside this branch only.
                            Map<String, String> params = new HashMap<>();
                            params.put("presentMode", String.valueOf(presentMode));
                            params.put("title", title);
                            DidipayPageSDK.openNativeWeb(DidipayWebActivity.this, url, ticket, params, new DidipayPageSDK.CompletionCallBack() {
                                @Override
                                public void onComplete(DDPSDKCode code, String msg, Map otherInfo) {
                                    JSONObject info = otherInfo == null ? null : new JSONObject(otherInfo);
                                    sendResult(code, msg, info, getCallback());
                                }
                            });
                            break;

                    }
                }
            }
            return null;
        }
    }

    /**
     * Replaces the right-side buttons. An entry without both an icon and text is skipped, so the
     * index reported on a tap is its position among the added buttons. For example, [{},
     * {"text":"A"}] gives "A" index 0. Taps use status 0, so the same callback can fire many
     * times.
     */
    class SetRightButtonsFunction extends DidipayBridgeModule.JsFunction {
        @Override
        public JSONObject execute(JSONObject object) {
            if (object == null) {
                return null;
            }
            // Old buttons are removed before parsing, so a malformed list leaves only the buttons
            // added before the failing entry.
            rightButtonLayout.removeAllViews();
            try {
                JSONArray buttons = object.optJSONArray("buttons");
                if (buttons != null && buttons.length() > 0) {
                    for (int i = 0; i < buttons.length(); i++) {
                        // a button needs at least an icon or a text
                        JSONObject button = buttons.getJSONObject(i);
                        String imgStr = button.optString("icon");
                        String title = button.optString("text");
                        String textColor = button.optString("textColor");
                        if (TextUtils.isEmpty(imgStr) && TextUtils.isEmpty(title)) {
                            continue;
                        }
                        RightButton rightButton = new RightButton(DidipayWebActivity.this);
                        rightButton.setContent(imgStr, title);
                        rightButton.setTextColor(textColor);
                        rightButtonLayout.addView(rightButton);
                        rightButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // report the clicked button's index to js
                                if (getCallback() != null) {
                                    try {
                                        JSONObject obj = new JSONObject();
                                        obj.put("index", rightButtonLayout.indexOfChild(v));
                                        getCallback().onCallBack(0, obj);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Creates a new BankCardOcr and initializes it asynchronously. The reply is posted through
     * HandlerUtil with {"result":1} when ocr.isReady() and 0 otherwise. The hasSuccess flag is not
     * consulted. A reply is sent even if building the JSON fails.
     */
    class OcrSupportFunction extends DidipayBridgeModule.JsFunction {
        @Override
        public JSONObject execute(JSONObject object) {
            final BankCardOcr ocr = new BankCardOcr(getApplicationContext());
            ocr.init(false, new AoeClient.ReadyListener() {
                @Override
                public void onReady(final boolean hasSuccess) {
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject data = new JSONObject();
                            try {
                                data.put("result", ocr.isReady() ? 1 : 0);
                                getCallback().onCallBack(1, data);
                            } catch (Exception e) {
                                getCallback().onCallBack(1, data);
                            }
                        }
                    });
                }
            });
            return null;
        }
    }


    /**
     * Installs the scan callback on the shared DidiCardScanner before starting the scan, so the
     * result cannot arrive before a handler exists. Each call replaces any previous callback.
     * resultCode 0 replies success with card number and expiry, 1 replies cancel and others reply
     * fail.
     */
    class OcrRecognizeBankCardFunction extends DidipayBridgeModule.JsFunction {
        @Override
        public JSONObject execute(JSONObject object) {
            // cardHolderName is passed to the scanner, and is null when the page sends no
            // argument.
            String name = null;
            if (object != null) {
                name = object.optString("cardHolderName");

            }
            DidiCardScanner.getInstance().setScanCallback(new ScanCallback() {
                @Override
                public void onScanResult(CardScanResult cardScanResult) {
                    DidipayCallbackFunction callbackFunction = getCallback();
                    if (callbackFunction == null || cardScanResult == null) {
                        return;
                    }
                    if (cardScanResult.resultCode == 0) {
                        JSONObject card = new JSONObject();
                        try {
                            card.put("cardNumber", cardScanResult.cardNumber);
                            card.put("expiryMonth", cardScanResult.expiryMonth);
                            card.put("expiryYear", cardScanResult.expiryYear);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        sendResult(DDPSDKCode.DDPSDKCodeSuccess, getResources().getString(R.string.didipay_result_success), card, callbackFunction);
                    } else if (cardScanResult.resultCode == 1) {
                        sendResult(DDPSDKCode.DDPSDKCodeCancel, getResources().getString(R.string.didipay_result_cancel), null, callbackFunction);
                    } else {
                        sendResult(DDPSDKCode.DDPSDKCodeFail, getResources().getString(R.string.didipay_result_fail), null, callbackFunction);
                    }
                }
            });
            DidiCardScanner.getInstance().scan(DidipayWebActivity.this, name);
            return null;
        }
    }

    /**
     * Asks DidiPayPermissionUtil to request the OCR permission and passes its result object to the
     * page unchanged, with status 1.
     */
    class RequestOcrPermissionFunction extends DidipayBridgeModule.JsFunction {
        @Override
        public JSONObject execute(JSONObject object) {
            DidiPayPermissionUtil.requestOcrPermission(DidipayWebActivity.this, new DidiPayPermissionUtil.PermissionCallback() {
                @Override
                public void onRequestPermissionsResult(JSONObject result) {
                    getCallback().onCallBack(1, result);
                }
            });
            return null;
        }
    }

    /**
     * Checks the OCR permission without requesting it. The util's result object goes to the page
     * unchanged and is also logged.
     */
    class HasOcrPermissionFunction extends DidipayBridgeModule.JsFunction {
        @Override
        public JSONObject execute(JSONObject object) {
            DidiPayPermissionUtil.hasOcrPermission(DidipayWebActivity.this, new DidiPayPermissionUtil.PermissionCallback() {
                @Override
                public void onRequestPermissionsResult(JSONObject result) {
                    getCallback().onCallBack(1, result);
                    Log.d("DidipayWebActivity", result.toString());
                }
            });
            return null;
        }
    }

    /**
     * Checks only the camera permission synchronously, but still answers through the callback as
     * {"enabled": true|false} and returns null, like the asynchronous functions.
     */
    @Deprecated
    class HasPermissionsFunction extends DidipayBridgeModule.JsFunction {
        @Override
        public JSONObject execute(JSONObject object) {
            boolean hasPermission = PermissionChecker.hasPermissions(DidipayWebActivity.this, new String[]{Manifest.permission.CAMERA});
            JSONObject data = new JSONObject();
            try {
                data.put("enabled", hasPermission);
            } catch (Exception e) {
                e.printStackTrace();
            }
            getCallback().onCallBack(1, data);
            return null;
        }
    }

    /**
     * Answers whether a bridge name is listed in supportedBridges. For example,
     * {"bridgeName":"setWebTitle"} gives {"result":true}. A missing key or a null argument makes
     * getString throw or dereference null, which is caught, so the reply becomes {"result":false}.
     */
    class IsSupportFunction extends DidipayBridgeModule.JsFunction {

        @Override
        public JSONObject execute(JSONObject jsonObject) {
            JSONObject returnJson = new JSONObject();
            try {
                String jsFunctionName = jsonObject.getString("bridgeName");
                returnJson.put("result", supportedBridges.keySet().contains(jsFunctionName));
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    returnJson.put("result", false);
                } catch (JSONException ez) {
                    ez.printStackTrace();
                }

            }
            return returnJson;
        }
    }

    /**
     * Returns {"result": {name: true, ...}} with one entry per name in supportedBridges.
     */
    class GetAllSupportFunction extends DidipayBridgeModule.JsFunction {

        @Override
        public JSONObject execute(JSONObject jsonObject) {
            JSONObject returnJson = new JSONObject();
            try {
                returnJson.put("result", new JSONObject(supportedBridges));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return returnJson;
        }
    }

    // Returns a half-size PNG screenshot of the web view as Base64.
    class ScreenshotFunction extends DidipayBridgeModule.JsFunction {

        @Override
        public JSONObject execute(JSONObject jsonObject) {
            JSONObject returnJson = new JSONObject();
            try {
                // Integer division halves each side, and the canvas is scaled by 0.5 so the full
                // view fits. For example, 1080x1920 becomes 540x960. RGB_565 stores 2 bytes per
                // pixel and drops alpha. A view not yet laid out has width 0, createBitmap throws,
                // and the reply is empty.
                Bitmap bitmap = Bitmap.createBitmap(webView.getWidth() / 2, webView.getHeight() / 2, Bitmap.Config.RGB_565);
                Canvas canvasTemp = new Canvas(bitmap);
                canvasTemp.scale(0.5f, 0.5f);
                webView.draw(canvasTemp);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                returnJson.put("screenshotBase64", Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The reply is sent even after a failure, carrying whatever fields were set before the
            // exception.
            getCallback().onCallBack(1, returnJson);

            return null;
        }
    }

    /**
     * Starts with installStatus 0 and sets 1 only when getPackageInfo finds the "cmb.pb" package.
     * A missing package throws NameNotFoundException, which is caught, leaving 0. The answer goes
     * through the callback with status 1.
     */
    class InstalledCMBAppFunction extends DidipayBridgeModule.JsFunction {
        @Override
        public JSONObject execute(JSONObject object) {
            JSONObject returnJson = new JSONObject();
            try {
                returnJson.put("installStatus", 0);
                PackageInfo packageInfo = getPackageManager().getPackageInfo("cmb.pb", 0);
                if (packageInfo != null) {
                    returnJson.put("installStatus", 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            getCallback().onCallBack(1, returnJson);
            return null;
        }
    }
}
