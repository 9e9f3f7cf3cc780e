// Stand-in for the DiDi driver navigation protocol's DriverLoc (maker SDK, Wire 1.x, not in the tree): the driver on the road: heading and position.
package com.didi.map.sdk.proto.driver;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class DriverLoc extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer direction;

    @ProtoField(tag = 2)
    public final DoublePoint point;

    public DriverLoc(Integer direction, DoublePoint point) {
        this.direction = direction;
        this.point = point;
    }

    private DriverLoc(Builder builder) {
        this(builder.direction, builder.point);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DriverLoc)) {
            return false;
        }
        DriverLoc o = (DriverLoc) other;
        return equals(direction, o.direction) && equals(point, o.point);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = result * 37 + (direction != null ? direction.hashCode() : 0);
            result = result * 37 + (point != null ? point.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DriverLoc> {
        public Integer direction;
        public DoublePoint point;

        public Builder() {
        }

        public Builder(DriverLoc message) {
            super(message);
            if (message == null) {
                return;
            }
            this.direction = message.direction;
            this.point = message.point;
        }

        @Override
        public DriverLoc build() {
            return new DriverLoc(this);
        }
    }
}
