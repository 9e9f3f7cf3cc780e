/*
 * Holds the settings that DestinationPinLocationStore.requestStartPoint reads to build a
 * start-point request: context, map and vendor, product id and key, optional user info, optional
 * start and destination POIs, a source tag, and behaviour flags. The constructor is private, so
 * instances come from the nested Builder. Its public constructor fixes the seven required values
 * and leaves userInfo null. Chained setters add the optional points and tag, and build copies
 * every Builder field into a new instance. Fields stay public and mutable after building.
 */
package com.didi.map.destinationselector;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.sdk.poibase.UserInfoProvider;
import com.sdk.poibase.model.RpcPoiBaseInfo;

public class DestinationParams {

    public Context context;
    /**
     * When true, requestStartPoint passes it to the address service factory, and the store
     * overwrites each result POI's city id and name with the response's values when the response
     * country matches.
     */
    public boolean applyCityInfo = false;
    public boolean enableDrag = true;
    public boolean enableSearch = false;
    /**
     * When set and the location text is empty, this map's vendor decides the coordinate type sent
     * with the request.
     */
    public Map map;

    /**
     * requestStartPoint calls toString on this to fill the request's mapType, so it must be
     * non-null before a request is made.
     */
    public MapVendor vendor;

    public int productId;
    public String accKey;
    public String sourceName;
    public String channel;
    public boolean enableMarker = true;
    public boolean enableLocate = true;
    public int userType;
    /**
     * requestStartPoint copies the token, phone number and passenger id from here, each only when
     * non-empty.
     */
    public UserInfoProvider userInfo;
    /**
     * Sent as the request start point only when the store has no valid selected start POI.
     */
    public RpcPoiBaseInfo startPoint;
    public RpcPoiBaseInfo destPoint;
    public String fromSrcTag;

    /**
     * Every argument overwrites the matching field, so the field initializers above never survive
     * construction.
     */
    private DestinationParams(Context context, Map map, MapVendor vendor, int productId,
                              String accKey, String sourceName, String channel, boolean enableMarker,
                              boolean applyCityInfo, boolean enableDrag, boolean enableSearch, boolean enableLocate, int userType, UserInfoProvider userInfo,
                              RpcPoiBaseInfo startPoint, RpcPoiBaseInfo destPoint, String fromSrcTag) {
        this.context = context;
        this.map = map;
        this.vendor = vendor;
        this.productId = productId;
        this.accKey = accKey;
        this.sourceName = sourceName;
        this.channel = channel;
        this.enableMarker = enableMarker;
        this.applyCityInfo = applyCityInfo;
        this.enableDrag = enableDrag;
        this.enableSearch = enableSearch;
        this.enableLocate = enableLocate;
        this.userType = userType;
        this.userInfo = userInfo;
        this.startPoint = startPoint;
        this.destPoint = destPoint;
        this.fromSrcTag = fromSrcTag;
    }

    public static final class Builder {

        /**
         * These defaults mirror the outer class's initializers and are what build passes through.
         */
        private boolean enableMarker = true;
        private boolean applyCityInfo = false;
        private boolean enableDrag = true;
        private boolean enableSearch = false;
        private boolean enableLocate = true;
        public int userType;
        private UserInfoProvider userInfo;
        public Context context;
        public Map map;
        public MapVendor vendor;
        private int productId;
        private String accKey;
        public String sourceName;
        public String channel;
        public RpcPoiBaseInfo startPoint;
        public RpcPoiBaseInfo destPoint;
        public String fromSrcTag;

        /**
         * Delegates to the private constructor with a null userInfo.
         */
        public Builder(Context context, Map map, MapVendor vendor, int productId,
                       String accKey, String sourceName, String channel) {
            this(context, map, vendor, productId, accKey, sourceName, channel, null);
        }

        private Builder(Context context, Map map, MapVendor vendor, int productId,
                        String accKey, String sourceName, String channel, UserInfoProvider userInfo) {
            this.context = context;
            this.map = map;
            this.vendor = vendor;
            this.productId = productId;
            this.accKey = accKey;
            this.sourceName = sourceName;
            this.channel = channel;
            this.userInfo = userInfo;
        }

        /**
         * Each setter returns this so calls can be chained before build.
         */
        public DestinationParams.Builder setStartPoint(RpcPoiBaseInfo startPoint) {
            this.startPoint = startPoint;
            return this;
        }

        public DestinationParams.Builder setDestPoint(RpcPoiBaseInfo destPoint) {
            this.destPoint = destPoint;
            return this;
        }

        public DestinationParams.Builder setFromSrcTag(String fromSrcTag) {
            this.fromSrcTag = fromSrcTag;
            return this;
        }

        /**
         * Each call creates a new DestinationParams from the Builder's current values. Setter
         * calls made afterwards affect only later builds, but POI and context objects are shared
         * by reference.
         */
        public DestinationParams build() {
            return new DestinationParams(context, map, vendor, productId, accKey, sourceName, channel, enableMarker, applyCityInfo, enableDrag, enableSearch, enableLocate, userType, userInfo, startPoint, destPoint, fromSrcTag);
        }
    }
}
