/*
 * Operations the presenter uses to push passenger, address, time and IM state into a view and to
 * switch its display mode.
 */
package com.garvidor.didi.gsui.orderflow.common.component.passengerinfo.view;

import com.didichuxing.driver.sdk.mvp.IView;
import com.garvidor.didi.gsui.orderflow.common.component.passengerinfo.presenter.PassengerInfoPresenter;
import com.garvidor.didi.gsui.orderflow.common.component.passengerinfo.presenter.ViewType;

/**
 * 乘客信息view
 */
public interface PassengerInfoMvpView extends IView {
    void setPresenter(PassengerInfoPresenter presenter);

    void setAvatar(String url);

    void setNickName(String s);

    void setFromAdd(String s);

    void setToAdd(String s);

    void setTimeText(String s);

    void setCombDesc(String s);

    void clearIMMessage();

    /**
     * Takes an IM session id; the implementing views pass it to their message badge.
     */
    void setIMMessageCount(long sessionId);

    void setImVisibility(int visibility);

    void switchViewType(ViewType type);

}
