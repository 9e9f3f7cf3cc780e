package com.sdk.address.util;

import com.sdk.address.R;
import com.sdk.address.address.view.AddressView;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;

/**
 * Builds the common addresses (home, company) out of a recommendation answer.
 */
public class CommonAddressUtil {

    public static RpcCommonPoi toCommonPoi(RpcPoi poi) {
        if (poi == null || poi.base_info == null) {
            return null;
        }
        RpcCommonPoi common = new RpcCommonPoi();
        common.base_info = poi.base_info;
        return common;
    }

    public static RpcCommon buildCommon(AddressView view, RpcRecSug sug) {
        RpcCommon common = new RpcCommon();
        common.commonAddresses = new ArrayList<>();
        RpcCommonPoi home = toCommonPoi(sug.home_poi);
        if (home != null) {
            home.name = view.getString(R.string.poi_one_address_home_param);
            home.type = 3;
            common.commonAddresses.add(home);
        }
        RpcCommonPoi company = toCommonPoi(sug.company_poi);
        if (company != null) {
            company.name = view.getString(R.string.poi_one_address_company_param);
            company.type = 4;
            common.commonAddresses.add(company);
        }
        return common;
    }
}
