package com.garvidor.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Extra map data attached to an uploaded track point: who sent it and the kind of message.
 */
public final class MapTrackExtraMessageData extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String user_id;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer type;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String extra_info;

    public MapTrackExtraMessageData(String user_id, Integer type, String extra_info) {
        this.user_id = user_id;
        this.type = type;
        this.extra_info = extra_info;
    }

    private MapTrackExtraMessageData(Builder builder) {
        this(builder.user_id, builder.type, builder.extra_info);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MapTrackExtraMessageData)) {
            return false;
        }
        MapTrackExtraMessageData o = (MapTrackExtraMessageData) other;
        return equals(user_id, o.user_id)
                && equals(type, o.type)
                && equals(extra_info, o.extra_info);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (user_id != null ? user_id.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (extra_info != null ? extra_info.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MapTrackExtraMessageData> {

        public String user_id;
        public Integer type;
        public String extra_info;

        public Builder() {
        }

        public Builder(MapTrackExtraMessageData message) {
            super(message);
            if (message == null) {
                return;
            }
            this.user_id = message.user_id;
            this.type = message.type;
            this.extra_info = message.extra_info;
        }

        public Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder extra_info(String extra_info) {
            this.extra_info = extra_info;
            return this;
        }

        @Override
        public MapTrackExtraMessageData build() {
            return new MapTrackExtraMessageData(this);
        }
    }

}
