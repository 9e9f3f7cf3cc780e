package com.sdk.address.address.view;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommonPoi;

import java.util.ArrayList;

/**
 * The address screen as its presenter drives it: suggestion list, common addresses, states.
 */
public interface AddressView {

    String getString(int resId);

    void showPoiList(boolean recommend, String extraInfo, ArrayList<RpcPoi> pois);

    void showTips(String tips);

    void setTipsVisible(boolean visible);

    void showProviderLogo(String logoUrl);

    void setMapEntranceVisible(boolean visible);

    /** 0 idle, 1 searching, 2 results shown. */
    void setSugState(int state);

    void onSugLoaded(boolean success);

    void showContentView();

    void showEmptyView();

    void showErrorView(boolean recommend, String message);

    void showToastError(String message);

    void showProgressDialog(String message, boolean cancelable);

    void dismissProgressDialog();

    void showCommonAddressView(boolean show);

    void showCommonAddressArea();

    void setHomePoi(RpcCommonPoi poi);

    void setCompanyPoi(RpcCommonPoi poi);

    /** Closes the screen with the chosen POI for the given result kind. */
    void returnPoi(int resultType, RpcPoi poi);

    void resetState();
}
