/*
 * Gives BaseMvpHelper a fresh driver-queue view and presenter built only from the context. The
 * view group and uuid passed in are ignored. bindViewAndPresenter does nothing, so any link
 * between the two must be made by the presenter, the view or the base class.
 */
package com.garvidor.didi.gsui.main.homepage.component.driverqueuecomp;

import android.content.Context;
import android.view.ViewGroup;

import com.didichuxing.driver.sdk.mvp.BaseMvpHelper;
import com.garvidor.didi.gsui.main.homepage.component.driverqueuecomp.presenter.DriverQueuePresenter;
import com.garvidor.didi.gsui.main.homepage.component.driverqueuecomp.view.DriverQueueView;
import com.garvidor.didi.gsui.main.homepage.component.driverqueuecomp.view.DriverQueueViewContract;

/**
 * 司机排队Mvp Helper
 */
public class DriverQueueMvpHelper extends BaseMvpHelper<DriverQueueViewContract, DriverQueuePresenter> {

    @Override
    protected DriverQueueViewContract createView(Context context, ViewGroup viewGroup, String uuid) {
        return new DriverQueueView(context);
    }

    @Override
    protected DriverQueuePresenter createPresenter(Context context, String uuid) {
        return new DriverQueuePresenter(context);
    }

    @Override
    protected void bindViewAndPresenter(DriverQueueViewContract driverQueueViewContract, DriverQueuePresenter driverQueuePresenter) {
        // noop
    }
}
