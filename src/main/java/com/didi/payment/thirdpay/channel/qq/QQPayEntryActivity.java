/*
 * Activity that receives the return intent and turns the SDK response into a QQPayResult for the
 * listener held in QQPayHolder. onCreate and onNewIntent both pass the current intent to
 * IOpenApi.handleIntent, which calls back onOpenResponse, and the activity finishes after each
 * response. It needs QQPayChannel.registerApp to have stored the app id first.
 */
package com.didi.payment.thirdpay.channel.qq;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.didi.payment.thirdpay.api.QQResultListener;
import com.didi.payment.thirdpay.util.PayLog;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class QQPayEntryActivity extends Activity implements IOpenApiListener {

    private IOpenApi openApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PayLog.log("QQPay", "QQPay onCreate");

        // 竖屏锁定
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        openApi = OpenApiFactory.getInstance(this, QQPayHolder.getInstance().getAppId());
        if (openApi != null) {
            openApi.handleIntent(getIntent(), this);
        } else {
            // With no API to parse the intent, the activity closes without notifying anyone.
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {

        PayLog.log("QQPay", "QQPay onNewIntent");

        super.onNewIntent(intent);

        // Replaces the stored intent, so getIntent hands the new one to handleIntent.
        setIntent(intent);

        openApi.handleIntent(getIntent(), this);
    }

    /**
     * openApi 响应完成后会回调这个方法
     */
    @Override
    public void onOpenResponse(BaseResponse baseResponse) {

        PayLog.log("QQPay", "QQPay onOpenResponse");

        QQResultListener resultListener = QQPayHolder.getInstance().getResultListener();

        if (resultListener != null) {
            QQPayResult result = new QQPayResult();
            if (baseResponse != null) {
                result.errCode = baseResponse.retCode;
                result.errStr = baseResponse.retMsg;
            } else {
                // A null response is reported with the failure code and an empty message.
                result.errCode = -9999999;
                result.errStr = "";
            }
            QQPayHolder.getInstance().getResultListener().onQQPayResult(result);
        }

        //验证完成关闭
        finish();
    }

}
