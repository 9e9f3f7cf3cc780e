/*
 * Builds the home-page service label component by handing BaseComponent a new ServiceLabelView as
 * the view contract and a new ServiceLabelPresenter as its presenter. The parent and componentId
 * arguments are not used by either factory.
 */
package com.garvidor.didi.gsui.main.homepage.component.servicelabelcomp;

import android.content.Context;
import android.view.ViewGroup;

import com.didichuxing.driver.sdk.mvp.BaseComponent;
import com.garvidor.didi.gsui.main.homepage.component.servicelabelcomp.presenter.ServiceLabelPresenter;
import com.garvidor.didi.gsui.main.homepage.component.servicelabelcomp.view.ServiceLabelContract;
import com.garvidor.didi.gsui.main.homepage.component.servicelabelcomp.view.ServiceLabelView;

public class ServiceLabelComponent extends BaseComponent<ServiceLabelContract, ServiceLabelPresenter> {

    @Override
    protected ServiceLabelContract createView(Context context, ViewGroup parent, String componentId) {
        return new ServiceLabelView(context);
    }

    @Override
    protected ServiceLabelPresenter createPresenter(Context context, String componentId) {
        return new ServiceLabelPresenter(context);
    }

    /**
     * Does no wiring between the view and the presenter in this class.
     */
    @Override
    protected void bindPresenter(ServiceLabelContract view, ServiceLabelPresenter presenter) {

    }
}
