package com.garvidor.didi.gsui.orderflow.common.view;

/**
 * View side of a contract; it is handed its presenter.
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
