/*
 * Immutable Wire protobuf message that carries a phone and token, a required nested LastStatus
 * message, an optional longitude and latitude, and an is_fastcar value. Callers set fields on a
 * Builder through chained setters and call build(), which checks that every REQUIRED field is
 * non-null and then passes the builder to the private constructor. The public constructor takes
 * the same values without that check. LastStatus uses the same builder pattern and sits under tag
 * 3, so a full request is built inside out: LastStatus first, then the outer message. equals and
 * hashCode cover every field, and the hash is cached in the inherited hashCode field.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class DriverDenyOrderReq extends Message {

    /**
     * Neither constructor reads these defaults, so a field left unset stays null rather than
     * taking the value declared here.
     */
    public static final String DEFAULT_PHONE = "";
    public static final String DEFAULT_TOKEN = "";
    public static final Double DEFAULT_LNG = 0D;
    public static final Double DEFAULT_LAT = 0D;
    public static final Integer DEFAULT_IS_FASTCAR = 0;

    /**
     * Tag numbers identify fields on the wire, so changing one makes this class disagree with any
     * peer that encodes the same message. REQUIRED marks the fields that build() insists are
     * non-null.
     */
    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String phone;

    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
    public final String token;

    /**
     * Holds a nested LastStatus message rather than a scalar, so a request is only as complete as
     * the LastStatus built for it.
     */
    @ProtoField(tag = 3, label = Label.REQUIRED)
    public final LastStatus lastStatus;

    /**
     * lng and lat are optional, so both may stay null even after build() succeeds.
     */
    @ProtoField(tag = 4, type = Datatype.DOUBLE)
    public final Double lng;

    @ProtoField(tag = 5, type = Datatype.DOUBLE)
    public final Double lat;

    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer is_fastcar;

    /**
     * Stores the values exactly as given and does no required-field check, unlike the path through
     * Builder.build().
     */
    public DriverDenyOrderReq(String phone, String token, LastStatus lastStatus, Double lng, 
                    Double lat, Integer is_fastcar) {
        this.phone = phone;
        this.token = token;
        this.lastStatus = lastStatus;
        this.lng = lng;
        this.lat = lat;
        this.is_fastcar = is_fastcar;
    }

    /**
     * All fields are assigned through the public constructor first, and only then is the builder
     * handed to the Message base through setBuilder.
     */
    private DriverDenyOrderReq(Builder builder) {
        this(builder.phone, builder.token, builder.lastStatus, builder.lng, builder.lat, builder.is_fastcar);
        setBuilder(builder);
    }

    @Override
    public boolean equals(final Object o) {
        // The identity shortcut avoids comparing fields. The instanceof test also returns false
        // for null.
        if (o == this) {
            return true;
        }
        if (!(o instanceof DriverDenyOrderReq)) {
            return false;
        }
        DriverDenyOrderReq other = (DriverDenyOrderReq) o;
        // Compares each field with the inherited two-argument equals helper. The nested LastStatus
        // is compared through its own equals, so two requests match only if their statuses match
        // field by field.
        return equals(phone, other.phone) && equals(token, other.token)
                && equals(lastStatus, other.lastStatus) && equals(lng, other.lng)
                && equals(lat, other.lat) && equals(is_fastcar, other.is_fastcar);
    }

    @Override
    public int hashCode() {
        // The value 0 means "not computed yet". A message whose fields hash to 0, such as one with
        // every field null, recomputes on each call. Caching is possible because every field is
        // final.
        int result = hashCode;
        if (result == 0) {
            result = phone != null ? phone.hashCode() : 0;
            // Each step multiplies by 37 and adds the next field's hash, wrapping on int overflow.
            // For example, with only phone set (hash h) and the other five fields null, the result
            // is h times 37^5, which is h times 69,343,957.
            result = result * 37 + (token != null ? token.hashCode() : 0);
            result = result * 37 + (lastStatus != null ? lastStatus.hashCode() : 0);
            result = result * 37 + (lng != null ? lng.hashCode() : 0);
            result = result * 37 + (lat != null ? lat.hashCode() : 0);
            result = result * 37 + (is_fastcar != null ? is_fastcar.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * A mutable holder with public fields. Setters return this for chaining, and nothing is
     * validated until build().
     */
    public static final class Builder extends Message.Builder<DriverDenyOrderReq> {

        public String phone;
        public String token;
        public LastStatus lastStatus;
        public Double lng;
        public Double lat;
        public Integer is_fastcar;

        public Builder() {
        }

        /**
         * A null message leaves every field null. Otherwise values are assigned by reference, so
         * the nested LastStatus object is shared with the source message.
         */
        public Builder(DriverDenyOrderReq message) {
            super(message);
            if (message == null) {
                return;
            }
            this.phone = message.phone;
            this.token = message.token;
            this.lastStatus = message.lastStatus;
            this.lng = message.lng;
            this.lat = message.lat;
            this.is_fastcar = message.is_fastcar;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder lastStatus(LastStatus lastStatus) {
            this.lastStatus = lastStatus;
            return this;
        }

        public Builder lng(Double lng) {
            this.lng = lng;
            return this;
        }

        public Builder lat(Double lat) {
            this.lat = lat;
            return this;
        }

        public Builder is_fastcar(Integer is_fastcar) {
            this.is_fastcar = is_fastcar;
            return this;
        }

        @Override
        public DriverDenyOrderReq build() {
            // Fails if phone, token or lastStatus is null. lng, lat and is_fastcar may be left
            // unset.
            checkRequiredFields();
            return new DriverDenyOrderReq(this);
        }
    }

    /**
     * A nested message with a required oid and three required ints (down, play, cancel), an
     * optional cancelOrder, and a repeated list of sub_order_id strings. It is built and compared
     * the same way as the outer request.
     */
    public static final class LastStatus extends Message {

        public static final String DEFAULT_OID = "";
        public static final Integer DEFAULT_DOWN = 0;
        public static final Integer DEFAULT_PLAY = 0;
        public static final Integer DEFAULT_CANCEL = 0;
        public static final Integer DEFAULT_CANCELORDER = 0;
        /**
         * The default for the repeated field is an empty list rather than null.
         */
        public static final List<String> DEFAULT_SUB_ORDER_ID = Collections.emptyList();

        @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
        public final String oid;

        @ProtoField(tag = 2, type = Datatype.INT32, label = Label.REQUIRED)
        public final Integer down;

        @ProtoField(tag = 3, type = Datatype.INT32, label = Label.REQUIRED)
        public final Integer play;

        @ProtoField(tag = 4, type = Datatype.INT32, label = Label.REQUIRED)
        public final Integer cancel;

        @ProtoField(tag = 5, type = Datatype.INT32)
        public final Integer cancelOrder;

        /**
         * A REPEATED field, so build() does not require it. An absent list and an empty list are
         * not told apart when the hash is computed.
         */
        @ProtoField(tag = 6, type = Datatype.STRING, label = Label.REPEATED)
        public final List<String> sub_order_id;

        public LastStatus(String oid, Integer down, Integer play, Integer cancel, 
                        Integer cancelOrder, List<String> sub_order_id) {
            this.oid = oid;
            this.down = down;
            this.play = play;
            this.cancel = cancel;
            this.cancelOrder = cancelOrder;
            // The list goes through immutableCopyOf, while the scalar fields are assigned
            // directly.
            this.sub_order_id = immutableCopyOf(sub_order_id);
        }

        private LastStatus(Builder builder) {
            this(builder.oid, builder.down, builder.play, builder.cancel,
                            builder.cancelOrder, builder.sub_order_id);
            setBuilder(builder);
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof LastStatus)) {
                return false;
            }
            LastStatus other = (LastStatus) o;
            // sub_order_id is compared with List equality, so order matters: ["a","b"] and
            // ["b","a"] are not equal.
            return equals(oid, other.oid) && equals(down, other.down) 
                            && equals(play, other.play) && equals(cancel, other.cancel) 
                                && equals(cancelOrder, other.cancelOrder) && equals(sub_order_id, other.sub_order_id);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                result = oid != null ? oid.hashCode() : 0;
                result = result * 37 + (down != null ? down.hashCode() : 0);
                result = result * 37 + (play != null ? play.hashCode() : 0);
                result = result * 37 + (cancel != null ? cancel.hashCode() : 0);
                result = result * 37 + (cancelOrder != null ? cancelOrder.hashCode() : 0);
                // A null list adds 1 rather than 0. An empty list's List.hashCode is also 1, so
                // null and an empty list contribute the same value.
                result = result * 37 + (sub_order_id != null ? sub_order_id.hashCode() : 1);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<LastStatus> {

            public String oid;
            public Integer down;
            public Integer play;
            public Integer cancel;
            public Integer cancelOrder;
            public List<String> sub_order_id;

            public Builder() {
            }

            /**
             * Unlike the scalar fields, the list is taken through LastStatus.copyOf rather than by
             * direct assignment.
             */
            public Builder(LastStatus message) {
                super(message);
                if (message == null) {
                    return;
                }
                this.oid = message.oid;
                this.down = message.down;
                this.play = message.play;
                this.cancel = message.cancel;
                this.cancelOrder = message.cancelOrder;
                this.sub_order_id = LastStatus.copyOf(message.sub_order_id);
            }

            public Builder oid(String oid) {
                this.oid = oid;
                return this;
            }

            public Builder down(Integer down) {
                this.down = down;
                return this;
            }

            public Builder play(Integer play) {
                this.play = play;
                return this;
            }

            public Builder cancel(Integer cancel) {
                this.cancel = cancel;
                return this;
            }

            public Builder cancelOrder(Integer cancelOrder) {
                this.cancelOrder = cancelOrder;
                return this;
            }

            public Builder sub_order_id(List<String> sub_order_id) {
                // The list passes through checkForNulls before it is stored, so null elements are
                // rejected here rather than at build().
                this.sub_order_id = checkForNulls(sub_order_id);
                return this;
            }

            @Override
            public LastStatus build() {
                // Fails if oid, down, play or cancel is null. cancelOrder and sub_order_id may be
                // left unset.
                checkRequiredFields();
                return new LastStatus(this);
            }
        }
    }
}
