/*
 * Page shown while an order is being served. It inflates the page layout and hands it, with the
 * presenter, to a view controller picked by the type of the current order. That controller then
 * receives the page's destroy and key events. The presenter is built through createPresenter, so
 * subclasses can supply their own, while createContentView still casts it to OrderTravelPresenter.
 */
package com.garvidor.didi.gsui.orderflow.orderrunning.ordertravel;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.mvp.BaseMvpFragment;
import com.didichuxing.driver.sdk.mvp.PresenterGroup;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.orderflow.orderrunning.ordertravel.viewcontroller.BaseViewController;
import com.garvidor.didi.gsui.orderflow.orderrunning.ordertravel.viewcontroller.NormalCarPoolViewController;
import com.garvidor.didi.gsui.orderflow.orderrunning.ordertravel.viewcontroller.NormalViewController;
import com.garvidor.didi.gsui.orderflow.orderrunning.ordertravel.viewcontroller.ProspectViewController;
import com.garvidor.didi.gsui.orderflow.orderrunning.ordertravel.viewcontroller.StationCarPoolViewController;
import com.garvidor.didi.gsui.orderflow.orderrunning.ordertravel.viewcontroller.ViewController;

public class OrderTravelFragment extends BaseMvpFragment {

    @Override
    protected PresenterGroup createPresenterGroup() {
        return createPresenter();
    }

    protected OrderTravelPresenter createPresenter() {
        // The presenter is built with null params, so it starts with no arguments.
        return new OrderTravelPresenter(getActivity(), null);
    }

    private ViewController controller;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            // With no inflater there is no layout and no controller, which is why onDestroyPage
            // and onKeyDown check controller for null.
            return null;
        }
        View view = inflater.inflate(R.layout.gopick_fragment_layout, null);

        controller = createController();
        // The cast holds because createPresenterGroup returns createPresenter's result.
        controller.onCreate(view, (OrderTravelPresenter) presenterGroup);
        return view;
    }

    @Override
    protected void onDestroyPage() {
        super.onDestroyPage();
        if (controller != null) {
            controller.onDestroy();
        }
    }

    @Override
    public View getView() {
        return null;
    }

    private ViewController createController() {
        // NormalViewController is the fallback, and it is also kept when the current order can't
        // be fetched.
        BaseViewController controller = new NormalViewController(getContext());
        NOrderInfo orderInfo;
        try {
            orderInfo = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return controller;
        }

        // Combo types 310 and 311 are checked first, so they win even for carpool orders.
        // mIsCarPool 2 gives the station carpool controller, 1 gives the normal carpool one, and
        // any other value keeps the fallback.
        if (orderInfo.isComboType310() || orderInfo.isComboType311()) {
            controller = new ProspectViewController(getContext());
        } else if (2 == orderInfo.mIsCarPool) {
            controller = new StationCarPoolViewController(getContext());
        } else if (1 == orderInfo.mIsCarPool) {
            // 普通拼
            controller = new NormalCarPoolViewController(getContext());
        }
        return controller;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (controller != null) {
            // When a controller exists, its answer is returned as is and super is never asked.
            return controller.onKey(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
