package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Push telling the driver the grab failed.
 */
public final class OspreyOrderStriveFailReq extends Message {

    public static final String DEFAULT_OID = "";
    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_TEXT = "";
    public static final String DEFAULT_RST_TTS = "";
    public static final String DEFAULT_SECOND_TEXT = "";
    public static final Integer DEFAULT_HK_BOARD_TYPE = 0;
    public static final Integer DEFAULT_SHOWTYPE = 0;

    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String oid;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String title;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String text;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String rst_tts;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String second_text;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer hk_board_type;

    @ProtoField(tag = 7)
    public final OspreyDriverDiffInfo self_info;

    @ProtoField(tag = 8)
    public final OspreyDriverDiffInfo other_info;

    @ProtoField(tag = 9)
    public final GuideView guide_view;

    @ProtoField(tag = 10, type = Message.Datatype.INT32)
    public final Integer showType;

    public OspreyOrderStriveFailReq(String oid, String title, String text, String rst_tts, String second_text, Integer hk_board_type, OspreyDriverDiffInfo self_info, OspreyDriverDiffInfo other_info, GuideView guide_view, Integer showType) {
        this.oid = oid;
        this.title = title;
        this.text = text;
        this.rst_tts = rst_tts;
        this.second_text = second_text;
        this.hk_board_type = hk_board_type;
        this.self_info = self_info;
        this.other_info = other_info;
        this.guide_view = guide_view;
        this.showType = showType;
    }

    private OspreyOrderStriveFailReq(Builder builder) {
        this(builder.oid, builder.title, builder.text, builder.rst_tts, builder.second_text, builder.hk_board_type, builder.self_info, builder.other_info, builder.guide_view, builder.showType);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof OspreyOrderStriveFailReq)) {
            return false;
        }
        OspreyOrderStriveFailReq o = (OspreyOrderStriveFailReq) other;
        return equals(oid, o.oid)
                && equals(title, o.title)
                && equals(text, o.text)
                && equals(rst_tts, o.rst_tts)
                && equals(second_text, o.second_text)
                && equals(hk_board_type, o.hk_board_type)
                && equals(self_info, o.self_info)
                && equals(other_info, o.other_info)
                && equals(guide_view, o.guide_view)
                && equals(showType, o.showType);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (oid != null ? oid.hashCode() : 0);
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (text != null ? text.hashCode() : 0);
            result = result * 37 + (rst_tts != null ? rst_tts.hashCode() : 0);
            result = result * 37 + (second_text != null ? second_text.hashCode() : 0);
            result = result * 37 + (hk_board_type != null ? hk_board_type.hashCode() : 0);
            result = result * 37 + (self_info != null ? self_info.hashCode() : 0);
            result = result * 37 + (other_info != null ? other_info.hashCode() : 0);
            result = result * 37 + (guide_view != null ? guide_view.hashCode() : 0);
            result = result * 37 + (showType != null ? showType.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<OspreyOrderStriveFailReq> {

        public String oid;
        public String title;
        public String text;
        public String rst_tts;
        public String second_text;
        public Integer hk_board_type;
        public OspreyDriverDiffInfo self_info;
        public OspreyDriverDiffInfo other_info;
        public GuideView guide_view;
        public Integer showType;

        public Builder() {
        }

        public Builder(OspreyOrderStriveFailReq message) {
            super(message);
            if (message == null) {
                return;
            }
            this.oid = message.oid;
            this.title = message.title;
            this.text = message.text;
            this.rst_tts = message.rst_tts;
            this.second_text = message.second_text;
            this.hk_board_type = message.hk_board_type;
            this.self_info = message.self_info;
            this.other_info = message.other_info;
            this.guide_view = message.guide_view;
            this.showType = message.showType;
        }

        public Builder showType(Integer showType) {
            this.showType = showType;
            return this;
        }

        public Builder oid(String oid) {
            this.oid = oid;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder rst_tts(String rst_tts) {
            this.rst_tts = rst_tts;
            return this;
        }

        public Builder second_text(String second_text) {
            this.second_text = second_text;
            return this;
        }

        public Builder hk_board_type(Integer hk_board_type) {
            this.hk_board_type = hk_board_type;
            return this;
        }

        public Builder self_info(OspreyDriverDiffInfo self_info) {
            this.self_info = self_info;
            return this;
        }

        public Builder other_info(OspreyDriverDiffInfo other_info) {
            this.other_info = other_info;
            return this;
        }

        public Builder guide_view(GuideView guide_view) {
            this.guide_view = guide_view;
            return this;
        }

        @Override
        public OspreyOrderStriveFailReq build() {
            checkRequiredFields();
            return new OspreyOrderStriveFailReq(this);
        }
    }
}
