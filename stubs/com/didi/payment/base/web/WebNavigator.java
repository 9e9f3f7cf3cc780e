// Stand-in for the payment base library's web navigation (com.didi.payment.base.web): opens a url
// in the pay web page (PayFusionWebActivity) with a WebModel.
package com.didi.payment.base.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.payment.base.view.webview.PayFusionWebActivity;
import com.didi.payment.base.view.webview.WebModel;

public class WebNavigator {

    private static Intent intent(Context context, String url, String title) {
        WebModel model = new WebModel();
        model.url = url;
        model.title = title;
        Intent intent = new Intent(context, PayFusionWebActivity.class);
        intent.putExtra("WEB_MODEL", model);
        return intent;
    }

    public static void open(NavigationParams params) {
        if (params == null) {
            return;
        }
        if (params.fragment != null && params.fragment.getContext() != null) {
            Intent intent = intent(params.fragment.getContext(), params.url, params.title);
            intent.putExtra("sign_param", params.signParam);
            intent.putExtra("cancel_url", params.cancelUrl);
            intent.putExtra("back_url", params.backUrl);
            params.fragment.startActivityForResult(intent, params.requestCode);
        } else if (params.activity != null) {
            Intent intent = intent(params.activity, params.url, params.title);
            intent.putExtra("sign_param", params.signParam);
            intent.putExtra("cancel_url", params.cancelUrl);
            intent.putExtra("back_url", params.backUrl);
            params.activity.startActivityForResult(intent, params.requestCode);
        }
    }

    public static void open(Activity activity, String url, String title) {
        activity.startActivity(intent(activity, url, title));
    }

    public static void openUrl(Activity activity, String url, String title) {
        open(activity, url, title);
    }
}
