package com.sdk.poibase;

import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last recommendation and search answer (country and POIs), so a screen opened again
 * can show them before the next answer arrives.
 */
public class PoiCacheHelper {
    /** common_type sent for a home address. */
    public static final int COMMON_TYPE_HOME = 1;
    /** common_type sent for a company address. */
    public static final int COMMON_TYPE_COMPANY = 2;

    private static int countryId = -1;
    private static String countryCode;
    private static List<RpcPoi> recPois = new ArrayList<>();
    private static List<RpcPoi> resultPois = new ArrayList<>();

    public static synchronized void cacheRecSug(int country, String code, List<RpcPoi> rec, List<RpcPoi> result) {
        countryId = country;
        countryCode = code;
        recPois = rec == null ? new ArrayList<RpcPoi>() : new ArrayList<>(rec);
        resultPois = result == null ? new ArrayList<RpcPoi>() : new ArrayList<>(result);
    }

    public static synchronized int getCountryId() {
        return countryId;
    }

    public static synchronized String getCountryCode() {
        return countryCode;
    }

    public static synchronized List<RpcPoi> getRecPois() {
        return new ArrayList<>(recPois);
    }

    public static synchronized List<RpcPoi> getResultPois() {
        return new ArrayList<>(resultPois);
    }

    /** The common address kind of an address type: 3 is home, 4 is company, else 0. */
    public static int getCommonType(AddressParam param) {
        if (param == null) {
            return 0;
        }
        if (param.addressType == 3) {
            return COMMON_TYPE_HOME;
        }
        if (param.addressType == 4) {
            return COMMON_TYPE_COMPANY;
        }
        return 0;
    }
}
