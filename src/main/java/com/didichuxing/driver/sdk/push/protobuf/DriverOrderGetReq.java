/*
 * Models a protobuf request, read and written through the Wire library, that carries a driver's
 * phone and token, a nested LastStatus snapshot of an order, an optional position and an
 * is_fastcar flag. Messages are made through the nested Builder classes. Setters fill public
 * builder fields, then build() checks the required fields and hands the builder to a private
 * constructor, which assigns the final fields and calls setBuilder with the builder. LastStatus
 * follows the same pattern and is embedded as tag 3. Both classes' equals and hashCode cover every
 * field in declaration order, and the hash is cached in the inherited hashCode field.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class DriverOrderGetReq extends Message {

    /**
     * The constructors never assign these DEFAULT_ constants to the fields, so an unset field
     * stays null. The constants are the values a reader can fall back to when a field is null.
     */
    public static final String DEFAULT_PHONE = "";
    public static final String DEFAULT_TOKEN = "";
    public static final Double DEFAULT_LNG = 0.0;
    public static final Double DEFAULT_LAT = 0.0;
    public static final Integer DEFAULT_IS_FASTCAR = 0;

    /**
     * Tags are the field numbers on the wire, so changing or reusing one breaks compatibility with
     * encoded data. Tags 1 to 3 are REQUIRED, so build() fails while phone, token or lastStatus is
     * null.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
    public final String phone;

    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.STRING)
    public final String token;

    /**
     * No Datatype is given because the field holds a nested message, and Wire takes the message
     * class from the field's declared type.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 3)
    public final LastStatus lastStatus;

    @ProtoField(tag = 4, type = Message.Datatype.DOUBLE)
    public final Double lng;

    @ProtoField(tag = 5, type = Message.Datatype.DOUBLE)
    public final Double lat;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer is_fastcar;

    /**
     * This public constructor assigns the values as given and runs no required-field check, so it
     * can create a message with null required fields that build() would reject.
     */
    public DriverOrderGetReq(String phone, String token, LastStatus lastStatus,
            Double lng, Double lat, Integer is_fastcar) {
        this.phone = phone;
        this.token = token;
        this.lastStatus = lastStatus;
        this.lng = lng;
        this.lat = lat;
        this.is_fastcar = is_fastcar;
    }

    private DriverOrderGetReq(Builder builder) {
        this(builder.phone, builder.token, builder.lastStatus, builder.lng,
                builder.lat, builder.is_fastcar);
        // setBuilder is the base Message hook that receives the builder after the fields are
        // assigned, so this runs only on the builder path and not through the public constructor.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DriverOrderGetReq)) {
            return false;
        }
        DriverOrderGetReq other = (DriverOrderGetReq) obj;
        // The static Message.equals helper counts two nulls as equal, so a field unset on both
        // sides matches. This compares the same six fields that hashCode mixes, which keeps the
        // two methods consistent.
        return equals(phone, other.phone) && equals(token, other.token)
                && equals(lastStatus, other.lastStatus)
                && equals(lng, other.lng) && equals(lat, other.lat)
                && equals(is_fastcar, other.is_fastcar);
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means not yet computed. A message whose fields are all null hashes
        // to 0 at every step, so nothing is cached and the hash is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = phone != null ? phone.hashCode() : 0;
            // Each step multiplies by 37 before adding the next field, so the field order matters.
            // Reordering these lines changes every hash even when the data is the same.
            result = result * 37 + (token != null ? token.hashCode() : 0);
            result = result * 37
                    + (lastStatus != null ? lastStatus.hashCode() : 0);
            result = result * 37 + (lng != null ? lng.hashCode() : 0);
            result = result * 37 + (lat != null ? lat.hashCode() : 0);
            result = result * 37
                    + (is_fastcar != null ? is_fastcar.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DriverOrderGetReq> {

        public String phone;

        public String token;

        public LastStatus lastStatus;

        public Double lng;

        public Double lat;

        public Integer is_fastcar;

        public Builder() {

        }

        /**
         * The base builder receives the message before the early return. A null message therefore
         * gives the same empty builder as the no-argument constructor.
         */
        public Builder(DriverOrderGetReq message) {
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
        public DriverOrderGetReq build() {
            // checkRequiredFields throws if any field labelled REQUIRED is still null, so no
            // LastStatus or phone/token gap reaches the constructor.
            checkRequiredFields();
            return new DriverOrderGetReq(this);
        }
    }

    /**
     * Four fields of this nested message are REQUIRED: oid, down, play and cancel. cancelOrder is
     * optional, and sub_order_id is a repeated string list, so the outer build() only succeeds
     * once a complete LastStatus exists.
     */
    public static final class LastStatus extends Message {

        public static final String DEFAULT_OID = "";
        public static final Integer DEFAULT_DOWN = 0;
        public static final Integer DEFAULT_PLAY = 0;
        public static final Integer DEFAULT_CANCEL = 0;
        public static final Integer DEFAULT_CANCELORDER = 0;
        public static final List<String> DEFAULT_SUB_ORDER_ID = Collections.emptyList();

        @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
        public final String oid;

        @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.INT32)
        public final Integer down;

        @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.INT32)
        public final Integer play;

        @ProtoField(label = Message.Label.REQUIRED, tag = 4, type = Message.Datatype.INT32)
        public final Integer cancel;

        @ProtoField(tag = 5, type = Message.Datatype.INT32)
        public final Integer cancelOrder;

        @ProtoField(label = Message.Label.REPEATED, tag = 6, type = Message.Datatype.STRING)
        public final List<String> sub_order_id;

        public LastStatus(String oid, Integer down, Integer play,
                Integer cancel, Integer cancelOrder, List<String> sub_order_id) {
            this.oid = oid;
            this.down = down;
            this.play = play;
            this.cancel = cancel;
            this.cancelOrder = cancelOrder;
            // immutableCopyOf stores an unmodifiable copy, so later changes to the caller's list
            // do not alter this message.
            this.sub_order_id = immutableCopyOf(sub_order_id);
        }

        private LastStatus(Builder builder) {
            this(builder.oid, builder.down, builder.play, builder.cancel,
                    builder.cancelOrder, builder.sub_order_id);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof LastStatus)) {
                return false;
            }
            LastStatus other = (LastStatus) obj;
            return equals(oid, other.oid) && equals(down, other.down)
                    && equals(play, other.play) && equals(cancel, other.cancel)
                    && equals(cancelOrder, other.cancelOrder)
                    && equals(sub_order_id, other.sub_order_id);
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
                // A null list adds 1, the same value an empty List.hashCode gives. With every
                // field unset the result is 0 through five steps and then 0*37+1 = 1.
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
                // Only the list is copied. The other fields are immutable boxes and strings that
                // can be shared.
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
                // checkForNulls rejects a list that contains a null element, so the repeated field
                // never carries null strings into the message.
                this.sub_order_id = checkForNulls(sub_order_id);
                return this;
            }

            @Override
            public LastStatus build() {
                // This throws when oid, down, play or cancel is null. cancelOrder and sub_order_id
                // may be left unset.
                checkRequiredFields();
                return new LastStatus(this);
            }
        }
    }

}
