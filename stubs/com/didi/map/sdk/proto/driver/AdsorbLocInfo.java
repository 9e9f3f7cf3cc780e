// Stand-in for the DiDi driver navigation protocol's AdsorbLocInfo (maker SDK, Wire 1.x, not in the tree): the driver snapped to the route: route, link and place on it.
package com.didi.map.sdk.proto.driver;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class AdsorbLocInfo extends Message {

    @ProtoField(tag = 1)
    public final DriverLoc loc;

    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long routeID;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer geoIndex;

    @ProtoField(tag = 4, type = Message.Datatype.DOUBLE)
    public final Double geoDistanceM;

    @ProtoField(tag = 5, type = Message.Datatype.INT64)
    public final Long linkID;

    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String mapVersion;

    public AdsorbLocInfo(DriverLoc loc, Long routeID, Integer geoIndex, Double geoDistanceM, Long linkID, String mapVersion) {
        this.loc = loc;
        this.routeID = routeID;
        this.geoIndex = geoIndex;
        this.geoDistanceM = geoDistanceM;
        this.linkID = linkID;
        this.mapVersion = mapVersion;
    }

    private AdsorbLocInfo(Builder builder) {
        this(builder.loc, builder.routeID, builder.geoIndex, builder.geoDistanceM, builder.linkID, builder.mapVersion);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof AdsorbLocInfo)) {
            return false;
        }
        AdsorbLocInfo o = (AdsorbLocInfo) other;
        return equals(loc, o.loc) && equals(routeID, o.routeID) && equals(geoIndex, o.geoIndex) && equals(geoDistanceM, o.geoDistanceM) && equals(linkID, o.linkID) && equals(mapVersion, o.mapVersion);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = result * 37 + (loc != null ? loc.hashCode() : 0);
            result = result * 37 + (routeID != null ? routeID.hashCode() : 0);
            result = result * 37 + (geoIndex != null ? geoIndex.hashCode() : 0);
            result = result * 37 + (geoDistanceM != null ? geoDistanceM.hashCode() : 0);
            result = result * 37 + (linkID != null ? linkID.hashCode() : 0);
            result = result * 37 + (mapVersion != null ? mapVersion.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<AdsorbLocInfo> {
        public DriverLoc loc;
        public Long routeID;
        public Integer geoIndex;
        public Double geoDistanceM;
        public Long linkID;
        public String mapVersion;

        public Builder() {
        }

        public Builder(AdsorbLocInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            this.loc = message.loc;
            this.routeID = message.routeID;
            this.geoIndex = message.geoIndex;
            this.geoDistanceM = message.geoDistanceM;
            this.linkID = message.linkID;
            this.mapVersion = message.mapVersion;
        }

        @Override
        public AdsorbLocInfo build() {
            return new AdsorbLocInfo(this);
        }
    }
}
