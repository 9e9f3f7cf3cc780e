package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * An operation activity line of an order total.
 */
public final class OperationActivityReq extends Message {

    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_CONTENT = "";
    public static final String DEFAULT_URL = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String title;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String content;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String url;

    public OperationActivityReq(String title, String content, String url) {
        this.title = title;
        this.content = content;
        this.url = url;
    }

    private OperationActivityReq(Builder builder) {
        this(builder.title, builder.content, builder.url);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof OperationActivityReq)) {
            return false;
        }
        OperationActivityReq o = (OperationActivityReq) other;
        return equals(title, o.title)
                && equals(content, o.content)
                && equals(url, o.url);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (title != null ? title.hashCode() : 0);
            result = result * 37 + (content != null ? content.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<OperationActivityReq> {

        public String title;
        public String content;
        public String url;

        public Builder() {
        }

        public Builder(OperationActivityReq message) {
            super(message);
            if (message == null) {
                return;
            }
            this.title = message.title;
            this.content = message.content;
            this.url = message.url;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        @Override
        public OperationActivityReq build() {
            return new OperationActivityReq(this);
        }
    }
}
