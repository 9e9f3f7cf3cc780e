package com.sdk.poibase;

import com.didichuxing.foundation.rpc.annotation.Async;
import com.didichuxing.foundation.rpc.annotation.Parameter;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.dropoff.DropOffPointInfo;
import com.sdk.poibase.model.endpoint.EndPointInfo;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.util.Map;

/**
 * The POI server's calls; each request is the parameter map, sent as a form, and the answer is
 * read into the callback's type.
 */
@Path(value = "/poiservice")
public interface RpcService extends com.didichuxing.foundation.rpc.RpcService {

    @Path(value = "/departure/recommend")
    void departureRecommend(@Parameter(value = "") Map<String, Object> params, @Parameter(value = "path") String path,
                            @Async(value = ThreadType.MAIN) Callback<RpcRecSug> callback);

    @Path(value = "/textsearch")
    void searchPoi(@Parameter(value = "") Map<String, Object> params, @Async(value = ThreadType.MAIN) Callback<RpcRecSug> callback);

    @Path(value = "/poi/recommend")
    void poiRecommend(@Parameter(value = "") Map<String, Object> params, @Async(value = ThreadType.MAIN) Callback<RpcRecSug> callback);

    @Path(value = "/poi/click")
    void reportPoiClick(@Parameter(value = "") Map<String, Object> params, @Async(value = ThreadType.MAIN) Callback<HttpResultBase> callback);

    @Path(value = "/default/recommend")
    void defaultRecommend(@Parameter(value = "") Map<String, Object> params, @Async(value = ThreadType.MAIN) Callback<RpcRecSug> callback);

    @Path(value = "/commonaddress/save")
    void saveCommonAddress(@Parameter(value = "") Map<String, Object> params, @Async(value = ThreadType.MAIN) Callback<HttpResultBase> callback);

    @Path(value = "/commonaddress/delete")
    void deleteCommonAddress(@Parameter(value = "") Map<String, Object> params, @Async(value = ThreadType.MAIN) Callback<HttpResultBase> callback);

    @Path(value = "/reversegeo")
    void reverseGeocode(@Parameter(value = "") Map<String, Object> params, @Async(value = ThreadType.MAIN) Callback<ReverseGeoResult> callback);

    @Path(value = "/endpoint")
    void fetchEndPoint(@Parameter(value = "") Map<String, Object> params, @Parameter(value = "") Map<String, Object> poiInfo,
                       @Async(value = ThreadType.MAIN) Callback<EndPointInfo> callback);

    @Path(value = "/dropoff")
    void fetchDropOffPoint(@Parameter(value = "") Map<String, Object> params, @Parameter(value = "") Map<String, Object> poiInfo,
                           @Async(value = ThreadType.MAIN) Callback<DropOffPointInfo> callback);
}
