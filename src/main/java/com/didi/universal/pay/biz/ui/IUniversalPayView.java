package com.didi.universal.pay.biz.ui;

import android.view.View;

import com.didi.universal.pay.biz.model.ErrorMessage;
import com.didi.universal.pay.biz.model.UniversalViewModel;

/**
 * A cashier view the pay managers drive: loading, error, success and content states, and the
 * data it shows.
 */
public interface IUniversalPayView {

    /**
     * What the cashier is doing, so that loading and errors know what to retry.
     */
    enum Action {
        GET_PAY_INFO,
        CLICK_PAY_BTN,
        PAY,
        PREPAY,
        CLICK_ERROR_DIALOG,
        CHANGE_GOODS_LIST,
        CLOSED,
        GET_GUARANTY_INFO,
        PRE_GUARANTY,
        POLL_GUARANTY
    }

    View getView();

    void showLoading(Action action, String msg);

    void showError(ErrorMessage errorMessage);

    void showSuccess();

    void showContent();

    void update(UniversalViewModel model);

    void setViewEnabled(boolean enabled);
}
