/*
 * Callbacks raised as the user switches tabs, types, clears, selects, picks end POIs or confirms
 * addresses and POIs.
 */
package com.sdk.address.address.presenter;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoi;

public interface AddressSelectListener {

    void onTabChanged(int i);

    void onAddressSelected(AddressParam addressParam);

    void onPoiSelected(AddressParam addressParam, RpcPoi poi);

    void onAddressInput(AddressParam addressParam, String city, boolean flag);

    void onAddressCleared(AddressParam addressParam);

    void onEndPoiSelected(AddressParam param, RpcPoi end);

    void onPoiConfirmed(AddressParam addressParam, RpcPoi rpcPoi);
}
