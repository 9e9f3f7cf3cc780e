/*
 * Receiver for a presenter's navigation events: returning to the main flow or opening another
 * presenter.
 */
package com.didi.didipay.pay.presenter;

import android.content.Intent;

public interface IRouteCallBack {

    void onMainBack(IPresenter curPresenter, int requestCode, int resultCode, Intent data, boolean isSkipTo);

    void onNewPresenter(IPresenter curPresenter, int requestCode, Object presenterParams);
}
