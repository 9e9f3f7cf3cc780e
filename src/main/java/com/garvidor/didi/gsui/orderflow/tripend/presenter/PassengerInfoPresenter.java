/*
 * Fills the cancel view with an order's number, cancel information and the bottom button for the
 * supported scene. Its start and stop lifecycle calls do nothing.
 */
package com.garvidor.didi.gsui.orderflow.tripend.presenter;

import com.didichuxing.driver.orderflow.tripend.helper.TripEndOrderHelper;
import com.garvidor.didi.gsui.orderflow.tripend.TripEndContract;
import com.garvidor.didi.gsui.orderflow.tripend.view.TripEndCancelView;

public class PassengerInfoPresenter implements TripEndContract.PassengerPresenter {

    private TripEndCancelView view;
    private TripEndContract.TripEndModel model;

    public PassengerInfoPresenter(TripEndCancelView mainView, TripEndContract.TripEndModel model) {
        this.view = mainView;
        this.model = model;
        // Registers itself as the view's callback during construction, so the view can reach the
        // presenter as soon as it exists.
        view.setCallback(this);
    }

    public void showOrder(final TripEndOrderHelper order) {
        view.setOrderId(order.getOrderNo());
        view.showCancelInfo(order.getDetail());
        // The button follows the supported scene, not the resolved one, so a canceled order keeps
        // the buttons of the scene it was opened with.
        view.setBottomButton(getModel().getSupportScene());
    }

    @Override
    public TripEndContract.TripEndModel getModel() {
        return model;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
