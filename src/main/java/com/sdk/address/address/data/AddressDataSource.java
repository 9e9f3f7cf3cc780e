/*
 * Declares the operations the address screen needs. They fetch recommendations and suggestions,
 * read and change a user's common addresses on the server, and keep a local copy of those
 * addresses. Request methods answer through a CallbackAdapter; loadCommon and saveCommon work
 * synchronously on the local copy.
 */
package com.sdk.address.address.data;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.CallbackAdapter;

public interface AddressDataSource {
    void fetchRecSug(AddressParam param, CallbackAdapter<RpcRecSug> callback);

    void fetchRecSugByTap(AddressParam param, CallbackAdapter<RpcRecSug> callback);

    void fetchRecSugByPoi(AddressParam param, RpcPoi rpcPoi, CallbackAdapter<RpcRecSug> callback);

    void fetchCommonAddresses(AddressParam param, CallbackAdapter<RpcCommon> callback);

    void saveCommonAddress(AddressParam param, RpcPoi rpcPoi, CallbackAdapter<RpcCommon> callback);

    void removeCommonAddress(AddressParam param, String addrType, CallbackAdapter<RpcCommon> callback);

    /**
     * Returns the locally stored common addresses for the given key, or null when none are stored;
     * saveCommon writes or clears that same entry.
     */
    RpcCommon loadCommon(String clientType);

    void saveCommon(String clientType, RpcCommon addresses);
}
