/*
 * Holds an immutable Wire protobuf message with four required fields: a 64-bit order_id, two int32
 * counts and a distance kept as a string. Values go into the nested Builder. Its build() refuses
 * to finish while any field is null, then the private constructor copies them. equals and hashCode
 * compare and hash the same four fields, and the hash is cached after it is first computed.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class NovaPriceNoticeTipReq extends Message {

    public static final Long DEFAULT_ORDER_ID = 0L;

    public static final Integer DEFAULT_PRICE_COUNT = 0;

    /**
     * DEFAULT_TIME_COUNT is the same boxed 0 as DEFAULT_PRICE_COUNT. Neither constructor
     * substitutes defaults for nulls.
     */
    public static final Integer DEFAULT_TIME_COUNT = DEFAULT_PRICE_COUNT;

    public static final String DEFAULT_DRIVE_KILOMETRE = "";

    @ProtoField(tag = 1, type = Message.Datatype.INT64, label = Message.Label.REQUIRED)
    public final Long order_id;

    @ProtoField(tag = 2, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
    public final Integer price_count;

    @ProtoField(tag = 3, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
    public final Integer time_count;

    @ProtoField(tag = 4, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String drive_kilometre;

    /**
     * Skips the required-field check that build() performs, so any argument may be null here.
     */
    public NovaPriceNoticeTipReq(Long order_id, Integer price_count, Integer time_count, String drive_kilometre) {
        this.order_id = order_id;
        this.price_count = price_count;
        this.time_count = time_count;
        this.drive_kilometre = drive_kilometre;
    }

    private NovaPriceNoticeTipReq(Builder builder) {
        this(builder.order_id,
                builder.price_count,
                builder.time_count,
                builder.drive_kilometre);
        // Lets the Wire base class take over builder-held state, such as unknown fields, after the
        // four fields are copied.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof NovaPriceNoticeTipReq)) {
            return false;
        }
        NovaPriceNoticeTipReq other = (NovaPriceNoticeTipReq) o;
        // Null-safe comparison of each field pair. drive_kilometre compares as text, so "1.0" and
        // "1" are unequal.
        return equals(order_id, other.order_id)
                && equals(price_count, other.price_count)
                && equals(time_count, other.time_count)
                && equals(drive_kilometre, other.drive_kilometre);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // 0 means not yet computed, so an all-null message hashes afresh on every call. Example:
        // order_id 2 and price_count 3, with the other fields null, give 2, 77, 2849, then 105413.
        if (result == 0) {
            result = order_id != null ? order_id.hashCode() : 0;
            result = result * 37 + (price_count != null ? price_count.hashCode() : 0);
            result = result * 37 + (time_count != null ? time_count.hashCode() : 0);
            result = result * 37 + (drive_kilometre != null ? drive_kilometre.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<NovaPriceNoticeTipReq> {

        public Long order_id;
        public Integer price_count;
        public Integer time_count;
        public String drive_kilometre;


        public Builder() {
        }

        public Builder(NovaPriceNoticeTipReq message) {
            super(message);
            // With a null source every field stays null.
            if (message == null) {
                return;
            }
            this.order_id = message.order_id;
            this.price_count = message.price_count;
            this.time_count = message.time_count;
            this.drive_kilometre = message.drive_kilometre;
        }

        public Builder order_id(Long order_id) {
            this.order_id = order_id;
            return this;
        }

        public Builder price_count(Integer price_count) {
            this.price_count = price_count;
            return this;
        }

        public Builder time_count(Integer time_count) {
            this.time_count = time_count;
            return this;
        }

        public Builder drive_kilometre(String drive_kilometre) {
            this.drive_kilometre = drive_kilometre;
            return this;
        }


        @Override
        public NovaPriceNoticeTipReq build() {
            // Throws if order_id, price_count, time_count or drive_kilometre is still null.
            checkRequiredFields();
            return new NovaPriceNoticeTipReq(this);
        }
    }
}
