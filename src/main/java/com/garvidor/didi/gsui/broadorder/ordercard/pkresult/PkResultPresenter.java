/*
 * Adds a manual close action to the shared strive order card presenter: it logs the tap, marks the
 * order pending, dismisses the card, then records a tracking event, in that order.
 */
package com.garvidor.didi.gsui.broadorder.ordercard.pkresult;

import android.content.Context;
import android.os.Bundle;

import com.didichuxing.driver.broadorder.orderpage.strive.StriveOrderCardPresenter;
import com.didichuxing.driver.sdk.log.Logger;
import com.garvidor.didi.util.OmegaEventTracker;

public class PkResultPresenter extends StriveOrderCardPresenter<PkResultView> {


    public PkResultPresenter(Context context, Bundle bundle) {
        super(context, bundle);
    }

    public void closeOrderCard() {
        Logger.getInstance().e("OrderStriveResultFragmentPresenter-onclick dispose order manually");
        markOrderPending();
        dismissOrderCard();
        OmegaEventTracker.trackRoboCloseClick();
    }
}
