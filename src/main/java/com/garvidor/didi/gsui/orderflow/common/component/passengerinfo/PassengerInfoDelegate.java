/*
 * Wires the passenger info component into the MVP delegate. The base class asks for a view and a
 * presenter; this class builds a PassengerInfoView and a PassengerInfoPresenter, then casts both
 * and hands them to onBind.
 */
package com.garvidor.didi.gsui.orderflow.common.component.passengerinfo;

import android.content.Context;
import android.view.ViewGroup;

import com.didichuxing.driver.sdk.mvp.IPresenter;
import com.didichuxing.driver.sdk.mvp.IView;
import com.didichuxing.driver.sdk.mvp.MvpDelegate;
import com.garvidor.didi.gsui.orderflow.common.component.passengerinfo.presenter.PassengerInfoPresenter;
import com.garvidor.didi.gsui.orderflow.common.component.passengerinfo.view.PassengerInfoMvpView;
import com.garvidor.didi.gsui.orderflow.common.component.passengerinfo.view.PassengerInfoView;

public class PassengerInfoDelegate extends MvpDelegate {

    @Override
    protected IView createView(Context context, ViewGroup rootView, String page) {
        return createPassengerInfoView(context, rootView, page);
    }

    @Override
    protected IPresenter createPresenter(Context context, String page) {
        return createPassengerInfoPresenter(context, page);
    }

    @Override
    protected void bind(IView view, IPresenter presenter) {
        // The casts require that any override of the two factory methods below still returns a
        // PassengerInfoMvpView and a PassengerInfoPresenter.
        onBind((PassengerInfoMvpView) view, (PassengerInfoPresenter) presenter);
    }

    @Override
    public void init(Context context, ViewGroup rootView, String page) {
        super.init(context, rootView, page);
    }

    // customized
    protected PassengerInfoMvpView createPassengerInfoView(Context context, ViewGroup rootView, String page) {
        return new PassengerInfoView(context, rootView, page);
    }

    /**
     * The page argument is not passed to the presenter. Subclasses can override this method and
     * onBind to customize the component.
     */
    protected PassengerInfoPresenter createPassengerInfoPresenter(Context context, String page) {
        return new PassengerInfoPresenter(context);
    }

    protected void onBind(PassengerInfoMvpView view, PassengerInfoPresenter presenter) {}
}
