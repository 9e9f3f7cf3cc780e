/*
 * Bundles the settings for one POI confirmation session: a Builder collects them, and build()
 * passes every Builder field into a new option. PoiConfirmLocationStore reads context, type and
 * fromOutside to decide whether and how to request drop-off points. The option's fields stay
 * public and can be written after building.
 */
package com.didi.map.poiconfirm;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.sdk.poibase.UserInfoProvider;
import com.sdk.poibase.model.RpcPoiBaseInfo;

public class PoiConfirmOption {
    public Context context;
    public Map map;
    public MapVendor mapVendor;
    public int bizType;
    public boolean enableDrag = true;
    public String source;
    /**
     * Selects the address service in requestDropOffPoint and, for responses whose countryId is 86,
     * turns on copying the city fields onto POIs.
     */
    public boolean fromOutside = false;
    public boolean enableCache = true;
    public boolean showTip = false;
    public boolean enableFence = true;
    public int mode;
    /**
     * fetchLocation requests drop-off points only when this is 1; the default 0 makes it return
     * without a request.
     */
    public int type = 0;
    public boolean forceRefresh = false;
    public UserInfoProvider requestParam;
    public RpcPoiBaseInfo startInfo;
    public RpcPoiBaseInfo endInfo;
    public RpcPoiBaseInfo currentInfo;


    /**
     * Private, so options come only from Builder.build(); each argument is assigned as is, so the
     * RpcPoiBaseInfo objects are shared with the Builder, not copied.
     */
    private PoiConfirmOption(Context context,
                             Map map,
                             MapVendor vendor,
                             int bizType, String source, boolean enableDrag, boolean fromOutside, boolean enableCache,
                             boolean showTip, boolean enableFence, int mode, UserInfoProvider requestParam,
                             RpcPoiBaseInfo startInfo, RpcPoiBaseInfo endInfo, boolean forceRefresh, RpcPoiBaseInfo currentInfo, int type) {
        this.context = context;
        this.map = map;
        this.mapVendor = vendor;
        this.bizType = bizType;
        this.source = source;
        this.enableDrag = enableDrag;
        this.fromOutside = fromOutside;
        this.enableCache = enableCache;
        this.showTip = showTip;
        this.enableFence = enableFence;
        this.mode = mode;
        this.requestParam = requestParam;
        this.startInfo = startInfo;
        this.endInfo = endInfo;
        this.forceRefresh = forceRefresh;
        this.currentInfo = currentInfo;
        this.type = type;
    }

    /**
     * Builder class for {@link com.didi.map.poiconfirm.PoiConfirmOption}
     */
    public static final class Builder {

        public Context context;
        public Map map;
        public MapVendor mapVendor;
        /**
         * These private fields have no setters here, so build() passes their initial values:
         * bizType and source come from the constructor, with enableDrag true, fromOutside false,
         * enableCache true, showTip false and enableFence true.
         */
        private int bizType;
        private boolean enableDrag = true;
        private String source;
        private boolean fromOutside = false;
        private boolean enableCache = true;
        private boolean showTip = false;
        private boolean enableFence = true;
        /**
         * Public fields such as mode, startInfo, endInfo and forceRefresh are set by direct
         * assignment before build().
         */
        public int mode;
        private UserInfoProvider requestParam;
        public RpcPoiBaseInfo startInfo;
        public RpcPoiBaseInfo endInfo;
        public boolean forceRefresh = false;
        public RpcPoiBaseInfo currentInfo;
        public int type = 0;

        /**
         * Constructor
         *
         * @param context Context
         */
        public Builder(Context context, Map map, MapVendor vendor, int bizType, String source) {
            // Delegates with a null requestParam; setRequestParam can supply one later.
            this(context, map, vendor, bizType, source, null);
        }

        private Builder(Context context, Map map, MapVendor vendor, int bizType, String source,
                        UserInfoProvider requestParam) {
            this.context = context;
            this.map = map;
            this.mapVendor = vendor;
            this.bizType = bizType;
            this.source = source;
            this.requestParam = requestParam;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setCurrentInfo(RpcPoiBaseInfo currentInfo) {
            this.currentInfo = currentInfo;
            return this;
        }

        public Builder setRequestParam(UserInfoProvider requestParam) {
            this.requestParam = requestParam;
            return this;
        }

        /**
         * Each call creates a new option from the Builder's current values, so one Builder can
         * produce several options.
         */
        public PoiConfirmOption build() {
            return new PoiConfirmOption(context, map, mapVendor, bizType, source, enableDrag, fromOutside,
                    enableCache, showTip, enableFence, mode, requestParam, startInfo, endInfo, forceRefresh,
                    currentInfo, type);
        }
    }

}
