/*
 * Models a protobuf request, read and written through Wire, that asks for an order's fare. It
 * carries the required phone, token and oid, a repeated LocationInfo list, an optional
 * DrivingFeeInfo, an is_price_conf flag and a repeated FeeInfoItem list. Callers fill the Builder,
 * and build() checks the three required strings before the private constructor stores unmodifiable
 * copies of both lists. equals and hashCode cover all seven fields, caching the hash in the
 * inherited hashCode field.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class DriverOrderMoneyGetReq extends Message {

    public static final String DEFAULT_OID = "";
    public static final String DEFAULT_PHONE = "";
    public static final String DEFAULT_TOKEN = "";
    /**
     * Repeated fields default to empty lists rather than null. The scalar defaults are never
     * assigned, so unset scalars remain null.
     */
    public static final List<LocationInfo> DEFAULT_INFO = Collections.emptyList();
    public static final Integer DEFAULT_IS_PRICE_CONF = 0;
    public static final List<FeeInfoItem> DEFAULT_NEW_FEE_INFO = Collections.emptyList();

    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
    public final String phone;

    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.STRING)
    public final String token;

    @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.STRING)
    public final String oid;

    /**
     * REPEATED with a messageType tells Wire to encode each LocationInfo element as a separate
     * tag-4 entry.
     */
    @ProtoField(label = Message.Label.REPEATED, messageType = LocationInfo.class, tag = 4)
    public final List<LocationInfo> info;

    /**
     * feeInfo is an optional nested message. When it is omitted the field is null, and equals and
     * hashCode treat that null as a value in its own right.
     */
    @ProtoField(tag = 5)
    public final DrivingFeeInfo feeInfo;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer is_price_conf;

    @ProtoField(label = Message.Label.REPEATED, messageType = FeeInfoItem.class, tag = 7)
    public final List<FeeInfoItem> new_fee_info;

    public DriverOrderMoneyGetReq(String phone, String token, String oid,
            List<LocationInfo> info, DrivingFeeInfo feeInfo, Integer is_price_conf,
            List<FeeInfoItem> new_fee_info) {
        this.phone = phone;
        this.token = token;
        this.oid = oid;
        // Both lists pass through immutableCopyOf, so caller edits made after construction cannot
        // change the message.
        this.info = immutableCopyOf(info);
        this.feeInfo = feeInfo;
        this.is_price_conf = is_price_conf;
        this.new_fee_info = immutableCopyOf(new_fee_info);
    }

    private DriverOrderMoneyGetReq(Builder builder) {
        this(builder.phone, builder.token, builder.oid, builder.info,
                builder.feeInfo, builder.is_price_conf, builder.new_fee_info);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DriverOrderMoneyGetReq)) {
            return false;
        }
        DriverOrderMoneyGetReq other = (DriverOrderMoneyGetReq) obj;
        // Lists compare with List.equals, which checks elements in order. The same LocationInfo
        // entries in a different order make two requests unequal.
        return equals(phone, other.phone) && equals(token, other.token)
                && equals(oid, other.oid) && equals(info, other.info)
                && equals(feeInfo, other.feeInfo)
                && equals(is_price_conf, other.is_price_conf)
                && equals(new_fee_info, other.new_fee_info);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = phone != null ? phone.hashCode() : 0;
            result = result * 37 + (token != null ? token.hashCode() : 0);
            result = result * 37 + (oid != null ? oid.hashCode() : 0);
            // Null lists add 1, matching an empty list's hash. Example with all fields unset: 0,
            // 0, 0, then 1, 37, 1369 and finally 1369*37+1 = 50654.
            result = result * 37 + (info != null ? info.hashCode() : 1);
            result = result * 37 + (feeInfo != null ? feeInfo.hashCode() : 0);
            result = result * 37
                    + (is_price_conf != null ? is_price_conf.hashCode() : 0);
            result = result * 37
                    + (new_fee_info != null ? new_fee_info.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DriverOrderMoneyGetReq> {

        public String phone;

        public String token;

        public String oid;

        public List<LocationInfo> info;

        public DrivingFeeInfo feeInfo;

        public Integer is_price_conf;

        public List<FeeInfoItem> new_fee_info;

        public Builder() {

        }

        public Builder(DriverOrderMoneyGetReq message) {
            super(message);
            if (message == null) {
                return;
            }
            this.phone = message.phone;
            this.token = message.token;
            this.oid = message.oid;
            this.info = copyOf(message.info);
            // feeInfo is assigned directly, so the builder and the message share the same
            // DrivingFeeInfo instance, while both lists go through copyOf.
            this.feeInfo = message.feeInfo;
            this.is_price_conf = message.is_price_conf;
            this.new_fee_info = copyOf(message.new_fee_info);
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder oid(String oid) {
            this.oid = oid;
            return this;
        }

        public Builder info(List<LocationInfo> info) {
            // checkForNulls rejects a list containing null elements, keeping null entries out of
            // the repeated field. Passing a null list itself just clears the field.
            this.info = checkForNulls(info);
            return this;
        }

        public Builder feeInfo(DrivingFeeInfo feeInfo) {
            this.feeInfo = feeInfo;
            return this;
        }

        public Builder is_price_conf(Integer is_price_conf) {
            this.is_price_conf = is_price_conf;
            return this;
        }

        public Builder new_fee_info(List<FeeInfoItem> new_fee_info) {
            this.new_fee_info = checkForNulls(new_fee_info);
            return this;
        }

        @Override
        public DriverOrderMoneyGetReq build() {
            // checkRequiredFields throws when phone, token or oid is null. The lists, feeInfo and
            // is_price_conf may stay unset.
            checkRequiredFields();
            return new DriverOrderMoneyGetReq(this);
        }
    }

}
