/*
 * Builds the order flow's map component: a MapRouterComponent view paired with a presenter picked
 * from the current serving order. The view is created only for a non-null context; otherwise null
 * is returned.
 */
package com.garvidor.didi.gsui.orderflow.common.component.map;

import android.content.Context;
import android.view.ViewGroup;

import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.mvp.BaseComponent;
import com.garvidor.didi.gsui.orderflow.common.component.map.presenter.BaseFlowMapPresenter;
import com.garvidor.didi.gsui.orderflow.common.component.map.presenter.CarpoolMapPresenter;
import com.garvidor.didi.gsui.orderflow.common.component.map.presenter.ComboMapPresenter;
import com.garvidor.didi.gsui.orderflow.common.component.map.presenter.NormalMapPresenter;
import com.garvidor.didi.gsui.orderflow.common.component.map.presenter.ProspectMapPresenter;
import com.garvidor.didi.gsui.orderflow.common.component.map.view.MapComponentView;
import com.garvidor.didi.gsui.orderflow.common.component.map.view.MapRouterComponent;

public class FlowMapComponent extends BaseComponent<MapComponentView, BaseFlowMapPresenter> {

    @Override
    protected MapComponentView createMapView(Context context, ViewGroup parent, String name) {
        return context != null ? new MapRouterComponent(context) : null;
    }

    @Override
    protected BaseFlowMapPresenter createPresenter(Context context, String presenterName) {
        // NormalMapPresenter is the default, and it stays when looking up the current order
        // throws.
        BaseFlowMapPresenter presenter = new NormalMapPresenter(context);
        NOrderInfo order;
        try {
            order = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return presenter;
        }
        // The checks run in this order, so a carpool order gets CarpoolMapPresenter even if its
        // mComboType is 1, and mComboType 1 wins over combo types 310 and 311; an order matching
        // none keeps NormalMapPresenter.
        if (order.isCarPool()) {
            presenter = new CarpoolMapPresenter(context);
        } else if (order.mComboType == 1) {
            presenter = new ComboMapPresenter(context);
        } else if (order.isComboType310() || order.isComboType311()) {
            presenter = new ProspectMapPresenter(context);
        }
        return presenter;
    }

    @Override
    protected void bindViewToPresenter(MapComponentView mapComponentView, BaseFlowMapPresenter baseFlowMapPresenter) {

    }
}
