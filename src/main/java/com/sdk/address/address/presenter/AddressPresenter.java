/*
 * Presenter operations on common addresses: fetch, read from cache, and an id-based call.
 */
package com.sdk.address.address.presenter;

import com.sdk.poibase.AddressParam;

public interface AddressPresenter {
    void loadAddresses(AddressParam param);
    void searchAddresses(AddressParam param, String addressId);
    void loadCachedAddresses(AddressParam param);
}
