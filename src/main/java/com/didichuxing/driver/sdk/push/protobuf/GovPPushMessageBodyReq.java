/*
 * Immutable Wire message holding a required GovReqMessageType under tag 1 and optional raw bytes
 * under tag 2. Builder collects both values. Its build() checks that type is set before the
 * private constructor copies the fields and the builder's unknown fields.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GovPPushMessageBodyReq extends Message {

    /**
     * Neither default is applied by the constructors, so an unset body stays null rather than
     * ByteString.EMPTY.
     */
    public static final GovReqMessageType DEFAULT_TYPE = GovReqMessageType.kGovReqMessageTypeWaitRspStatus;
    public static final ByteString DEFAULT_BODY = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Datatype.ENUM, label = Label.REQUIRED)
    public final GovReqMessageType type;

    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString body;

    public GovPPushMessageBodyReq(GovReqMessageType type, ByteString body) {
        this.type = type;
        this.body = body;
    }

    private GovPPushMessageBodyReq(Builder builder) {
        this(builder.type, builder.body);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GovPPushMessageBodyReq)) {
            return false;
        }
        GovPPushMessageBodyReq other = (GovPPushMessageBodyReq) o;
        return equals(type, other.type)
            && equals(body, other.body);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // An enum's hashCode is identity-based, so this cached value can differ between runs
            // of the process even for equal messages.
            result = type != null ? type.hashCode() : 0;
            result = result * 37 + (body != null ? body.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GovPPushMessageBodyReq> {

        public GovReqMessageType type;
        public ByteString body;

        public Builder() {
        }

        public Builder(GovPPushMessageBodyReq message) {
            super(message);
            if (message == null) {
                return;
            }
            this.type = message.type;
            this.body = message.body;
        }

        public Builder type(GovReqMessageType type) {
            this.type = type;
            return this;
        }

        public Builder body(ByteString body) {
            this.body = body;
            return this;
        }

        @Override
        public GovPPushMessageBodyReq build() {
            // Fails when type is null, since it is the only required field; a null body passes.
            checkRequiredFields();
            return new GovPPushMessageBodyReq(this);
        }
    }
}
