/*
 * Wire protobuf message of five optional strings: a title, body text, SMS text, a picture link and
 * a jump link. It is made through the public constructor or through Builder. Since no field is
 * required, build() skips the required-field check and any field may be null. equals compares all
 * five in tag order, from title (tag 1) to jumpurl (tag 5), and hashCode folds them with
 * multiplier 37 and caches the result.
 */
package com.didichuxing.driver.sdk.push.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ESShareInfo extends Message {
    /**
     * Declared defaults only; an unset field stays null.
     */
    public static final String DEFAULT_CONTENT = "";
    public static final String DEFAULT_JUMPURL = "";
    public static final String DEFAULT_PICURL = "";
    public static final String DEFAULT_SMS_CONTENT = "";
    public static final String DEFAULT_TITLE = "";
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String content; // 分享内容
    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String jumpurl; // 分享连接
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String picurl; // 分享图片链接
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String sms_content; // 短信内容
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String title; // 分享标题
    
    public ESShareInfo(String title, String content, String sms_content, String picurl, String jumpurl) {
        this.title = title;
        this.content = content;
        this.sms_content = sms_content;
        this.picurl = picurl;
        this.jumpurl = jumpurl;
    }
    
    private ESShareInfo(Builder builder) {
        // Arguments follow the public constructor's parameter order, which is tag order and not
        // the order the fields are declared in. All five are Strings, so a swapped pair would
        // still compile but would fill the wrong fields.
        this(builder.title, builder.content, builder.sms_content, builder.picurl, builder.jumpurl);
        setBuilder(builder);
    }
    
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ESShareInfo)) {
            return false;
        }
        ESShareInfo info = (ESShareInfo) obj;
        return equals(this.title, info.title) && equals(this.content, info.content) && equals(this.sms_content, info.sms_content) && equals(this.picurl, info.picurl) && equals(this.jumpurl, info.jumpurl);
    }
    
    public final int hashCode() {
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Each field folds in as hash*37 + fieldHash, with null counting as 0, and jumpurl is
        // added on the next line after the last *37. With only title "a" set, the result is
        // 97*37^4 = 97*1874161 = 181793617, which still fits in an int.
        int hashCode = (((((((this.title != null ? this.title.hashCode() : 0) * 37) + (this.content != null ? this.content.hashCode() : 0)) * 37) + (this.sms_content != null ? this.sms_content.hashCode() : 0)) * 37) + (this.picurl != null ? this.picurl.hashCode() : 0)) * 37;
        i = (this.jumpurl != null ? this.jumpurl.hashCode() : 0) + hashCode;
        this.hashCode = i;
        return i;
    }
    
    public static final class Builder extends com.squareup.wire.Message.Builder<ESShareInfo> {
        public String content;
        
        public String jumpurl;
        
        public String picurl;
        
        public String sms_content;
        
        public String title;
        
        /**
         * Copies all five strings from an existing message so they can be edited; with null the
         * builder starts empty.
         */
        public Builder(ESShareInfo info) {
            super(info);
            if (info != null) {
                this.title = info.title;
                this.content = info.content;
                this.sms_content = info.sms_content;
                this.picurl = info.picurl;
                this.jumpurl = info.jumpurl;
            }
        }
        
        public Builder() {
        }
        
        public final Builder title(String title) {
            this.title = title;
            return this;
        }
        
        public final Builder content(String content) {
            this.content = content;
            return this;
        }
        
        public final Builder sms_content(String sms_content) {
            this.sms_content = sms_content;
            return this;
        }
        
        public final Builder picurl(String picurl) {
            this.picurl = picurl;
            return this;
        }
        
        public final Builder jumpurl(String jumpurl) {
            this.jumpurl = jumpurl;
            return this;
        }
        
        public final ESShareInfo build() {
            // No required-field check: an empty builder yields a message whose fields are all null
            // and whose hash is 0, so that hash is recomputed on each call.
            return new ESShareInfo(this);
        }
    }
}
