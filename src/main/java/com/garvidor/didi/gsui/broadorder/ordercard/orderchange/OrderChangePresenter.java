/*
 * Runs the auto-close timer for the order-change page and finishes the hosting activity on
 * request. startAutoCloseCountdown starts a timer that ticks once per second. Each tick sends the
 * remaining whole seconds to the view, and the finish callback makes the view close the page.
 * finishPage only acts while the fragment is added, so a late timer cannot finish a detached page.
 */
package com.garvidor.didi.gsui.broadorder.ordercard.orderchange;

import android.content.Context;
import android.os.Bundle;

import com.didichuxing.driver.sdk.mvp.PresenterGroup;
import com.didichuxing.driver.sdk.util.CountDownTimer2;

public class OrderChangePresenter extends PresenterGroup<OrderChangeView> {

    public OrderChangePresenter(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void startAutoCloseCountdown(int time) {

        // The timer gets the total time and a 1000 ms step. The timer object is not kept, so it
        // cannot be cancelled from here.
        new CountDownTimer2(time, 1000L) {

            @Override
            public void onFinish() {
                if (mView != null) {
                    mView.closePage();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (mView != null) {
                    // Integer division truncates: 2999 ms left shows 2, and 1500 ms shows 1.
                    mView.showCountdown(String.format("%s秒後自動關閉", millisUntilFinished / 1000L));
                }
            }

        }.start();
    }

    @Override
    protected void finishPage(Bundle bundle) {
        // An unadded fragment may have no activity, so the method returns early instead of calling
        // finish on it.
        if (!isFragmentAdded()) {
            return;
        }
        getFragment().getActivity().finish();
    }

    private boolean isFragmentAdded() {
        if (getFragment() == null) {
            return false;
        }

        return getFragment().isAdded();
    }
}
