// Stand-in for the DiDi driver navigation protocol's VisitorInfo (maker SDK, Wire 1.x, not in the tree): who sends: app version, device, token, phone, system, time.
package com.didi.map.sdk.proto.driver;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class VisitorInfo extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String didiVersion;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String imei;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String token;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String phoneNum;

    @ProtoField(tag = 5, type = Message.Datatype.ENUM)
    public final enumOSType OS;

    @ProtoField(tag = 6, type = Message.Datatype.INT64)
    public final Long timeStampSec;

    public VisitorInfo(String didiVersion, String imei, String token, String phoneNum, enumOSType OS, Long timeStampSec) {
        this.didiVersion = didiVersion;
        this.imei = imei;
        this.token = token;
        this.phoneNum = phoneNum;
        this.OS = OS;
        this.timeStampSec = timeStampSec;
    }

    private VisitorInfo(Builder builder) {
        this(builder.didiVersion, builder.imei, builder.token, builder.phoneNum, builder.OS, builder.timeStampSec);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof VisitorInfo)) {
            return false;
        }
        VisitorInfo o = (VisitorInfo) other;
        return equals(didiVersion, o.didiVersion) && equals(imei, o.imei) && equals(token, o.token) && equals(phoneNum, o.phoneNum) && equals(OS, o.OS) && equals(timeStampSec, o.timeStampSec);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = result * 37 + (didiVersion != null ? didiVersion.hashCode() : 0);
            result = result * 37 + (imei != null ? imei.hashCode() : 0);
            result = result * 37 + (token != null ? token.hashCode() : 0);
            result = result * 37 + (phoneNum != null ? phoneNum.hashCode() : 0);
            result = result * 37 + (OS != null ? OS.hashCode() : 0);
            result = result * 37 + (timeStampSec != null ? timeStampSec.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<VisitorInfo> {
        public String didiVersion;
        public String imei;
        public String token;
        public String phoneNum;
        public enumOSType OS;
        public Long timeStampSec;

        public Builder() {
        }

        public Builder(VisitorInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            this.didiVersion = message.didiVersion;
            this.imei = message.imei;
            this.token = message.token;
            this.phoneNum = message.phoneNum;
            this.OS = message.OS;
            this.timeStampSec = message.timeStampSec;
        }

        @Override
        public VisitorInfo build() {
            return new VisitorInfo(this);
        }
    }
}
