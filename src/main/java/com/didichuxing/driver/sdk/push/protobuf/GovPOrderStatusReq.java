/*
 * Immutable Wire protobuf message with a required aid string, required status and type integers,
 * and an optional msg_banner string under tags 1 to 4. A message comes either from the public
 * constructor, which runs no required-field check, or from Builder.build(), which checks required
 * fields and then copies the builder's unknown fields onto the message through setBuilder. equals
 * compares all four fields null-safely, and hashCode caches its result in the inherited hashCode
 * field.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GovPOrderStatusReq extends Message {

    /**
     * No constructor assigns the DEFAULT_ constants, so a field left unset stays null rather than
     * taking these values.
     */
    public static final String DEFAULT_AID = "";
    public static final Integer DEFAULT_STATUS = 0;
    public static final Integer DEFAULT_TYPE = 0;
    public static final String DEFAULT_MSG_BANNER = "";

    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String aid;

    @ProtoField(tag = 2, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer status;

    @ProtoField(tag = 3, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer type;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String msg_banner;

    public GovPOrderStatusReq(String aid, Integer status, Integer type, String msg_banner) {
        this.aid = aid;
        this.status = status;
        this.type = type;
        this.msg_banner = msg_banner;
    }

    private GovPOrderStatusReq(Builder builder) {
        this(builder.aid, builder.status, builder.type, builder.msg_banner);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GovPOrderStatusReq)) {
            return false;
        }
        GovPOrderStatusReq other = (GovPOrderStatusReq) o;
        return equals(aid, other.aid)
            && equals(status, other.status)
            && equals(type, other.type)
            && equals(msg_banner, other.msg_banner);
    }

    @Override
    public int hashCode() {
        // A cached 0 means the hash has not been computed yet. If the fields really hash to 0, as
        // when all are null, it is recomputed on every call. Example: aid null, status 1, type 2
        // and msg_banner null give ((0*37+1)*37+2)*37+0 = 1443.
        int result = hashCode;
        if (result == 0) {
            result = aid != null ? aid.hashCode() : 0;
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (msg_banner != null ? msg_banner.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GovPOrderStatusReq> {

        public String aid;
        public Integer status;
        public Integer type;
        public String msg_banner;

        public Builder() {
        }

        /**
         * Copies all four fields so an existing message can be edited and rebuilt; a null message
         * leaves every field null.
         */
        public Builder(GovPOrderStatusReq message) {
            super(message);
            if (message == null) {
                return;
            }
            this.aid = message.aid;
            this.status = message.status;
            this.type = message.type;
            this.msg_banner = message.msg_banner;
        }

        public Builder aid(String aid) {
            this.aid = aid;
            return this;
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder msg_banner(String msg_banner) {
            this.msg_banner = msg_banner;
            return this;
        }

        @Override
        public GovPOrderStatusReq build() {
            checkRequiredFields();
            return new GovPOrderStatusReq(this);
        }
    }
}
