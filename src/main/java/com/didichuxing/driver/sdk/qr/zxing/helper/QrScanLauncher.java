package com.didichuxing.driver.sdk.qr.zxing.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.didichuxing.driver.sdk.qr.CaptureNewActivity;
import com.garvidor.didi.webview.ext.JsHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the QR scanner for a result and hands the scanned text back to the page that asked.
 */
public class QrScanLauncher {

    /**
     * Request code of the scanner; the hosts route onActivityResult code 130 here.
     */
    public static final int REQUEST_CODE_SCAN = 130;

    private final JsHandler handler;

    public QrScanLauncher(JsHandler handler) {
        this.handler = handler;
    }

    public static void launch(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CaptureNewActivity.class), REQUEST_CODE_SCAN);
    }

    /**
     * Sends {"err": code, "ret": text} to the page; "ret" only when something was scanned.
     */
    public void handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SCAN || data == null || handler == null) {
            return;
        }
        String result = data.getStringExtra("intent_qr_result");
        int code = data.getIntExtra("intent_qr_result_code", 0);
        JSONObject json = new JSONObject();
        try {
            json.put("err", code);
            if (!TextUtils.isEmpty(result)) {
                json.put("ret", result);
            }
        } catch (JSONException e) {
            return;
        }
        handler.callBack(json);
    }
}
