// Stand-in for the maker's map business interface SDK (com.didi.mapbizinterface.data): turns the params
// into the map extra data messages of a track point (user, type and extra text; position and time).
package com.didi.mapbizinterface.data;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.garvidor.didi.protobuf.MapTrackExtraMessageData;
import com.garvidor.didi.protobuf.MapTrackExtraPointData;

public class MapExtraDataConverter {
    private static final MapExtraDataConverter INSTANCE = new MapExtraDataConverter();

    public static MapExtraDataConverter getInstance() {
        return INSTANCE;
    }

    public MapTrackExtraMessageData toMessageData(ExtraMessageParams params) {
        if (params == null) {
            return null;
        }
        return new MapTrackExtraMessageData.Builder()
                .user_id(params.userId)
                .type(params.type)
                .extra_info(params.extraInfo)
                .build();
    }

    public MapTrackExtraPointData toPointData(ExtraPointParams params) {
        DIDILocation location = params == null ? null : params.location;
        if (location == null) {
            return null;
        }
        return new MapTrackExtraPointData.Builder()
                .lng(location.getLongitude())
                .lat(location.getLatitude())
                .timestamp(location.getTime())
                .build();
    }
}
