/*
 * Immutable Wire protobuf message with a driver id, a token, message and dispatch ids, a filter
 * flag and filter type, and an optional action type. A Builder collects values through chained
 * setters. build() checks that the six REQUIRED fields, tags 1 to 6, are set before it creates the
 * message through the private constructor, while the public constructor skips that check. equals
 * and hashCode cover all seven fields, and the hash is cached after first use.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class DriverDispatchResp extends Message {

    /**
     * Pins the Java serialization version so that it is not derived from the shape of the class.
     */
    private static final long serialVersionUID = 0L;

    /**
     * These constants are not applied by either constructor, so unset fields remain null.
     */
    public static final Long DEFAULT_DRIVERID = 0L;
    public static final String DEFAULT_TOKEN = "";
    public static final String DEFAULT_MSGID = "";
    public static final String DEFAULT_DISPATCHID = "";
    public static final Boolean DEFAULT_ISFILTERED = false;
    public static final Integer DEFAULT_FILTERTYPE = 0;
    public static final Integer DEFAULT_ACTIONTYPE = 0;

    /**
     * Tag numbers define the wire layout. Renumbering a field breaks agreement with peers that
     * exchange this message.
     */
    @ProtoField(tag = 1, type = Datatype.INT64, label = Label.REQUIRED)
    public final Long driverid;

    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
    public final String token;

    @ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
    public final String msgId;

    @ProtoField(tag = 4, type = Datatype.STRING, label = Label.REQUIRED)
    public final String dispatchId;

    /**
     * isFiltered is a boxed Boolean, so null (unset) differs from false, and build() rejects null
     * here.
     */
    @ProtoField(tag = 5, type = Datatype.BOOL, label = Label.REQUIRED)
    public final Boolean isFiltered;

    @ProtoField(tag = 6, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer filterType;

    /**
     * actionType is the only optional field, so it is the only one that may stay null after
     * build().
     */
    @ProtoField(tag = 7, type = Datatype.INT32)
    public final Integer actionType;

    /**
     * Performs no required-field check. Only Builder.build() enforces the REQUIRED labels.
     */
    public DriverDispatchResp(Long driverid, String token, String msgId, 
            String dispatchId, Boolean isFiltered, Integer filterType, Integer actionType) {
        this.driverid = driverid;
        this.token = token;
        this.msgId = msgId;
        this.dispatchId = dispatchId;
        this.isFiltered = isFiltered;
        this.filterType = filterType;
        this.actionType = actionType;
    }

    /**
     * Fields are set through the public constructor before the builder is passed to the Message
     * base with setBuilder.
     */
    private DriverDispatchResp(Builder builder) {
        this(builder.driverid, builder.token, builder.msgId, builder.dispatchId, 
                        builder.isFiltered, builder.filterType, builder.actionType);
        setBuilder(builder);
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DriverDispatchResp)) {
            return false;
        }
        DriverDispatchResp other = (DriverDispatchResp) o;
        // Uses the inherited null-safe two-argument equals for each of the seven fields, so two
        // fields that are both null count as equal.
        return equals(driverid, other.driverid) && equals(token, other.token)
                && equals(msgId, other.msgId) && equals(dispatchId, other.dispatchId)
                && equals(isFiltered, other.isFiltered) && equals(filterType, other.filterType)
                && equals(actionType, other.actionType);
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means "not yet computed". A message whose fields are all null hashes
        // to 0 and is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = driverid != null ? driverid.hashCode() : 0;
            result = result * 37 + (token != null ? token.hashCode() : 0);
            result = result * 37 + (msgId != null ? msgId.hashCode() : 0);
            result = result * 37 + (dispatchId != null ? dispatchId.hashCode() : 0);
            // Boolean.hashCode gives 1231 for true and 1237 for false. With only isFiltered = true
            // and every other field null, the two later steps give 1231 × 37 × 37 = 1,685,239.
            result = result * 37 + (isFiltered != null ? isFiltered.hashCode() : 0);
            result = result * 37 + (filterType != null ? filterType.hashCode() : 0);
            result = result * 37 + (actionType != null ? actionType.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DriverDispatchResp> {

        public Long driverid;
        public String token;
        public String msgId;
        public String dispatchId;
        public Boolean isFiltered;
        public Integer filterType;
        public Integer actionType;

        public Builder() {
        }

        /**
         * A null message yields an empty builder. Otherwise each field is copied by reference from
         * the message.
         */
        public Builder(DriverDispatchResp message) {
            super(message);
            if (message == null) {
                return;
            }
            this.driverid = message.driverid;
            this.token = message.token;
            this.msgId = message.msgId;
            this.dispatchId = message.dispatchId;
            this.isFiltered = message.isFiltered;
            this.filterType = message.filterType;
            this.actionType = message.actionType;
        }

        public Builder driverid(Long driverid) {
            this.driverid = driverid;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder msgId(String msgId) {
            this.msgId = msgId;
            return this;
        }

        public Builder dispatchId(String dispatchId) {
            this.dispatchId = dispatchId;
            return this;
        }

        public Builder isFiltered(Boolean isFiltered) {
            this.isFiltered = isFiltered;
            return this;
        }

        public Builder filterType(Integer filterType) {
            this.filterType = filterType;
            return this;
        }

        public Builder actionType(Integer actionType) {
            this.actionType = actionType;
            return this;
        }

        @Override
        public DriverDispatchResp build() {
            // Fails unless driverid, token, msgId, dispatchId, isFiltered and filterType are all
            // non-null.
            checkRequiredFields();
            return new DriverDispatchResp(this);
        }
    }
}
