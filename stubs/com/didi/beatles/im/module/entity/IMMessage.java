// Stand-in for the Beatles IM SDK: one chat message (parcelable, sent in the TTS broadcast).
package com.didi.beatles.im.module.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.didi.beatles.im.api.entity.IMTransBody;

public class IMMessage implements Parcelable {

    public static class ExtendInfo {
        public IMTransBody trans;
    }

    private String content;
    private final ExtendInfo extendInfo = new ExtendInfo();

    public IMMessage(String content) {
        this.content = content;
    }

    protected IMMessage(Parcel in) {
        content = in.readString();
        String t = in.readString();
        if (t != null) {
            extendInfo.trans = new IMTransBody();
            extendInfo.trans.text = t;
        }
    }

    public String getContent() {
        return content;
    }

    public ExtendInfo getMessageExtendInfo() {
        return extendInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(extendInfo.trans == null ? null : extendInfo.trans.text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IMMessage> CREATOR = new Creator<IMMessage>() {
        @Override
        public IMMessage createFromParcel(Parcel in) {
            return new IMMessage(in);
        }

        @Override
        public IMMessage[] newArray(int size) {
            return new IMMessage[size];
        }
    };
}
