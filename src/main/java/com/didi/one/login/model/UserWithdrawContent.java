/*
 * Describes one item of a reply's data list with a type, a description and a tag. It can travel in
 * a Parcel and also be serialized. Instances come only from CREATOR or from deserialization, since
 * the only constructor is private and reads a Parcel.
 */
package com.didi.one.login.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class UserWithdrawContent implements Parcelable, Serializable {

    /**
     * Possible values of type; a field that is never set reads as 0, which equals TYPE_NONE.
     */
    public static int TYPE_NONE = 0;
    public static int TYPE_DEFAULT = 1;

    private int type;
    private String des;
    private String tag;

    public static final Parcelable.Creator<UserWithdrawContent> CREATOR = new Parcelable.Creator<UserWithdrawContent>() {
        @Override
        public UserWithdrawContent createFromParcel(final Parcel s) {
            return new UserWithdrawContent(s);
        }

        @Override
        public UserWithdrawContent[] newArray(final int n) {
            return new UserWithdrawContent[n];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The write order is type, tag, des; the Parcel constructor must read in exactly this
        // order, or the two strings swap.
        dest.writeInt(this.type);
        dest.writeString(this.tag);
        dest.writeString(this.des);
    }

    private UserWithdrawContent(final Parcel in) {
        this.type = in.readInt();
        this.tag = in.readString();
        this.des = in.readString();
    }
}
