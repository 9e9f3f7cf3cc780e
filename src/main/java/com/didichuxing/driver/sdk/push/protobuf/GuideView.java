package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A guide button shown on a strive result card.
 */
public final class GuideView extends Message {

    public static final String DEFAULT_GUIDE_BUTTON_TEXT = "";
    public static final String DEFAULT_GUIDE_BUTTON_URL = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String guide_button_text;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String guide_button_url;

    public GuideView(String guide_button_text, String guide_button_url) {
        this.guide_button_text = guide_button_text;
        this.guide_button_url = guide_button_url;
    }

    private GuideView(Builder builder) {
        this(builder.guide_button_text, builder.guide_button_url);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GuideView)) {
            return false;
        }
        GuideView o = (GuideView) other;
        return equals(guide_button_text, o.guide_button_text)
                && equals(guide_button_url, o.guide_button_url);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (guide_button_text != null ? guide_button_text.hashCode() : 0);
            result = result * 37 + (guide_button_url != null ? guide_button_url.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GuideView> {

        public String guide_button_text;
        public String guide_button_url;

        public Builder() {
        }

        public Builder(GuideView message) {
            super(message);
            if (message == null) {
                return;
            }
            this.guide_button_text = message.guide_button_text;
            this.guide_button_url = message.guide_button_url;
        }

        public Builder guide_button_text(String guide_button_text) {
            this.guide_button_text = guide_button_text;
            return this;
        }

        public Builder guide_button_url(String guide_button_url) {
            this.guide_button_url = guide_button_url;
            return this;
        }

        @Override
        public GuideView build() {
            return new GuideView(this);
        }
    }
}
