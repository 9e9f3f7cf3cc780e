package com.sdk.poibase;

import com.sdk.poibase.model.RpcCallback;
import com.sdk.poibase.model.recsug.RpcRecSug;

/**
 * A caller's own source of suggestions for the address screen (kept in AddressCache): asked with
 * the typed text, answers like the POI service.
 */
public interface PoiData {

    void request(String query, RpcCallback<RpcRecSug> callback);
}
