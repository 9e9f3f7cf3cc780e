/*
 * Starts a card 3DS verification by opening a web page activity with the given HTML and a URL to
 * intercept, and keeps the caller's callback in a static field. getCallback exposes that callback
 * and release sets it back to null. Because the field is static and shared by every instance, a
 * later auth call replaces the callback stored by an earlier one.
 */
package com.didi.payment.creditcard.open.auth;

import android.app.Activity;
import android.content.Intent;

import com.didi.payment.creditcard.china.view.activity.web.PayWebWithLocalDataActivity;

import java.io.Serializable;
import java.util.Map;

public class DidiCreditCardTask {

    private static CallBack callBack;

    public interface CallBack extends Serializable{
        void onResult(int status, String type, Map extras);
    }

    private DidiCreditCardTask() {}

    /**
     * Returns a fresh object on every call; no state lives in the instance, only in the static
     * callback.
     */
    public static DidiCreditCardTask getInstance() {
        return new DidiCreditCardTask();
    }


    /**
     * 银行卡3DS二次验证
     *
     * @param activity 上下文
     * @param param 3DS的html和重定向url参数
     * @param callback 结果回调
     */
    public void auth(Activity activity, DDCreditCardAuthParam param, CallBack callback){
        // Any null argument makes auth return silently, without starting the page and without
        // calling back.
        if (activity == null || param == null || callback == null) {
            return;
        }
        // Stored before the activity starts, so the callback is already in place when the started
        // page runs.
        DidiCreditCardTask.callBack = callback;
        Intent intent = new Intent(activity, PayWebWithLocalDataActivity.class);
        intent.putExtra("html_data", param._3DsRedirectHtml);
        intent.putExtra("intercept_url", param.redirectUrl);
        intent.putExtra("title_visible", false);
        intent.putExtra("is_use_wide_view_port", false);
        intent.putExtra("source_channel",
                "DidiCreditCardAuth");
        activity.startActivity(intent);

    }

    public static CallBack getCallback() {
        return callBack;
    }

    //回调清空
    public static void release() {
        callBack = null;
    }
}
