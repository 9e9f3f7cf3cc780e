package com.garvidor.didi.gsui.orderflow.common.util;

import android.content.Context;
import android.content.Intent;

import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.app.OrderIntentHandler;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.orderflow.orderrunning.OrderServingActivity;

/**
 * 抢单成功后拉取到订单详情：带着原始参数打开服务中页面
 */
public class OrderIntentHandlerImpl implements OrderIntentHandler {

    @Override
    public void handleOrderIntent(NOrderInfo orderInfo, Intent intent) {
        if (orderInfo == null) {
            return;
        }
        Context context = AppContextHolder.getApplication();
        Intent serving = new Intent(context, OrderServingActivity.class);
        if (intent != null && intent.getExtras() != null) {
            serving.putExtras(intent.getExtras());
        }
        serving.putExtra("params_oid", orderInfo.mOrderId);
        serving.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(serving);
    }
}
