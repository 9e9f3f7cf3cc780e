/*
 * Presenter for the order travel page. When the page finishes, it closes the hosting activity, but
 * only while the fragment is attached to one.
 */
package com.garvidor.didi.gsui.orderflow.orderrunning.ordertravel;

import android.content.Context;
import android.os.Bundle;

import com.didichuxing.driver.sdk.mvp.PresenterGroup;

public class OrderTravelPresenter extends PresenterGroup<OrderTravelFragment> {


    public OrderTravelPresenter(Context context, Bundle params) {
        super(context, params);
    }

    @Override
    protected void onPageFinish(Bundle params) {
        if (!isFragmentAdded()) {
            return;
        }
        getHostView().getActivity().finish();
    }

    private boolean isFragmentAdded() {
        // No host view yet means the fragment is not added, so onPageFinish does nothing.
        if (getHostView() == null) {
            return false;
        }
        return getHostView().isAdded();
    }
}
