package com.sdk.address.address.view;

import com.sdk.poibase.model.common.RpcCommonPoi;

import java.util.ArrayList;

/**
 * The common-address screen as its presenter drives it.
 */
public interface AddressView2 {

    String getString(int resId);

    void showCommonAddresses(ArrayList<RpcCommonPoi> addresses);

    void showContentView();

    void showEmptyView();

    void showToastError(String message);

    void showProgressDialog(boolean cancelable);

    void dismissProgressDialog();
}
