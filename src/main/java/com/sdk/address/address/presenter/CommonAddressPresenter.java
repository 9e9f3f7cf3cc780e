/*
 * Drives an AddressView2 from an AddressRepository for the user's common addresses. loadAddresses
 * fetches remotely, shows the list and saves the response in the repository cache keyed by
 * passenger id. loadCachedAddresses reads that cache back directly, and searchAddresses removes
 * the address with the given id and shows the list that comes back. Each remote call shows a
 * progress dialog before the request and dismisses it in both callbacks.
 */
package com.sdk.address.address.presenter;

import android.content.Context;

import com.sdk.address.R;
import com.sdk.address.address.data.AddressDataSource;
import com.sdk.address.address.data.AddressRepository;
import com.sdk.address.address.view.AddressView2;
import com.sdk.address.util.NetworkUtil;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.CallbackAdapter;

import java.io.IOException;

public class CommonAddressPresenter implements AddressPresenter {
    private AddressView2 view;
    // model for manage data
    private AddressDataSource model = null;

    /**
     * The flag is only forwarded to AddressRepository.
     */
    public CommonAddressPresenter(Context context, AddressView2 view, boolean flag) {
        this.model = new AddressRepository(context, flag);
        this.view = view;
    }

    @Override
    public void loadAddresses(final AddressParam param) {
        // A null param shows the empty view and sends no request.
        if (param == null) {
            view.showEmptyView();
            return;
        }
        view.showProgressDialog(true);

        model.fetchCommonAddresses(param, new CallbackAdapter<RpcCommon>() {
            @Override
            public void onResult(RpcCommon rpcCommon) {
                view.dismissProgressDialog();
                view.showContentView();
                // A null response passes a null list to the view.
                view.showCommonAddresses(rpcCommon == null ? null : rpcCommon.commonAddresses);
                // The cache is written after the list is shown, and the response is saved even
                // when it is null.
                model.saveCommon(param.getUserInfoCallback.getPassengerId(), rpcCommon);
            }

            @Override
            public void onError(IOException e) {
                view.dismissProgressDialog();
                view.showEmptyView();
                // Network failures get the network message and all other errors the generic one.
                // Either way the empty view stays shown.
                if (NetworkUtil.isNetworkError(e)) {
                    view.showToastError(view.getString(R.string.poi_one_address_error_net));
                    return;
                }
                view.showToastError(view.getString(R.string.poi_one_address_error_message));
            }
        });
    }

    @Override
    public void loadCachedAddresses(AddressParam param) {
        // Reads the repository cache with no progress dialog or network call.
        RpcCommon rpcCommon = model.loadCommon(param.getUserInfoCallback.getPassengerId());
        view.showCommonAddresses(rpcCommon == null ? null : rpcCommon.commonAddresses);
    }

    @Override
    public void searchAddresses(AddressParam param, String addressId) {
        if (param == null) {
            return;
        }
        view.showProgressDialog(true);

        // Deletes the address with addressId and shows the updated list from the response.
        model.removeCommonAddress(param, addressId, new CallbackAdapter<RpcCommon>() {
            @Override
            public void onResult(RpcCommon rpcCommon) {
                view.dismissProgressDialog();
                view.showContentView();
                view.showCommonAddresses(rpcCommon == null ? null : rpcCommon.commonAddresses);
            }

            @Override
            public void onError(IOException e) {
                view.dismissProgressDialog();
                // Unlike loadAddresses, an error here keeps the current content instead of
                // switching to the empty view.
                if (NetworkUtil.isNetworkError(e)) {
                    view.showToastError(view.getString(R.string.poi_one_address_error_net));
                    return;
                }
                view.showToastError(view.getString(R.string.poi_one_address_error_message));
            }
        });
    }
}
