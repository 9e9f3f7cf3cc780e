/*
 * Controller variant that hides the passenger view for display status 1 or 1024 and after status-2
 * broadcasts, and shows it with the status bar hidden in status 4. Map-triggered status 2 and
 * every slide handler keep the base behaviour.
 */
package com.garvidor.didi.gsui.orderflow.orderrunning.ordertravel.viewcontroller;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.log.Logger;
import com.garvidor.didi.gsui.orderflow.orderrunning.ordertravel.OrderTravelPresenter;

public class ProspectViewController extends BaseViewController {
    public ProspectViewController(Context context) {
        super(context);

    }

    @Override
    public void onCreate(View rootView, OrderTravelPresenter orderTravelPresenter) {
        super.onCreate(rootView, orderTravelPresenter);
        Logger.getInstance().e("ProspectViewController onCreate");
    }

    @Override
    protected void handleStatusFour(NOrderInfo order, Bundle data) {
        super.handleStatusFour(order, data);
    }

    @Override
    protected void showBottomPanels() {
        // As in the base, the status bar shows only while the map is not expanded.
        setStatusBarVisible(!mapExpanded);
        setPassengerViewVisible(false);
    }

    @Override
    protected void showArrivedViews(NOrderInfo order) {
        setStatusBarVisible(true);
        setPassengerViewVisible(false);
    }

    @Override
    protected void hideOrderViews() {
        setStatusBarVisible(false);
        setPassengerViewVisible(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.getInstance().e("ProspectViewController onDestroy");
    }

}
