// Stand-in for the com.didi.payment.base.web SDK (not in the tree): opens the pay web page.
package com.didi.payment.base.web;

import android.app.Activity;
import android.content.Intent;

import com.didi.payment.base.view.webview.PayFusionWebActivity;
import com.didi.payment.base.view.webview.WebModel;

public class WebPageLauncher {
    /** Opens the url in PayFusionWebActivity; from an Activity the result comes back with requestCode. */
    public static void open(WebPageParam param) {
        if (param == null || param.context == null) return;
        WebModel model = new WebModel();
        model.url = param.url;
        model.title = param.title;
        Intent intent = new Intent(param.context, PayFusionWebActivity.class);
        intent.putExtra("WEB_MODEL", model);
        intent.putExtra("sign_param", param.data);
        intent.putExtra("back_url", param.extra);
        intent.putExtra("page_type", param.pageType);
        if (param.context instanceof Activity) {
            ((Activity) param.context).startActivityForResult(intent, param.requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            param.context.startActivity(intent);
        }
    }
}
