/*
 * Web pages call into this module by name, and most handlers pass their JSON arguments and
 * callback unchanged to a feature module fetched with require. The behaviour therefore lives in
 * OrderModule, PageModule, LoginModule, NavModule, PayModule and the other modules. Many
 * annotations list several aliases, so camelCase, snake_case and older names all reach the same
 * Java method. callHandler is a generic entry that resolves a method name at run time. The
 * recording and voice handlers drive the container's HybridPlugin directly. The zc_ handlers work
 * on the activity, the session, the clipboard or a local broadcast themselves, instead of
 * delegating.
 */
package com.didichuxing.driver.sdk.hybrid.module;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.onehybrid.container.HybridContainer;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.ExportModuleInfo;
import com.didi.onehybrid.jsbridge.JsInterface;
import com.didi.sdk.util.ToastHelper;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.app.ActivityLifecycleFacade;
import com.didichuxing.driver.sdk.app.RouteIntentFacade;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.hybrid.HybridPlugin;
import com.didichuxing.driver.sdk.hybrid.HybridRoute;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.widget.dialog.ConfirmDialog;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@HybridRoute(path = JavaScriptBridgeModule.MODULE_DEFAULT)
public class JavaScriptBridgeModule extends AbstractHybridModule {
    /**
     * This value is both the route path in the class annotation and the key callHandler uses to
     * find this module's export table, so renaming it changes both at once.
     */
    static final String MODULE_DEFAULT = "DidiBridgeAdapter";

    public JavaScriptBridgeModule(HybridContainer hybridContainer) {
        super(hybridContainer);
    }

    @JsInterface(value = "callHandler")
    public Object callHandler(String method,JSONObject params,CallbackFunction callback) {
        // The export table is looked up under this module's own route name. A method name exported
        // here is invoked on the registered target with the caller's params and callback, and
        // whatever that invocation returns goes back to the page.
        ExportModuleInfo handlerInfo=getHybridContainer().getWebView().getJavascriptBridge().getExportModuleInfo(MODULE_DEFAULT);
        if (handlerInfo != null) {
            Method m = handlerInfo.getTargetMethod(method);

            if (m != null) {
                return invoke(handlerInfo.getTarget(),m,params,callback);
            }
        }
        // This fallback runs when no export table is registered under MODULE_DEFAULT or when the
        // table has no method for the given name. The inherited name-based invoke then handles the
        // call.
        return invoke(method,params,callback);
    }

    /**
     * Every handler from here to uniPay, except the recording, voice and zc_ handlers, only
     * forwards to the required module. A null json or callback therefore reaches that module
     * untouched, and it decides what happens.
     */
    @JsInterface(value = "checkOrderDetail")
    public void checkOrderDetail(JSONObject json, CallbackFunction callback) {
        require(OrderModule.class).checkOrderDetail(json, callback);
    }

    @JsInterface(value = "orderDetailInfo")
    public void getOrderDetailInfo(JSONObject json,CallbackFunction callback) {
        require(OrderModule.class).getOrderDetailInfo(json, callback);
    }

    @JsInterface(value = "openPage")
    public void openPage(JSONObject json, CallbackFunction callback) {
        require(PageModule.class).openPage(json, callback);
    }

    @JsInterface(value = {"closePage", "page_close"})
    public void closePage(JSONObject json, CallbackFunction callback) {
        // In PageModule this ignores the arguments and finishes the current activity after a 1000
        // ms delay, so the page stays visible for about a second after the call.
        require(PageModule.class).closePage(json, callback);
    }

    @JsInterface(value = "toMainPage")
    public void gotoMainActivity(JSONObject json, CallbackFunction callback) {
        require(PageModule.class).gotoMainPage(json, callback);
    }

    @JsInterface(value = "launchNav")
    public void launchNav(JSONObject json, CallbackFunction callback) {
        require(BusinessModule.class).launchNav(json, callback);
    }

    @JsInterface(value = {"init_entrance","initEntrance"})
    public void initEntrance(JSONObject json, CallbackFunction callback) {
        require(EntranceModule.class).initEntrance(json, callback);
    }

    @JsInterface(value = {"show_entrance","showEntrance"})
    public void showEntrance(JSONObject json, CallbackFunction callback) {
        require(EntranceModule.class).showEntrance(json, callback);
    }

    @JsInterface(value = {"hide_entrance","hideEntrance"})
    public void hideEntrance(JSONObject json, CallbackFunction callback) {
        require(EntranceModule.class).hideEntrance(json, callback);
    }

    @JsInterface(value = {"share_slide_up","shareSlideUp","invokeEntrance","invoke_entrance"})
    public void shareSlideUp(JSONObject json, CallbackFunction callback) {
        require(EntranceModule.class).shareSlideUp(json, callback);
    }

    @JsInterface(value = "photograph")
    public void photograph(JSONObject json, CallbackFunction callback) {
        require(ImageModule.class).photograph(json, callback);
    }

    @JsInterface(value = "resizeImage")
    public void resizeImage(JSONObject json, CallbackFunction callback) {
        require(ImageModule.class).resizeImage(json, callback);
    }

    @JsInterface(value = "chooseImage")
    public void chooseImage(JSONObject json, CallbackFunction callback) {
        require(ImageModule.class).chooseImage(json, callback);
    }

    @JsInterface(value = "getLocationInfo")
    public void getLocationInfo(JSONObject json, CallbackFunction callback) {
        require(InfoModule.class).getLocationInfo(json, callback);
    }

    @JsInterface(value = "getUserInfo")
    public void getUserInfo(JSONObject json, CallbackFunction callback) {
        require(InfoModule.class).getUserInfo(json, callback);
    }

    @JsInterface(value = {"getDeviceMarkInfo", "getSystemInfo"})
    public void getA3Token(JSONObject json, CallbackFunction callback) {
        // The JavaScript names getDeviceMarkInfo and getSystemInfo both map to getA3Token. Callers
        // use the names in the annotation, not the Java method name.
        require(InfoModule.class).getA3Token(json, callback);
    }

    @JsInterface(value = {"readPhoneContact", "getContact"})
    public void getContact(JSONObject json, CallbackFunction callback) {
        require(InfoModule.class).getContact(json, callback);
    }

    @JsInterface(value = "getHydraData")
    public void getHydraData(JSONObject json, CallbackFunction callback) {
        require(InfoModule.class).getHydraData(json, callback);
    }

    @JsInterface(value = "exitLogin")
    public void signOut(JSONObject json, CallbackFunction callback) {
        // LoginModule first saves instance state with a null bundle, then speaks any tts text and
        // logs the event.
        require(LoginModule.class).signOut(json, callback);
    }

    @JsInterface(value = "registSuccess")
    public void registSuccess(JSONObject json, CallbackFunction callback) {
        require(LoginModule.class).registSuccess(json, callback);
    }

    @JsInterface(value = "resetBack")
    public void resetBack(JSONObject json, CallbackFunction callback) {
        require(NavModule.class).resetBack(json, callback);
    }

    @JsInterface(value = "addCornerButton")
    public void addCornerButton(JSONObject json, CallbackFunction callback) {
        require(NavModule.class).addCornerButton(json, callback);
    }

    @JsInterface(value = "requestBackPressedControl")
    public void requestBackPressedControl(JSONObject json, CallbackFunction callback) {
        require(NavModule.class).requestBackPressedControl(json, callback);
    }

    @JsInterface(value = "cancelBackPressedControl")
    public void cancelBackPressedControl(JSONObject json, CallbackFunction callback) {
        require(NavModule.class).cancelBackPressedControl(json, callback);
    }

    @JsInterface(value = {"driverOut", "driver_out"})
    public void startOff(JSONObject json, CallbackFunction callback) {
        // driverOut and driver_out map to startOff, and closeCarRequest maps to endOff. The
        // JavaScript and Java names do not match, so search by the annotation value.
        require(RequestModule.class).startOff(json, callback);
    }

    @JsInterface(value = "closeCarRequest")
    public void endOff(JSONObject json, CallbackFunction callback) {
        require(RequestModule.class).endOff(json, callback);
    }

    @JsInterface(value = "wxPayRequest")
    public void requestWxPay(JSONObject json, CallbackFunction callback) {
        require(RequestModule.class).requestWxPay(json, callback);
    }

    @JsInterface(value = {"callWXShare", "shareWeixinAppmsg", "share_weixin_appmsg", "weixin_appmsg"})
    public void shareToWeChat(JSONObject json, CallbackFunction callback) {
        require(ShareModule.class).shareToWechat(json, callback);
    }

    @JsInterface(value = {"shareSMS", "share_sms"})
    public void shareToSms(JSONObject json, CallbackFunction callback) {
        require(ShareModule.class).shareToSms(json, callback);
    }

    @JsInterface(value = "shareWhatsApp")
    public void shareToWhatsApp(JSONObject json, CallbackFunction callback) {
        require(ShareModule.class).shareToWhatsapp(json, callback);
    }

    @JsInterface(value = "shareFacebook")
    public void shareToFacebook(JSONObject json, CallbackFunction callback) {
        require(ShareModule.class).shareToFacebook(json, callback);
    }

    @JsInterface(value = "shareFBMessenger")
    public void shareToMessenger(JSONObject json, CallbackFunction callback) {
        require(ShareModule.class).shareToMessenger(json, callback);
    }

    @JsInterface(value = "shareTwitter")
    public void shareToTwitter(JSONObject json, CallbackFunction callback) {
        require(ShareModule.class).shareToTwitter(json, callback);
    }

    @JsInterface(value = "shareEmail")
    public void shareToEmail(JSONObject json, CallbackFunction callback) {
        require(ShareModule.class).shareToEmail(json, callback);
    }

    @JsInterface(value = "audio_status")
    public void getAudioStatus(JSONObject jsonObject, CallbackFunction callback) {
    }

    /**
     * 开始录音.
     * @param jsonObject
     * @param callback
     */
    @JsInterface(value = "startRecord")
    public void startRecord(JSONObject jsonObject, CallbackFunction callback) {
        // A null plugin means no plugin is attached to the container, and the call is then ignored
        // without notice. The callback is never invoked on either path.
        HybridPlugin plugin =getHybridContainer().getJsBridge();
        if(plugin!=null){
            // endRecord stops the plugin, so each recording starts it again.
            plugin.start();
            // The message is passed only after start, so the plugin is running when it receives
            // the recording parameters.
            plugin.receiveMessage(jsonObject);
        }
    }

    @JsInterface(value = "endRecord")
    public void stopRecord(JSONObject jsonObject, CallbackFunction callback) {
        HybridPlugin plugin =getHybridContainer().getJsBridge();
        if(plugin!=null){
            // Stopping here is what forces startRecord to call start again before the next
            // recording.
            plugin.stop();
        }
    }

    /**
     * 播放录音数据.
     * @param jsonObject
     * @param callback
     */
    @JsInterface(value = "playVoice")
    public void startPlayVoice(JSONObject jsonObject, CallbackFunction callback) {
        HybridPlugin plugin =getHybridContainer().getJsBridge();
        if(plugin!=null){
            // No start call is made before sendMessage, so playback relies on whatever state the
            // plugin is already in.
            plugin.sendMessage(jsonObject);
        }
    }

    @JsInterface(value = "stopVoice")
    public void stopPlayVoice(JSONObject jsonObject, CallbackFunction callback) {
        HybridPlugin plugin =getHybridContainer().getJsBridge();
        if(plugin!=null){
            // stopVoice calls destroy rather than stop, unlike endRecord.
            plugin.destroy();
        }
    }

    //司机扫码
    @JsInterface(value = "launchScan")
    public void launchQrCodeScanner(JSONObject json, CallbackFunction callback) {
        require(ImageModule.class).launchQrCodeScanner(json,callback);
    }

    /**
     * 设置前后台运行状态监听.
     * @param params
     * @param call
     */
    @JsInterface(value = "viewIsBackground")
    public void isRunningInBackground(JSONObject params, CallbackFunction call) {
       // The JavaScript name viewIsBackground registers a listener through RunningStateModule. It
       // does not return the current state directly.
       require(RunningStateModule.class).setRunningStateChangeListener(params, call);
    }

    @JsInterface(value = "launchIm")
    public void startDriverChat(JSONObject json,CallbackFunction call){
        require(IMModule.class).startDriverChat(json,call);
    }

    @JsInterface(value = "showImEntrance")
    public void showImMessageCount(JSONObject json,CallbackFunction call){
        require(IMModule.class).showImMessageCount(json,call);
    }

    //------------------------------------中专定制-----------------------------------------------
    /**
     * 启动新的H5页面.
     * @param jsonObject
     * @param callback
     */
    @JsInterface(value = "zc_openNewPage")
    public void openSpecialNewPage(JSONObject jsonObject, CallbackFunction callback) {
        // The activity opens only when a url key is present and its value is non-empty. It starts
        // for a result with request code 1. Any exception from reading the url or starting the
        // activity is logged and swallowed, and the callback is never used.
        if(jsonObject!=null&&jsonObject.has("url")){
            try{
                String url=jsonObject.getString("url");
                if(!StringUtils.isEmpty(url)){
                    Activity activity=getActivity();
                    activity.startActivityForResult(RouteIntentFacade.getInstance().getListIntent(activity,url),1);
                }
            }catch (Exception e){
                Logger.getInstance().error(Log.getStackTraceString(e));
            }
        }
    }

    /**
     * 获取用户基本信息.
     * @param jsonObject
     * @param callback
     */
    @JsInterface(value = "zc_getUserInfo")
    public void getSpecialUserInfo(JSONObject jsonObject, CallbackFunction callback) {
        // The four session values are read when the call is made and returned as one JSON object
        // with keys phone, did, token and cityid. The callback must be non-null, because it is
        // called without a check.
        Map<String,Object> result=new HashMap<>();
        result.put("phone", SessionInfoFacade.getInstance().getDriverPhone());
        result.put("did", SessionInfoFacade.getInstance().getDriverIdString());
        result.put("token",SessionInfoFacade.getInstance().getUserToken());
        result.put("cityid",SessionInfoFacade.getInstance().getCityId());
        callback.onCallBack(new JSONObject(result));
    }

    /**
     * 中专专用. 弹出提示框.
     * @param jsonObject
     * @param callback
     */
    @JsInterface(value = "zc_confirm")
    public void showSpecialConfirmDialog(JSONObject jsonObject, final CallbackFunction callback) {
        // A missing title key does nothing at all, while an empty title only logs a warning. Only
        // a non-empty title shows the dialog.
        if(jsonObject!=null&&jsonObject.has("title")){
            String msg=jsonObject.optString("title");
            if(!TextUtils.isEmpty(msg)){
                final ConfirmDialog dialog = new ConfirmDialog(getActivity());
                dialog.show(msg,true, new DialogActionListener() {
                    @Override
                    public void submit() {
                        // Only the confirm button reports back, with the name zc_confirm and an
                        // empty JSON object. Cancel just dismisses the dialog, so the page hears
                        // nothing when the user declines.
                        callback.onCallBack("zc_confirm",new JSONObject());
                        dialog.dismiss();
                    }

                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }
                });
            }else{
                Logger.getInstance().warn("zc_confirm msg NULL");
            }
        }
    }

    /**
     * 中专提示Toast.
     * @param jsonObject
     * @param callback
     */
    @JsInterface(value = "zc_showToast")
    public void showSpecialToast(JSONObject jsonObject, CallbackFunction callback) {
        // A null json or a missing msg key is ignored silently. A present but empty msg logs a
        // warning instead of showing a toast.
        if(jsonObject!=null){
            if(jsonObject.has("msg")){
                String msg=jsonObject.optString("msg");
                if(!TextUtils.isEmpty(msg)){
                    ToastHelper.show(getActivity(),msg);
                }else{
                    Logger.getInstance().warn("zc_showToast msg NULL");
                }
            }
        }
    }

    /**
     * 跳转到登录界面.
     * @param jsonObject
     * @param callback
     */
    @JsInterface(value = "zc_goToLogin")
    public void gotoLogin(JSONObject jsonObject, CallbackFunction callback){
        // This makes the same null-bundle onSaveInstanceState call that LoginModule.signOut makes
        // first. Both login-related handlers go through this lifecycle facade.
        ActivityLifecycleFacade.getInstance().onSaveInstanceState((Bundle) null);
    }

    /**
     * 刷新前一个WebView.
     * @param jsonObject
     * @param callback
     */
    @JsInterface(value = "zc_reloadPrePage")
    public void reloadPreviousPage(JSONObject jsonObject, CallbackFunction callback){
        getHybridContainer().reloadPreviousPage();
    }

    /**
     * 刷新前全部WebView.
     * @param jsonObject
     * @param callback
     */
    @JsInterface(value = "zc_reloadPreAllPage")
    public void reloadPreviousAllPages(JSONObject jsonObject, CallbackFunction callback){
        // The broadcast goes through LocalBroadcastManager, so it stays inside the app process.
        // Only receivers registered for ACTION_WEB_VIEW_RELOAD react to it.
        Intent intent = new Intent("ACTION_WEB_VIEW_RELOAD");
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(intent);
    }

    /**
     * 拷贝到粘贴板.
     * @param jsonObject
     * @param callback
     */
    @JsInterface(value = "zc_copyToClipboard")
    public String copyToClipboard(JSONObject jsonObject, CallbackFunction callback){
        // The result goes back as the return value, not through the callback. It is "true" only
        // when the clip was set. A null json, a missing or empty content value, or any clipboard
        // exception all give "false".
        if(jsonObject!=null&&jsonObject.has("content")){
            String content=jsonObject.optString("content");
            if(!TextUtils.isEmpty(content)){
                try{
                    ClipboardManager cmb=(ClipboardManager)DriverApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("text",content));
                    return String.valueOf(true);
                }catch (Exception e){
                    return String.valueOf(false);
                }
            }
            return String.valueOf(false);
        }
        return String.valueOf(false);
    }

    /**
     * 添加加价.
     *
     * @param jsonObject 参数
     * @param callback   回调
     */
    @JsInterface(value = "addFee")
    public void addFee(JSONObject jsonObject, CallbackFunction callback) {
        require(BusinessModule.class).addFee(jsonObject, callback);
    }

    /**
     * 通用支付方式接口  检验是否可以完成乘客支付，并根据状态，调用相关支付方式.
     *
     * @param jsonObject 参数
     * @param callback   回调
     */
    @JsInterface(value = "uniPay")
    public void uniPay(JSONObject jsonObject, CallbackFunction callback) {
        // PayModule resets back handling with the same JSON and then starts the payment flow,
        // reporting status 1 or 0 through the callback.
        require(PayModule.class).uniPay(jsonObject, callback);
    }
}
