/*
 * Singleton AddressService that turns request parameters into a map, sends it through one of two
 * RpcService instances and relays the reply to the caller's RpcCallback. Most methods start from
 * AddressParam.buildParams and add method-specific keys; the static overseas flag, read at each
 * call, picks the overseas service over the main one. Every request that is sent carries an
 * RpcService.Callback whose onFailure forwards the IOException to onError and whose success path
 * forwards the result, null included, to onResult. The departure, search and POI recommendation
 * replies are first handed to PoiCacheHelper.cacheRecSug. A null caller callback is allowed and
 * simply gets no notice.
 */
package com.sdk.poibase;

import android.content.Context;

import com.didi.sdk.util.SystemUtil;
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

import java.io.IOException;
import java.util.Map;

class PoiRpcService extends BaseRepository implements AddressService {
    /**
     * Created lazily; the second null check inside the class lock keeps two racing first calls
     * from each constructing one.
     */
    private static PoiRpcService instance;
    private Context context;
    /**
     * Both services are built once in the constructor, one per base URL, and kept for the life of
     * the singleton.
     */
    private RpcService mainService;
    private RpcService overseasService;
    // When set, every request goes through the overseas service
    private static boolean overseas;

    /**
     * The overseas flag is overwritten on every call, before the instance check, and it is static,
     * so the latest caller's choice applies to every later request from all holders. The context
     * is used only on the first call: getInstance(a, true) then getInstance(b, false) returns the
     * same object, still built with a, now sending to the main service.
     */
    public static PoiRpcService getInstance(Context context, boolean overseas) {
        PoiRpcService.overseas = overseas;
        if (instance == null) {
            synchronized (PoiRpcService.class) {
                if (instance == null) {
                    instance = new PoiRpcService(context);
                }
            }
        }
        return instance;
    }

    private PoiRpcService(Context context) {
        super(context);
        this.context = context;
        // createService comes from BaseRepository; each call binds the RpcService interface to one
        // base URL.
        mainService = createService(RpcService.class, "https://poi-cn.example");
        overseasService = createService(RpcService.class, "https://poi-global.example");
    }

    @Override
    public void fetchDepartureRecommend(AddressParam addressParam, final RpcCallback<RpcRecSug> callback) {
        Map<String, Object> map = AddressParam.buildParams(context, addressParam);
        map.put("city_id", addressParam.city_id);
        map.put("place_type", addressParam.addressType);

        // passenger_id is sent only when the address param carries a user-info callback; otherwise
        // the key is absent from the map.
        if (addressParam.getUserInfoCallback != null) {
            map.put("passenger_id", addressParam.getUserInfoCallback.getPassengerId());
        }
        map.put("departure_time", addressParam.departure_time);
        map.put("channel", SystemUtil.getChannelId());

        // The adapter holds the caller's callback; handleResult is a plain method of the anonymous
        // class, called only from onSuccess.
        RpcService.Callback<RpcRecSug> back = new RpcService.Callback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug rpcRecSug) {
                handleResult(rpcRecSug);
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }

            public void handleResult(RpcRecSug rpcRecSug) {
                if (rpcRecSug != null) {
                    // The reply is cached before the caller's onResult runs, so the cache call has
                    // returned by the time the caller is notified.
                    PoiCacheHelper.cacheRecSug(rpcRecSug.countryId, rpcRecSug.countryCode, rpcRecSug.rec_poi_list, rpcRecSug.result);
                }
                // A null reply is still passed to onResult, so callers must handle null rather
                // than expect onError.
                if (callback != null) {
                    callback.onResult(rpcRecSug);
                }
            }
        };

        // The static flag is read here, at send time, not when the singleton was built.
        if (overseas) {
            // The request path from the address param goes to the service as its own argument,
            // separate from the map.
            overseasService.departureRecommend(map, addressParam.getPath(), back);
        } else {
            mainService.departureRecommend(map, addressParam.getPath(), back);
        }
    }

    @Override
    public void searchPoi(AddressParam addressParam, final RpcCallback<RpcRecSug> callback) {
        Map<String, Object> map = AddressParam.buildParams(context, addressParam);
        map.put("city_id", addressParam.city_id);
        map.put("place_type", addressParam.addressType);
        map.put("query", addressParam.query);
        map.put("order_type", addressParam.order_type);
        map.put("assist", addressParam.assist);
        map.put("mansearch", addressParam.mansearch);
        // Flags such as is_no_cache and is_test are sent as stored in the address param; this
        // method does not default or check them.
        map.put("is_no_cache", addressParam.is_no_cache);
        map.put("is_test", addressParam.is_test);
        map.put("channel", SystemUtil.getChannelId());

        RpcService.Callback<RpcRecSug> back = new RpcService.Callback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug rpcRecSug) {
                handleResult(rpcRecSug);
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }

            public void handleResult(RpcRecSug rpcRecSug) {
                if (rpcRecSug != null) {
                    PoiCacheHelper.cacheRecSug(rpcRecSug.countryId, rpcRecSug.countryCode, rpcRecSug.rec_poi_list, rpcRecSug.result);
                }
                if (callback != null) {
                    callback.onResult(rpcRecSug);
                }
            }
        };
        if (overseas) {
            overseasService.searchPoi(map, back);
        } else {
            mainService.searchPoi(map, back);
        }
    }

    @Override
    public void fetchPoiRecommend(AddressParam addressParam, RpcPoi rpcPoi, final RpcCallback<RpcRecSug> callback) {
        Map<String, Object> map = AddressParam.buildParams(context, addressParam);
        // Without base_info only the common params are sent, with no POI id, name or address.
        if (rpcPoi.base_info != null) {
            map.put("poi_id", rpcPoi.base_info.poi_id);
            map.put("displayname", rpcPoi.base_info.displayname);
            map.put("address", rpcPoi.base_info.address);
        }

        RpcService.Callback<RpcRecSug> back = new RpcService.Callback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug rpcRecSug) {
                handleResult(rpcRecSug);
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }

            public void handleResult(RpcRecSug rpcRecSug) {
                // Cached on the same terms as the other two recommendation and search calls.
                if (rpcRecSug != null) {
                    PoiCacheHelper.cacheRecSug(rpcRecSug.countryId, rpcRecSug.countryCode, rpcRecSug.rec_poi_list, rpcRecSug.result);
                }
                if (callback != null) {
                    callback.onResult(rpcRecSug);
                }
            }
        };
        if (overseas) {
            overseasService.poiRecommend(map, back);
        } else {
            mainService.poiRecommend(map, back);
        }

    }

    @Override
    public void reportPoiClick(AddressParam addressParam, RpcPoiBaseInfo baseInfo, final RpcCallback<HttpResultBase> callback) {
        // With a null address param or base info the method returns at once and the callback is
        // never called, neither onResult nor onError.
        if (addressParam == null || baseInfo == null) {
            return;
        }
        Map<String, Object> map = AddressParam.buildParams(context, addressParam);
        map.put("place_type", addressParam.addressType);
        map.put("poi_displayname", baseInfo.displayname);
        map.put("poi_address", baseInfo.address);
        map.put("poi_id", baseInfo.poi_id);
        map.put("poi_lng", baseInfo.lng);
        map.put("poi_lat", baseInfo.lat);
        map.put("poi_city_id", baseInfo.city_id);
        // Stamped with the device clock in milliseconds when the request is built, not when the
        // server receives it.
        map.put("click_time", System.currentTimeMillis());
        if (addressParam.getUserInfoCallback != null) {
            map.put("passenger_id", addressParam.getUserInfoCallback.getPassengerId());
        }

        RpcService.Callback<HttpResultBase> back = new RpcService.Callback<HttpResultBase>() {

            @Override
            public void onSuccess(HttpResultBase httpResultBase) {
                handleResult(httpResultBase);
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }

            // Click reports are not cached; the reply only goes to the caller.
            public void handleResult(HttpResultBase rpcRecSug) {
                if (callback != null) {
                    callback.onResult(rpcRecSug);
                }
            }
        };

        if (overseas) {
            overseasService.reportPoiClick(map, back);
        } else {
            mainService.reportPoiClick(map, back);
        }
    }

    @Override
    public void fetchDefaultRecommend(AddressParam addressParam, final RpcCallback<RpcRecSug> callback) {
        Map<String, Object> map = AddressParam.buildParams(context, addressParam);
        map.put("place_type", 8);

        RpcService.Callback<RpcRecSug> back = new RpcService.Callback<RpcRecSug>() {

            @Override
            public void onSuccess(RpcRecSug rpcRecSug) {
                handleResult(rpcRecSug);
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }

            // Unlike the departure, search and POI recommendation calls, this reply is not passed
            // to PoiCacheHelper.
            public void handleResult(RpcRecSug rpcRecSug) {
                if (callback != null) {
                    callback.onResult(rpcRecSug);
                }
            }
        };
        if (overseas) {
            overseasService.defaultRecommend(map, back);
        } else {
            mainService.defaultRecommend(map, back);
        }
    }

    @Override
    public void saveCommonAddress(AddressParam addressParam, RpcPoi rpcPoi, final RpcCallback<HttpResultBase> callback) {
        Map<String, Object> map = AddressParam.buildParams(context, addressParam);
        map.put("common_type", PoiCacheHelper.getCommonType(addressParam));
        map.put("displayname", rpcPoi.base_info.displayname);
        map.put("address", rpcPoi.base_info.address);
        map.put("lng", rpcPoi.base_info.lng);
        map.put("lat", rpcPoi.base_info.lat);
        map.put("city_id", rpcPoi.base_info.city_id);
        map.put("poi_id", rpcPoi.base_info.poi_id);
        map.put("country_id", rpcPoi.base_info.countryId);
        map.put("country_code", rpcPoi.base_info.countryCode);

        RpcService.Callback<HttpResultBase> back = new RpcService.Callback<HttpResultBase>() {

            @Override
            public void onSuccess(HttpResultBase rpcRecSug) {
                handleResult(rpcRecSug);
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }

            public void handleResult(HttpResultBase rpcRecSug) {
                if (callback != null) {
                    callback.onResult(rpcRecSug);
                }
            }
        };
        if (overseas) {
            overseasService.saveCommonAddress(map, back);
        } else {
            mainService.saveCommonAddress(map, back);
        }
    }

    @Override
    public void deleteCommonAddress(AddressParam addressParam, final RpcCallback<HttpResultBase> callback) {
        Map<String, Object> map = AddressParam.buildParams(context, addressParam);
        map.put("common_type", PoiCacheHelper.getCommonType(addressParam));

        RpcService.Callback<HttpResultBase> back = new RpcService.Callback<HttpResultBase>() {

            @Override
            public void onSuccess(HttpResultBase rpcRecSug) {
                handleResult(rpcRecSug);
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }

            public void handleResult(HttpResultBase rpcRecSug) {
                if (callback != null) {
                    callback.onResult(rpcRecSug);
                }
            }
        };
        if (overseas) {
            overseasService.deleteCommonAddress(map, back);
        } else {
            mainService.deleteCommonAddress(map, back);
        }
    }

    @Override
    public void reverseGeocode(ReverseGeoParam geoParam, final RpcCallback<ReverseGeoResult> callback) {
        Map<String, Object> map = ReverseGeoParam.buildParams(context, geoParam);
        RpcService.Callback<ReverseGeoResult> back = new RpcService.Callback<ReverseGeoResult>() {

            @Override
            public void onSuccess(ReverseGeoResult reverseGeoResult) {
                handleResult(reverseGeoResult);
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }

            public void handleResult(ReverseGeoResult reverseGeoResult) {
                if (callback != null) {
                    callback.onResult(reverseGeoResult);
                }
            }
        };
        if (overseas) {
            overseasService.reverseGeocode(map, back);
        } else {
            mainService.reverseGeocode(map, back);
        }
    }

    @Override
    public void fetchEndPoint(EndPointParam endPointParam, final RpcCallback<EndPointInfo> callback) {
        RpcService.Callback<EndPointInfo> back = new RpcService.Callback<EndPointInfo>() {

            @Override
            public void onSuccess(EndPointInfo endPointInfo) {
                handleResult(endPointInfo);
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }

            public void handleResult(EndPointInfo endPointInfo) {
                if (callback != null) {
                    callback.onResult(endPointInfo);
                }
            }
        };
        if (overseas) {
            // buildParams and getPoiInfoMap run here, at send time, inside whichever branch is
            // taken.
            overseasService.fetchEndPoint(endPointParam.buildParams(context), endPointParam.getPoiInfoMap(), back);
        } else {
            mainService.fetchEndPoint(endPointParam.buildParams(context), endPointParam.getPoiInfoMap(), back);
        }
    }

    @Override
    public void fetchDropOffPoint(DropOffPointParam dropOffPointParam, final RpcCallback<DropOffPointInfo> callback) {
        RpcService.Callback<DropOffPointInfo> back = new RpcService.Callback<DropOffPointInfo>() {

            @Override
            public void onSuccess(DropOffPointInfo dropOffPointInfo) {
                handleResult(dropOffPointInfo);
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }

            public void handleResult(DropOffPointInfo dropOffPointInfo) {
                if (callback != null) {
                    callback.onResult(dropOffPointInfo);
                }
            }
        };
        if (overseas) {
            overseasService.fetchDropOffPoint(dropOffPointParam.buildParams(context), dropOffPointParam.getPoiInfoMap(), back);
        } else {
            mainService.fetchDropOffPoint(dropOffPointParam.buildParams(context), dropOffPointParam.getPoiInfoMap(), back);
        }
    }
}
