/*
 * Immutable Wire message with a required token string under tag 1 and an optional phone string
 * under tag 2. Values go from the Builder setters through build(), which rejects a missing token.
 * They then reach the private constructor, which also carries over unknown fields from the
 * builder. equals and the cached hashCode both use token, then phone.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GovPReqNewApprovalCount extends Message {

    public static final String DEFAULT_TOKEN = "";
    public static final String DEFAULT_PHONE = "";

    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String token;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String phone;

    /**
     * This public constructor runs no required-field check, so a message with a null token can be
     * made here but not through Builder.build().
     */
    public GovPReqNewApprovalCount(String token, String phone) {
        this.token = token;
        this.phone = phone;
    }

    private GovPReqNewApprovalCount(Builder builder) {
        this(builder.token, builder.phone);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GovPReqNewApprovalCount)) {
            return false;
        }
        GovPReqNewApprovalCount other = (GovPReqNewApprovalCount) o;
        return equals(token, other.token)
            && equals(phone, other.phone);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = token != null ? token.hashCode() : 0;
            result = result * 37 + (phone != null ? phone.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GovPReqNewApprovalCount> {

        public String token;
        public String phone;

        public Builder() {
        }

        /**
         * Copies token and phone from an existing message; passing null yields an empty builder
         * whose build() fails until token is set.
         */
        public Builder(GovPReqNewApprovalCount message) {
            super(message);
            if (message == null) {
                return;
            }
            this.token = message.token;
            this.phone = message.phone;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        @Override
        public GovPReqNewApprovalCount build() {
            checkRequiredFields();
            return new GovPReqNewApprovalCount(this);
        }
    }
}
