package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Periodic location report of the driver to the collect server.
 */
public final class CollectSvrCoordinateReq extends Message {

    public static final String DEFAULT_PHONE = "";
    public static final Double DEFAULT_LAT = 0D;
    public static final Double DEFAULT_LNG = 0D;
    public static final CoordinateType DEFAULT_TYPE = CoordinateType.WGS_84;
    public static final Float DEFAULT_ACCURACY = 0F;
    public static final Float DEFAULT_DIRECTION = 0F;
    public static final Float DEFAULT_SPEED = 0F;
    public static final Float DEFAULT_ALTITUDE = 0F;
    public static final Integer DEFAULT_GPS_SOURCE = 0;
    public static final Float DEFAULT_ACCELERATEDSPEEDX = 0F;
    public static final Float DEFAULT_ACCELERATEDSPEEDY = 0F;
    public static final Float DEFAULT_ACCELERATEDSPEEDZ = 0F;
    public static final Float DEFAULT_INCLUDEDANGLEYAW = 0F;
    public static final Float DEFAULT_INCLUDEDANGLEPITCH = 0F;
    public static final Float DEFAULT_INCLUDEDANGLEROLL = 0F;
    public static final Float DEFAULT_AIR_PRESSURE = 0F;
    public static final Long DEFAULT_LOCAL_TIME64_MOBILE = 0L;
    public static final Long DEFAULT_LOCAL_TIME64_GPS = 0L;
    public static final Boolean DEFAULT_PULL_PEER = false;
    public static final Integer DEFAULT_STATE = 0;
    public static final Integer DEFAULT_BIZSTATUS = 0;
    public static final Boolean DEFAULT_IS_BILLING = false;
    public static final Integer DEFAULT_ORDER_STATUS = 0;
    public static final String DEFAULT_LOCATION_VDR = "";
    public static final Integer DEFAULT_LISTEN_STATUS = 0;
    public static final Integer DEFAULT_CARPOOL = 0;
    public static final Integer DEFAULT_RT_STATUS = 0;
    public static final Integer DEFAULT_ORDER_BIZTYPE = 0;
    public static final Integer DEFAULT_STATE_EXT = 0;
    public static final String DEFAULT_CAR_LEVELS = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String phone;

    @ProtoField(tag = 2, type = Message.Datatype.DOUBLE, label = Message.Label.REQUIRED)
    public final Double lat;

    @ProtoField(tag = 3, type = Message.Datatype.DOUBLE, label = Message.Label.REQUIRED)
    public final Double lng;

    @ProtoField(tag = 4, type = Message.Datatype.ENUM)
    public final CoordinateType type;

    @ProtoField(tag = 5, type = Message.Datatype.FLOAT)
    public final Float accuracy;

    @ProtoField(tag = 6, type = Message.Datatype.FLOAT)
    public final Float direction;

    @ProtoField(tag = 7, type = Message.Datatype.FLOAT)
    public final Float speed;

    @ProtoField(tag = 8, type = Message.Datatype.FLOAT)
    public final Float altitude;

    @ProtoField(tag = 9, type = Message.Datatype.INT32)
    public final Integer gps_source;

    @ProtoField(tag = 10, type = Message.Datatype.FLOAT)
    public final Float acceleratedSpeedX;

    @ProtoField(tag = 11, type = Message.Datatype.FLOAT)
    public final Float acceleratedSpeedY;

    @ProtoField(tag = 12, type = Message.Datatype.FLOAT)
    public final Float acceleratedSpeedZ;

    @ProtoField(tag = 13, type = Message.Datatype.FLOAT)
    public final Float includedAngleYaw;

    @ProtoField(tag = 14, type = Message.Datatype.FLOAT)
    public final Float includedAnglePitch;

    @ProtoField(tag = 15, type = Message.Datatype.FLOAT)
    public final Float includedAngleRoll;

    @ProtoField(tag = 16, type = Message.Datatype.FLOAT)
    public final Float air_pressure;

    @ProtoField(tag = 17, type = Message.Datatype.INT64)
    public final Long local_time64_mobile;

    @ProtoField(tag = 18, type = Message.Datatype.INT64)
    public final Long local_time64_gps;

    @ProtoField(tag = 19, type = Message.Datatype.BOOL)
    public final Boolean pull_peer;

    @ProtoField(tag = 20, type = Message.Datatype.INT32)
    public final Integer state;

    @ProtoField(tag = 21, type = Message.Datatype.INT32)
    public final Integer bizstatus;

    @ProtoField(tag = 22)
    public final DriverOrderMoneyGetReqV2 plutus_data;

    @ProtoField(tag = 23, type = Message.Datatype.BOOL)
    public final Boolean is_billing;

    @ProtoField(tag = 24, type = Message.Datatype.INT32)
    public final Integer order_status;

    @ProtoField(tag = 25, type = Message.Datatype.STRING)
    public final String location_vdr;

    @ProtoField(tag = 26, type = Message.Datatype.INT32)
    public final Integer listen_status;

    @ProtoField(tag = 27, type = Message.Datatype.INT32)
    public final Integer carpool;

    @ProtoField(tag = 28, type = Message.Datatype.INT32)
    public final Integer rt_status;

    @ProtoField(tag = 29, type = Message.Datatype.INT32)
    public final Integer order_biztype;

    @ProtoField(tag = 30, type = Message.Datatype.INT32)
    public final Integer state_ext;

    @ProtoField(tag = 31, type = Message.Datatype.STRING)
    public final String car_levels;

    public CollectSvrCoordinateReq(String phone, Double lat, Double lng, CoordinateType type, Float accuracy, Float direction, Float speed, Float altitude, Integer gps_source, Float acceleratedSpeedX, Float acceleratedSpeedY, Float acceleratedSpeedZ, Float includedAngleYaw, Float includedAnglePitch, Float includedAngleRoll, Float air_pressure, Long local_time64_mobile, Long local_time64_gps, Boolean pull_peer, Integer state, Integer bizstatus, DriverOrderMoneyGetReqV2 plutus_data, Boolean is_billing, Integer order_status, String location_vdr, Integer listen_status, Integer carpool, Integer rt_status, Integer order_biztype, Integer state_ext, String car_levels) {
        this.phone = phone;
        this.lat = lat;
        this.lng = lng;
        this.type = type;
        this.accuracy = accuracy;
        this.direction = direction;
        this.speed = speed;
        this.altitude = altitude;
        this.gps_source = gps_source;
        this.acceleratedSpeedX = acceleratedSpeedX;
        this.acceleratedSpeedY = acceleratedSpeedY;
        this.acceleratedSpeedZ = acceleratedSpeedZ;
        this.includedAngleYaw = includedAngleYaw;
        this.includedAnglePitch = includedAnglePitch;
        this.includedAngleRoll = includedAngleRoll;
        this.air_pressure = air_pressure;
        this.local_time64_mobile = local_time64_mobile;
        this.local_time64_gps = local_time64_gps;
        this.pull_peer = pull_peer;
        this.state = state;
        this.bizstatus = bizstatus;
        this.plutus_data = plutus_data;
        this.is_billing = is_billing;
        this.order_status = order_status;
        this.location_vdr = location_vdr;
        this.listen_status = listen_status;
        this.carpool = carpool;
        this.rt_status = rt_status;
        this.order_biztype = order_biztype;
        this.state_ext = state_ext;
        this.car_levels = car_levels;
    }

    private CollectSvrCoordinateReq(Builder builder) {
        this(builder.phone, builder.lat, builder.lng, builder.type, builder.accuracy, builder.direction, builder.speed, builder.altitude, builder.gps_source, builder.acceleratedSpeedX, builder.acceleratedSpeedY, builder.acceleratedSpeedZ, builder.includedAngleYaw, builder.includedAnglePitch, builder.includedAngleRoll, builder.air_pressure, builder.local_time64_mobile, builder.local_time64_gps, builder.pull_peer, builder.state, builder.bizstatus, builder.plutus_data, builder.is_billing, builder.order_status, builder.location_vdr, builder.listen_status, builder.carpool, builder.rt_status, builder.order_biztype, builder.state_ext, builder.car_levels);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CollectSvrCoordinateReq)) {
            return false;
        }
        CollectSvrCoordinateReq o = (CollectSvrCoordinateReq) other;
        return equals(phone, o.phone)
                && equals(lat, o.lat)
                && equals(lng, o.lng)
                && equals(type, o.type)
                && equals(accuracy, o.accuracy)
                && equals(direction, o.direction)
                && equals(speed, o.speed)
                && equals(altitude, o.altitude)
                && equals(gps_source, o.gps_source)
                && equals(acceleratedSpeedX, o.acceleratedSpeedX)
                && equals(acceleratedSpeedY, o.acceleratedSpeedY)
                && equals(acceleratedSpeedZ, o.acceleratedSpeedZ)
                && equals(includedAngleYaw, o.includedAngleYaw)
                && equals(includedAnglePitch, o.includedAnglePitch)
                && equals(includedAngleRoll, o.includedAngleRoll)
                && equals(air_pressure, o.air_pressure)
                && equals(local_time64_mobile, o.local_time64_mobile)
                && equals(local_time64_gps, o.local_time64_gps)
                && equals(pull_peer, o.pull_peer)
                && equals(state, o.state)
                && equals(bizstatus, o.bizstatus)
                && equals(plutus_data, o.plutus_data)
                && equals(is_billing, o.is_billing)
                && equals(order_status, o.order_status)
                && equals(location_vdr, o.location_vdr)
                && equals(listen_status, o.listen_status)
                && equals(carpool, o.carpool)
                && equals(rt_status, o.rt_status)
                && equals(order_biztype, o.order_biztype)
                && equals(state_ext, o.state_ext)
                && equals(car_levels, o.car_levels);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (phone != null ? phone.hashCode() : 0);
            result = result * 37 + (lat != null ? lat.hashCode() : 0);
            result = result * 37 + (lng != null ? lng.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (accuracy != null ? accuracy.hashCode() : 0);
            result = result * 37 + (direction != null ? direction.hashCode() : 0);
            result = result * 37 + (speed != null ? speed.hashCode() : 0);
            result = result * 37 + (altitude != null ? altitude.hashCode() : 0);
            result = result * 37 + (gps_source != null ? gps_source.hashCode() : 0);
            result = result * 37 + (acceleratedSpeedX != null ? acceleratedSpeedX.hashCode() : 0);
            result = result * 37 + (acceleratedSpeedY != null ? acceleratedSpeedY.hashCode() : 0);
            result = result * 37 + (acceleratedSpeedZ != null ? acceleratedSpeedZ.hashCode() : 0);
            result = result * 37 + (includedAngleYaw != null ? includedAngleYaw.hashCode() : 0);
            result = result * 37 + (includedAnglePitch != null ? includedAnglePitch.hashCode() : 0);
            result = result * 37 + (includedAngleRoll != null ? includedAngleRoll.hashCode() : 0);
            result = result * 37 + (air_pressure != null ? air_pressure.hashCode() : 0);
            result = result * 37 + (local_time64_mobile != null ? local_time64_mobile.hashCode() : 0);
            result = result * 37 + (local_time64_gps != null ? local_time64_gps.hashCode() : 0);
            result = result * 37 + (pull_peer != null ? pull_peer.hashCode() : 0);
            result = result * 37 + (state != null ? state.hashCode() : 0);
            result = result * 37 + (bizstatus != null ? bizstatus.hashCode() : 0);
            result = result * 37 + (plutus_data != null ? plutus_data.hashCode() : 0);
            result = result * 37 + (is_billing != null ? is_billing.hashCode() : 0);
            result = result * 37 + (order_status != null ? order_status.hashCode() : 0);
            result = result * 37 + (location_vdr != null ? location_vdr.hashCode() : 0);
            result = result * 37 + (listen_status != null ? listen_status.hashCode() : 0);
            result = result * 37 + (carpool != null ? carpool.hashCode() : 0);
            result = result * 37 + (rt_status != null ? rt_status.hashCode() : 0);
            result = result * 37 + (order_biztype != null ? order_biztype.hashCode() : 0);
            result = result * 37 + (state_ext != null ? state_ext.hashCode() : 0);
            result = result * 37 + (car_levels != null ? car_levels.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CollectSvrCoordinateReq> {

        public String phone;
        public Double lat;
        public Double lng;
        public CoordinateType type;
        public Float accuracy;
        public Float direction;
        public Float speed;
        public Float altitude;
        public Integer gps_source;
        public Float acceleratedSpeedX;
        public Float acceleratedSpeedY;
        public Float acceleratedSpeedZ;
        public Float includedAngleYaw;
        public Float includedAnglePitch;
        public Float includedAngleRoll;
        public Float air_pressure;
        public Long local_time64_mobile;
        public Long local_time64_gps;
        public Boolean pull_peer;
        public Integer state;
        public Integer bizstatus;
        public DriverOrderMoneyGetReqV2 plutus_data;
        public Boolean is_billing;
        public Integer order_status;
        public String location_vdr;
        public Integer listen_status;
        public Integer carpool;
        public Integer rt_status;
        public Integer order_biztype;
        public Integer state_ext;
        public String car_levels;

        public Builder() {
        }

        public Builder(CollectSvrCoordinateReq message) {
            super(message);
            if (message == null) {
                return;
            }
            this.phone = message.phone;
            this.lat = message.lat;
            this.lng = message.lng;
            this.type = message.type;
            this.accuracy = message.accuracy;
            this.direction = message.direction;
            this.speed = message.speed;
            this.altitude = message.altitude;
            this.gps_source = message.gps_source;
            this.acceleratedSpeedX = message.acceleratedSpeedX;
            this.acceleratedSpeedY = message.acceleratedSpeedY;
            this.acceleratedSpeedZ = message.acceleratedSpeedZ;
            this.includedAngleYaw = message.includedAngleYaw;
            this.includedAnglePitch = message.includedAnglePitch;
            this.includedAngleRoll = message.includedAngleRoll;
            this.air_pressure = message.air_pressure;
            this.local_time64_mobile = message.local_time64_mobile;
            this.local_time64_gps = message.local_time64_gps;
            this.pull_peer = message.pull_peer;
            this.state = message.state;
            this.bizstatus = message.bizstatus;
            this.plutus_data = message.plutus_data;
            this.is_billing = message.is_billing;
            this.order_status = message.order_status;
            this.location_vdr = message.location_vdr;
            this.listen_status = message.listen_status;
            this.carpool = message.carpool;
            this.rt_status = message.rt_status;
            this.order_biztype = message.order_biztype;
            this.state_ext = message.state_ext;
            this.car_levels = message.car_levels;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder lat(Double lat) {
            this.lat = lat;
            return this;
        }

        public Builder lng(Double lng) {
            this.lng = lng;
            return this;
        }

        public Builder type(CoordinateType type) {
            this.type = type;
            return this;
        }

        public Builder accuracy(Float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder direction(Float direction) {
            this.direction = direction;
            return this;
        }

        public Builder speed(Float speed) {
            this.speed = speed;
            return this;
        }

        public Builder altitude(Float altitude) {
            this.altitude = altitude;
            return this;
        }

        public Builder gps_source(Integer gps_source) {
            this.gps_source = gps_source;
            return this;
        }

        public Builder acceleratedSpeedX(Float acceleratedSpeedX) {
            this.acceleratedSpeedX = acceleratedSpeedX;
            return this;
        }

        public Builder acceleratedSpeedY(Float acceleratedSpeedY) {
            this.acceleratedSpeedY = acceleratedSpeedY;
            return this;
        }

        public Builder acceleratedSpeedZ(Float acceleratedSpeedZ) {
            this.acceleratedSpeedZ = acceleratedSpeedZ;
            return this;
        }

        public Builder includedAngleYaw(Float includedAngleYaw) {
            this.includedAngleYaw = includedAngleYaw;
            return this;
        }

        public Builder includedAnglePitch(Float includedAnglePitch) {
            this.includedAnglePitch = includedAnglePitch;
            return this;
        }

        public Builder includedAngleRoll(Float includedAngleRoll) {
            this.includedAngleRoll = includedAngleRoll;
            return this;
        }

        public Builder air_pressure(Float air_pressure) {
            this.air_pressure = air_pressure;
            return this;
        }

        public Builder local_time64_mobile(Long local_time64_mobile) {
            this.local_time64_mobile = local_time64_mobile;
            return this;
        }

        public Builder local_time64_gps(Long local_time64_gps) {
            this.local_time64_gps = local_time64_gps;
            return this;
        }

        public Builder pull_peer(Boolean pull_peer) {
            this.pull_peer = pull_peer;
            return this;
        }

        public Builder state(Integer state) {
            this.state = state;
            return this;
        }

        public Builder bizstatus(Integer bizstatus) {
            this.bizstatus = bizstatus;
            return this;
        }

        public Builder plutus_data(DriverOrderMoneyGetReqV2 plutus_data) {
            this.plutus_data = plutus_data;
            return this;
        }

        public Builder is_billing(Boolean is_billing) {
            this.is_billing = is_billing;
            return this;
        }

        public Builder order_status(Integer order_status) {
            this.order_status = order_status;
            return this;
        }

        public Builder location_vdr(String location_vdr) {
            this.location_vdr = location_vdr;
            return this;
        }

        public Builder listen_status(Integer listen_status) {
            this.listen_status = listen_status;
            return this;
        }

        public Builder carpool(Integer carpool) {
            this.carpool = carpool;
            return this;
        }

        public Builder rt_status(Integer rt_status) {
            this.rt_status = rt_status;
            return this;
        }

        public Builder order_biztype(Integer order_biztype) {
            this.order_biztype = order_biztype;
            return this;
        }

        public Builder state_ext(Integer state_ext) {
            this.state_ext = state_ext;
            return this;
        }

        public Builder car_levels(String car_levels) {
            this.car_levels = car_levels;
            return this;
        }

        @Override
        public CollectSvrCoordinateReq build() {
            checkRequiredFields();
            return new CollectSvrCoordinateReq(this);
        }
    }
}
