/*
 * Supplies the control panel's view and presenter to the MvpComponent base: a ControlPanelView and
 * a ControlPanelPresenter, both built from the given context. The root and tag arguments are not
 * used by either factory method.
 */
package com.garvidor.didi.gsui.main.homepage.component.controlpanelcomp;

import android.content.Context;
import android.view.ViewGroup;

import com.didichuxing.driver.sdk.mvp.MvpComponent;
import com.garvidor.didi.gsui.main.homepage.component.controlpanelcomp.presenter.ControlPanelPresenter;
import com.garvidor.didi.gsui.main.homepage.component.controlpanelcomp.view.ControlPanelContract;
import com.garvidor.didi.gsui.main.homepage.component.controlpanelcomp.view.ControlPanelView;

/**
 * COntrol panel component
 */

public class ControlPanelComponent extends MvpComponent<ControlPanelPresenter, ControlPanelContract> {

    @Override
    protected ControlPanelContract createView(Context c, ViewGroup root, String tag) {
        return new ControlPanelView(c);
    }

    @Override
    protected ControlPanelPresenter createPresenter(Context c, String tag) {
        return new ControlPanelPresenter(c);
    }

    /**
     * Adds no binding of its own; ControlPanelPresenter reaches its view through the inherited
     * mView field.
     */
    @Override
    protected void bindViewPresenter(ControlPanelContract v, ControlPanelPresenter p) {

    }
}
