/*
 * Main payment screen contract: it updates from a DidipayGetPayInfo with an isUpdate flag and
 * registers a MainViewCallback. It also switches among loading, refreshing, error and success
 * states, with the error state taking a full DidipayErrorStateView config and a click listener.
 */
package com.didi.didipay.pay.view;

import com.didi.didipay.pay.listenter.MainViewCallback;
import com.didi.didipay.pay.model.DidipayGetPayInfo;
import com.didi.didipay.pay.net.response.DidipayResultInfoResponse;
import com.didi.didipay.pay.view.errorstate.DidipayErrorStateView;

public interface IPayMainView extends IPayBaseView{

    void update(DidipayGetPayInfo payInfo, boolean isUpdate);

    void addListener(MainViewCallback listener);

    void showLoading();

    void showRefreshing();

    void dismissLoading();

    void hideLoading(boolean isShowContent);

    void showError(DidipayErrorStateView.Config errType, DidipayErrorStateView.ClickListener listener);

    void showSuccess(DidipayResultInfoResponse resultInfoResponse);
}
