package com.sdk.poibase;

import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcCallback;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.dropoff.DropOffPointInfo;
import com.sdk.poibase.model.dropoff.DropOffPointParam;
import com.sdk.poibase.model.endpoint.EndPointInfo;
import com.sdk.poibase.model.endpoint.EndPointParam;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.reversegeo.ReverseGeoParam;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

/**
 * The POI service: search, recommendations, common addresses, reverse geocoding, end and drop-off
 * points. Answers come back through the callbacks.
 */
public interface AddressService {

    void fetchDepartureRecommend(AddressParam addressParam, RpcCallback<RpcRecSug> callback);

    void searchPoi(AddressParam addressParam, RpcCallback<RpcRecSug> callback);

    void fetchPoiRecommend(AddressParam addressParam, RpcPoi rpcPoi, RpcCallback<RpcRecSug> callback);

    void reportPoiClick(AddressParam addressParam, RpcPoiBaseInfo baseInfo, RpcCallback<HttpResultBase> callback);

    void fetchDefaultRecommend(AddressParam addressParam, RpcCallback<RpcRecSug> callback);

    void saveCommonAddress(AddressParam addressParam, RpcPoi rpcPoi, RpcCallback<HttpResultBase> callback);

    void deleteCommonAddress(AddressParam addressParam, RpcCallback<HttpResultBase> callback);

    void reverseGeocode(ReverseGeoParam geoParam, RpcCallback<ReverseGeoResult> callback);

    void fetchEndPoint(EndPointParam endPointParam, RpcCallback<EndPointInfo> callback);

    void fetchDropOffPoint(DropOffPointParam dropOffPointParam, RpcCallback<DropOffPointInfo> callback);
}
