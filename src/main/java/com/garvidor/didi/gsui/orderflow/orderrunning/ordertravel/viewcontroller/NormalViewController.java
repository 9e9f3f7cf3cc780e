/*
 * Controller for normal orders: it keeps the base behaviour, only logging create and destroy, and
 * its status-4 override simply delegates to the base, which calls ServingUtil.startOrderServing.
 */
package com.garvidor.didi.gsui.orderflow.orderrunning.ordertravel.viewcontroller;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.log.Logger;
import com.garvidor.didi.gsui.orderflow.orderrunning.ordertravel.OrderTravelPresenter;

public class NormalViewController extends BaseViewController {
    public NormalViewController(Context context) {
        super(context);
    }

    @Override
    public void onCreate(View rootView, OrderTravelPresenter orderTravelPresenter) {
        super.onCreate(rootView, orderTravelPresenter);
        Logger.getInstance().e("NormalViewController onCreate");
    }

    @Override
    protected void handleStatusFour(NOrderInfo order, Bundle data) {
        // The base casts the context to OrderServingActivity here.
        super.handleStatusFour(order, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.getInstance().e("NormalViewController onDestroy");
    }
}
