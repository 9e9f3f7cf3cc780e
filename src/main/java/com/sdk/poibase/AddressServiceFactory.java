package com.sdk.poibase;

import android.content.Context;

/**
 * Gives the POI service; overseas selects the overseas endpoints for the requests that follow.
 */
public class AddressServiceFactory {

    public static AddressService getAddressService(Context context, boolean overseas) {
        return PoiRpcService.getInstance(context.getApplicationContext() != null ? context.getApplicationContext() : context, overseas);
    }
}
