/*
 * Presents the deal rate for the refusal screen, building on DealRatePresenter, which takes the
 * order id from extractOrderId and reports results through the load and fail callbacks. A
 * successful load with a title and a non-negative rate fills the view and sends a local
 * "action.get.dayinfo" broadcast. Every other outcome, and both buttons, end in view.showError,
 * which closes the screen.
 */
package com.garvidor.didi.gsui.broadorder.ordercard.refuse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.driver.broadorder.orderpage.dealrate.DealRatePresenter;
import com.didichuxing.driver.broadorder.orderpage.pojo.NAssignDealRate;
import com.didichuxing.driver.homepage.listen.OnlineStatusManager;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.util.ToastUtil2;

class AppointRefusePresenter extends DealRatePresenter<AppointRefuseView> {

    AppointRefusePresenter(Context context, Bundle args) {
        super(context, args);
    }

    @Override
    public String extractOrderId(Bundle args) {
        return args != null ? args.getString("oid") : null;
    }

    @Override
    public void onDealRateFailed(NBaseResponse rsp) {
        if (rsp != null) {
            // The server's error message is preferred; a null response falls back to the generic
            // network error text.
            ToastUtil2.showInfo(rsp.getErrorMessage());
        } else {
            ToastUtil2.showInfo(R.string.driver_sdk_local_err_network);
        }
        view.showError();
    }

    @Override
    public void onDealRateLoaded(NAssignDealRate dealRate) {
        if (dealRate == null) {
            view.showError();
        } else if (dealRate.getErrorCode() == 0) {
            // A rate of -1 is rejected while 0 is accepted; a missing title is also rejected.
            if (StringUtils.isEmpty(dealRate.mRejectTitle) || dealRate.mRejectDealRate < 0) {
                view.showError();
            } else {
                view.showRefuseDetail(dealRate.mRejectTitle);
                // String concatenation turns the number into text for the view.
                view.showDealRate(dealRate.mRejectDealRate + "");
                Intent intent = new Intent("action.get.dayinfo");
                // Sent with LocalBroadcastManager, so only receivers inside this app process get
                // it.
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        } else {
            view.showError();
        }
    }

    void onEndOffClicked() {
        // Sets the driver status to ended with argument 1 before closing the screen.
        OnlineStatusManager.getInstance().endOff(1);
        view.showError();
    }

    void onConfirmClicked() {
        view.showError();
    }
}
