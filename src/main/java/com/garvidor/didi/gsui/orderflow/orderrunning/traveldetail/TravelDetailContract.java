/*
 * Defines the view and presenter contract for the trip-detail screen, which is implemented by
 * TravelDetailFragment and its presenter.
 */
package com.garvidor.didi.gsui.orderflow.orderrunning.traveldetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.common.net.model.NTripInfoResponse;
import com.garvidor.didi.gsui.orderflow.common.view.BaseView;

public interface TravelDetailContract {

    /**
     * Implemented by TravelDetailFragment, which receives its Presenter through setPresenter from
     * BaseView.
     */
    interface View2 extends BaseView<Presenter> {

        void showLoading();

        void hideLoading();

        void showTripInfo(NTripInfoResponse response);

        void refreshData();

        void openOrderBookList();

        void showNetworkError();

        /**
         * Returns the activity of the fragment, which is null when it is not attached.
         */
        Activity getHostActivity();
    }

    /**
     * Called by the fragment, by its TravelDetailView rows and by its operation click listeners.
     */
    interface Presenter {

        void loadOrder(String oid);

        void refresh();

        void handleResult(Intent intent);

        void handleIntent(Intent intent);

        void onOrderCancel(String oid);

        void onOperationClick(NTripInfoResponse.Operation operation, String oid);

        void openTripDetail(Context context, String oid);

        void showOrder(NOrderInfo orderInfo);

        NOrderInfo parseOrder(String oid);

    }
}
