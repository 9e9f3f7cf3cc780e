// Stand-in for the DiDi driver navigation protocol's DriverStatus (maker SDK, Wire 1.x, not in the tree): the driver's navigation status uploaded during an order.
package com.didi.map.sdk.proto.driver;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

public final class DriverStatus extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long driverID;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer bizType;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String travelID;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String orderID;

    @ProtoField(tag = 5, type = Message.Datatype.ENUM)
    public final enumAppPage AppPage;

    @ProtoField(tag = 6, type = Message.Datatype.ENUM)
    public final enumAppState AppState;

    @ProtoField(tag = 7)
    public final VisitorInfo visitorInfo;

    @ProtoField(tag = 8)
    public final AdsorbLocInfo AdsorbLocInfo;

    @ProtoField(tag = 9, type = Message.Datatype.INT32)
    public final Integer abnormalScene;

    @ProtoField(tag = 10, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
    public final List<Integer> ETAs;

    @ProtoField(tag = 11, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
    public final List<Integer> EDAs;

    public DriverStatus(Long driverID, Integer bizType, String travelID, String orderID, enumAppPage AppPage, enumAppState AppState, VisitorInfo visitorInfo, AdsorbLocInfo AdsorbLocInfo, Integer abnormalScene, List<Integer> ETAs, List<Integer> EDAs) {
        this.driverID = driverID;
        this.bizType = bizType;
        this.travelID = travelID;
        this.orderID = orderID;
        this.AppPage = AppPage;
        this.AppState = AppState;
        this.visitorInfo = visitorInfo;
        this.AdsorbLocInfo = AdsorbLocInfo;
        this.abnormalScene = abnormalScene;
        this.ETAs = immutableCopyOf(ETAs);
        this.EDAs = immutableCopyOf(EDAs);
    }

    private DriverStatus(Builder builder) {
        this(builder.driverID, builder.bizType, builder.travelID, builder.orderID, builder.AppPage, builder.AppState, builder.visitorInfo, builder.AdsorbLocInfo, builder.abnormalScene, builder.ETAs, builder.EDAs);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DriverStatus)) {
            return false;
        }
        DriverStatus o = (DriverStatus) other;
        return equals(driverID, o.driverID) && equals(bizType, o.bizType) && equals(travelID, o.travelID) && equals(orderID, o.orderID) && equals(AppPage, o.AppPage) && equals(AppState, o.AppState) && equals(visitorInfo, o.visitorInfo) && equals(AdsorbLocInfo, o.AdsorbLocInfo) && equals(abnormalScene, o.abnormalScene) && equals(ETAs, o.ETAs) && equals(EDAs, o.EDAs);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = result * 37 + (driverID != null ? driverID.hashCode() : 0);
            result = result * 37 + (bizType != null ? bizType.hashCode() : 0);
            result = result * 37 + (travelID != null ? travelID.hashCode() : 0);
            result = result * 37 + (orderID != null ? orderID.hashCode() : 0);
            result = result * 37 + (AppPage != null ? AppPage.hashCode() : 0);
            result = result * 37 + (AppState != null ? AppState.hashCode() : 0);
            result = result * 37 + (visitorInfo != null ? visitorInfo.hashCode() : 0);
            result = result * 37 + (AdsorbLocInfo != null ? AdsorbLocInfo.hashCode() : 0);
            result = result * 37 + (abnormalScene != null ? abnormalScene.hashCode() : 0);
            result = result * 37 + (ETAs != null ? ETAs.hashCode() : 1);
            result = result * 37 + (EDAs != null ? EDAs.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DriverStatus> {
        public Long driverID;
        public Integer bizType;
        public String travelID;
        public String orderID;
        public enumAppPage AppPage;
        public enumAppState AppState;
        public VisitorInfo visitorInfo;
        public AdsorbLocInfo AdsorbLocInfo;
        public Integer abnormalScene;
        public List<Integer> ETAs;
        public List<Integer> EDAs;

        public Builder() {
        }

        public Builder(DriverStatus message) {
            super(message);
            if (message == null) {
                return;
            }
            this.driverID = message.driverID;
            this.bizType = message.bizType;
            this.travelID = message.travelID;
            this.orderID = message.orderID;
            this.AppPage = message.AppPage;
            this.AppState = message.AppState;
            this.visitorInfo = message.visitorInfo;
            this.AdsorbLocInfo = message.AdsorbLocInfo;
            this.abnormalScene = message.abnormalScene;
            this.ETAs = copyOf(message.ETAs);
            this.EDAs = copyOf(message.EDAs);
        }

        @Override
        public DriverStatus build() {
            return new DriverStatus(this);
        }
    }
}
