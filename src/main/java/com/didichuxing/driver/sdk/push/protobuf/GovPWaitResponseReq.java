/*
 * Immutable Wire message with eight fields. Aid, time_out and type are required (tags 1 to 3),
 * while driver_num, is_finishPK, pk_driver_num, pk_second and pk_msg under tags 4 to 8 are
 * optional. Builder collects values through chained setters, and build() checks the three required
 * ones. The private constructor passes all eight to the public one, and setBuilder then copies
 * unknown fields. equals compares every field null-safely in tag order, and hashCode folds them in
 * the same order and caches the result.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GovPWaitResponseReq extends Message {

    public static final String DEFAULT_AID = "";
    /**
     * No constructor assigns these constants, so an optional field left unset is null. Code that
     * needs 0 or an empty string in its place has to substitute it itself.
     */
    public static final Integer DEFAULT_TIME_OUT = 0;
    public static final Integer DEFAULT_TYPE = 0;
    public static final Integer DEFAULT_DRIVER_NUM = 0;
    public static final Integer DEFAULT_IS_FINISHPK = 0;
    public static final Integer DEFAULT_PK_DRIVER_NUM = 0;
    public static final Integer DEFAULT_PK_SECOND = 0;
    public static final String DEFAULT_PK_MSG = "";

    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String aid;

    /**
     * Integer rather than int, so an unset value shows up as null, which is what
     * checkRequiredFields looks for.
     */
    @ProtoField(tag = 2, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer time_out;

    @ProtoField(tag = 3, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer type;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer driver_num;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer is_finishPK;

    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer pk_driver_num;

    @ProtoField(tag = 7, type = Datatype.INT32)
    public final Integer pk_second;

    @ProtoField(tag = 8, type = Datatype.STRING)
    public final String pk_msg;

    /**
     * Takes fields by position in tag order and runs no required-field check. Because five
     * adjacent parameters are Integer, swapping two of them still compiles, so the named Builder
     * setters are the less error-prone path.
     */
    public GovPWaitResponseReq(String aid, Integer time_out, Integer type,
                               Integer driver_num, Integer is_finishPK,
                               Integer pk_driver_num, Integer pk_second,
                               String pk_msg) {
        this.aid = aid;
        this.time_out = time_out;
        this.type = type;
        this.driver_num = driver_num;
        this.is_finishPK = is_finishPK;
        this.pk_driver_num = pk_driver_num;
        this.pk_second = pk_second;
        this.pk_msg = pk_msg;
    }

    private GovPWaitResponseReq(Builder builder) {
        this(builder.aid, builder.time_out, builder.type, builder.driver_num,
            builder.is_finishPK, builder.pk_driver_num,
            builder.pk_second, builder.pk_msg);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GovPWaitResponseReq)) {
            return false;
        }
        GovPWaitResponseReq other = (GovPWaitResponseReq) o;
        // Stops at the first differing field, so messages that differ only in pk_msg still compare
        // all seven earlier fields first.
        return equals(aid, other.aid)
            && equals(time_out, other.time_out)
            && equals(type, other.type)
            && equals(driver_num, other.driver_num)
            && equals(is_finishPK, other.is_finishPK)
            && equals(pk_driver_num, other.pk_driver_num)
            && equals(pk_second, other.pk_second)
            && equals(pk_msg, other.pk_msg);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example with aid null, time_out 30, type 1 and the rest null: 0*37+30 = 30, then
            // 30*37+1 = 1111. Each of the five remaining nulls multiplies by 37, giving 1111*37^5,
            // which exceeds int range and wraps around as Java int arithmetic does.
            result = aid != null ? aid.hashCode() : 0;
            result = result * 37 + (time_out != null ? time_out.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (driver_num != null ? driver_num.hashCode() : 0);
            result = result * 37 + (is_finishPK != null ? is_finishPK.hashCode() : 0);
            result = result * 37 + (pk_driver_num != null ? pk_driver_num.hashCode() : 0);
            result = result * 37 + (pk_second != null ? pk_second.hashCode() : 0);
            result = result * 37 + (pk_msg != null ? pk_msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GovPWaitResponseReq> {

        public String aid;
        public Integer time_out;
        public Integer type;
        public Integer driver_num;
        public Integer is_finishPK;
        public Integer pk_driver_num;
        public Integer pk_second;
        public String pk_msg;

        public Builder() {
        }

        /**
         * Copying every field lets a caller take a received message, change one value such as
         * pk_second, and build a new instance while the original stays unchanged.
         */
        public Builder(GovPWaitResponseReq message) {
            super(message);
            if (message == null) {
                return;
            }
            this.aid = message.aid;
            this.time_out = message.time_out;
            this.type = message.type;
            this.driver_num = message.driver_num;
            this.is_finishPK = message.is_finishPK;
            this.pk_driver_num = message.pk_driver_num;
            this.pk_second = message.pk_second;
            this.pk_msg = message.pk_msg;
        }

        public Builder aid(String aid) {
            this.aid = aid;
            return this;
        }

        public Builder time_out(Integer time_out) {
            this.time_out = time_out;
            return this;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder driver_num(Integer driver_num) {
            this.driver_num = driver_num;
            return this;
        }

        public Builder is_finishPK(Integer is_finishPK) {
            this.is_finishPK = is_finishPK;
            return this;
        }

        public Builder pk_driver_num(Integer pk_driver_num) {
            this.pk_driver_num = pk_driver_num;
            return this;
        }

        public Builder pk_second(Integer pk_second) {
            this.pk_second = pk_second;
            return this;
        }

        public Builder pk_msg(String pk_msg) {
            this.pk_msg = pk_msg;
            return this;
        }

        @Override
        public GovPWaitResponseReq build() {
            // Throws when aid, time_out or type is still null; the five optional fields may stay
            // null.
            checkRequiredFields();
            return new GovPWaitResponseReq(this);
        }
    }
}
