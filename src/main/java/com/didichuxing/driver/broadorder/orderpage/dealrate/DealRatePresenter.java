/*
 * Loads a deal-rate record for one order and hands it to the view and to the subclass callbacks.
 * onCreate asks the subclass for the order id, shows loading and sends one OrderRequest. Each
 * reply hides loading, then routes the response to onDealRateLoaded or onDealRateFailed, which
 * subclasses implement along with extractOrderId.
 */
package com.didichuxing.driver.broadorder.orderpage.dealrate;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.didichuxing.driver.broadorder.orderpage.order.OrderRequest;
import com.didichuxing.driver.broadorder.orderpage.pojo.NAssignDealRate;
import com.didichuxing.driver.sdk.mvp.PresenterGroup;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;

/**
 * 成交率展示Presenter
 */
public abstract class DealRatePresenter<V extends DealRateView> extends PresenterGroup<V> implements DealRateCallback {

    public DealRatePresenter(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // A null or empty id shows the error state at once, and no request is sent.
        String orderId = extractOrderId(bundle);
        if (TextUtils.isEmpty(orderId)) {
            view.showError();
            return;
        }

        view.showLoading();
        new OrderRequest().requestDealRate(orderId, new ResponseListener<NAssignDealRate>() {
            @Override
            public void onError(String url, NBaseResponse response) {
                // Loading is hidden before the attachment check, so it is dismissed on every
                // reply, error or success.
                view.hideLoading();
                if (!isViewAttached()) {
                    view.showError();
                    return;
                }
                onDealRateFailed(response);
            }

            @Override
            public void onSuccess(String url, NAssignDealRate response) {
                view.hideLoading();
                if (!isViewAttached()) {
                    view.showError();
                    return;
                }
                onDealRateLoaded(response);
            }
        });
    }

}
