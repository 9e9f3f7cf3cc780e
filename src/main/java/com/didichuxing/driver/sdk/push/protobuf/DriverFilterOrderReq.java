/*
 * Immutable Wire protobuf message that pairs a phone and token with a required nested LastFilter
 * message and an optional push_token. LastFilter holds a required order_id, filter_type and
 * current_page, plus optional raw send_info bytes, broadcast_type, history_num and an unsigned
 * 64-bit dispatch_uuid. Both types are built the same way: fields are set on a Builder, then
 * build() checks the required ones and passes the builder to a private constructor. A full request
 * therefore needs its LastFilter built first. equals and hashCode compare and hash every field,
 * and the hash is cached.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class DriverFilterOrderReq extends Message {

    /**
     * The defaults are not applied by the constructors, so unset fields stay null.
     */
    public static final String DEFAULT_PHONE = "";
    public static final String DEFAULT_TOKEN = "";
    public static final String DEFAULT_PUSH_TOKEN = "";

    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String phone;

    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
    public final String token;

    /**
     * A nested LastFilter message under tag 3, which build() requires to be non-null.
     */
    @ProtoField(tag = 3, label = Label.REQUIRED)
    public final LastFilter lastFilter;

    /**
     * Optional, so it may be null in a built message.
     */
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String push_token;

    /**
     * Takes the values as given with no required-field check. Only build() enforces the labels.
     */
    public DriverFilterOrderReq(String phone, String token, LastFilter lastFilter, String push_token) {
        this.phone = phone;
        this.token = token;
        this.lastFilter = lastFilter;
        this.push_token = push_token;
    }

    /**
     * Assigns the fields first, then hands the builder to the Message base through setBuilder.
     */
    private DriverFilterOrderReq(Builder builder) {
        this(builder.phone, builder.token, builder.lastFilter, builder.push_token);
        setBuilder(builder);
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DriverFilterOrderReq)) {
            return false;
        }
        DriverFilterOrderReq other = (DriverFilterOrderReq) o;
        // The nested LastFilter is compared through its own equals, so every one of its seven
        // fields must match too.
        return equals(phone, other.phone) && equals(token, other.token)
                && equals(lastFilter, other.lastFilter) && equals(push_token, other.push_token);
    }

    @Override
    public int hashCode() {
        // A cache value of 0 means "not computed". When all four fields are null the hash is 0, so
        // it is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = phone != null ? phone.hashCode() : 0;
            result = result * 37 + (token != null ? token.hashCode() : 0);
            result = result * 37 + (lastFilter != null ? lastFilter.hashCode() : 0);
            result = result * 37 + (push_token != null ? push_token.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DriverFilterOrderReq> {

        public String phone;
        public String token;
        public LastFilter lastFilter;
        public String push_token;

        public Builder() {
        }

        /**
         * A null message gives an empty builder. The lastFilter reference is shared with the
         * source message, not rebuilt.
         */
        public Builder(DriverFilterOrderReq message) {
            super(message);
            if (message == null) {
                return;
            }
            this.phone = message.phone;
            this.token = message.token;
            this.lastFilter = message.lastFilter;
            this.push_token = message.push_token;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder lastFilter(LastFilter lastFilter) {
            this.lastFilter = lastFilter;
            return this;
        }

        public Builder push_token(String push_token) {
            this.push_token = push_token;
            return this;
        }

        @Override
        public DriverFilterOrderReq build() {
            // Fails if phone, token or lastFilter is null. push_token may be unset.
            checkRequiredFields();
            return new DriverFilterOrderReq(this);
        }
    }

    /**
     * Its required fields are tags 1, 2 and 5, so current_page must be set even though send_info
     * and broadcast_type, which come before it, are optional.
     */
    public static final class LastFilter extends Message {

        public static final String DEFAULT_CURRENT_PAGE = "";
        public static final String DEFAULT_ORDER_ID = "";
        public static final Integer DEFAULT_FILTER_TYPE = 0;
        /**
         * The default for the bytes field is an empty ByteString rather than null, though the
         * constructors do not apply it.
         */
        public static final ByteString DEFAULT_SEND_INFO = ByteString.EMPTY;
        public static final Integer DEFAULT_BROADCAST_TYPE = 0;
        public static final Integer DEFAULT_HISTORY_NUM = 0;
        public static final Long DEFAULT_DISPATCH_UUID = 0L;

        @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
        public final String order_id;

        @ProtoField(tag = 2, type = Datatype.INT32, label = Label.REQUIRED)
        public final Integer filter_type;

        /**
         * okio ByteString is immutable, so it can be held in a final field. It is compared and
         * hashed by its contents.
         */
        @ProtoField(tag = 3, type = Datatype.BYTES)
        public final ByteString send_info;

        @ProtoField(tag = 4, type = Datatype.INT32)
        public final Integer broadcast_type;

        @ProtoField(tag = 5, type = Datatype.STRING, label = Label.REQUIRED)
        public final String current_page;

        @ProtoField(tag = 6, type = Datatype.INT32)
        public final Integer history_num;

        /**
         * UINT64 is stored in a signed Long, so any value above Long.MAX_VALUE reads as negative
         * in Java. For example, 2^63 appears as Long.MIN_VALUE.
         */
        @ProtoField(tag = 7, type = Datatype.UINT64)
        public final Long dispatch_uuid;

        /**
         * Parameters follow tag order (1 to 7). No check is made that order_id, filter_type or
         * current_page are present.
         */
        public LastFilter(String order_id, Integer filter_type, ByteString send_info, Integer broadcast_type, 
                        String current_page, Integer history_num, Long dispatch_uuid) {
            this.order_id = order_id;
            this.filter_type = filter_type;
            this.send_info = send_info;
            this.broadcast_type = broadcast_type;
            this.current_page = current_page;
            this.history_num = history_num;
            this.dispatch_uuid = dispatch_uuid;
        }

        private LastFilter(Builder builder) {
            this(builder.order_id, builder.filter_type, builder.send_info, 
                            builder.broadcast_type, builder.current_page,
                            builder.history_num, builder.dispatch_uuid);
            setBuilder(builder);
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof LastFilter)) {
                return false;
            }
            LastFilter other = (LastFilter) o;
            // send_info matches when both ByteStrings hold the same bytes, not only when they are
            // the same object.
            return equals(order_id, other.order_id) && equals(filter_type, other.filter_type) 
                            && equals(send_info, other.send_info) && equals(broadcast_type, other.broadcast_type) 
                                && equals(current_page, other.current_page) 
                                    && equals(history_num, other.history_num) 
                                        && equals(dispatch_uuid, other.dispatch_uuid);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                result = order_id != null ? order_id.hashCode() : 0;
                result = result * 37 + (filter_type != null ? filter_type.hashCode() : 0);
                // Each step multiplies by 37 and adds the next field's hash. For example, with
                // only order_id set (hash h), the result is h times 37^6, wrapped to int.
                result = result * 37 + (send_info != null ? send_info.hashCode() : 0);
                result = result * 37 + (broadcast_type != null ? broadcast_type.hashCode() : 0);
                result = result * 37 + (current_page != null ? current_page.hashCode() : 0);
                result = result * 37 + (history_num != null ? history_num.hashCode() : 0);
                // Long.hashCode XORs the high and low 32 bits, so a dispatch_uuid of 1 contributes
                // 1.
                result = result * 37 + (dispatch_uuid != null ? dispatch_uuid.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<LastFilter> {

            public String order_id;
            public Integer filter_type;
            public ByteString send_info;
            public Integer broadcast_type;
            public String current_page;
            public Integer history_num;
            public Long dispatch_uuid;

            public Builder() {
            }

            /**
             * A null message leaves every field null. Otherwise each value, including send_info,
             * is taken by reference.
             */
            public Builder(LastFilter message) {
                super(message);
                if (message == null) {
                    return;
                }
                this.order_id = message.order_id;
                this.filter_type = message.filter_type;
                this.send_info = message.send_info;
                this.broadcast_type = message.broadcast_type;
                this.current_page = message.current_page;
                this.history_num = message.history_num;
                this.dispatch_uuid = message.dispatch_uuid;
            }

            public Builder order_id(String order_id) {
                this.order_id = order_id;
                return this;
            }

            public Builder filter_type(Integer filter_type) {
                this.filter_type = filter_type;
                return this;
            }

            /**
             * Setters store values without checking them. Validation of the required fields
             * happens only in build().
             */
            public Builder send_info(ByteString send_info) {
                this.send_info = send_info;
                return this;
            }

            public Builder broadcast_type(Integer broadcast_type) {
                this.broadcast_type = broadcast_type;
                return this;
            }

            public Builder current_page(String current_page) {
                this.current_page = current_page;
                return this;
            }

            public Builder history_num(Integer history_num) {
                this.history_num = history_num;
                return this;
            }

            public Builder dispatch_uuid(Long dispatch_uuid) {
                this.dispatch_uuid = dispatch_uuid;
                return this;
            }

            @Override
            public LastFilter build() {
                // Fails if order_id, filter_type or current_page is null. The four optional fields
                // may stay unset.
                checkRequiredFields();
                return new LastFilter(this);
            }
        }
    }
}
