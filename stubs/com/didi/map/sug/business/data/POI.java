// Stand-in for the maker's map suggestion SDK's POI (com.didi.map.sug): a place picked on the search
// screen, handed back to the caller as the "params_poi" extra.
package com.didi.map.sug.business.data;

import android.os.Parcel;
import android.os.Parcelable;

public class POI implements Parcelable {
    public String name;
    public String displayName;
    public String address;
    public String phone;
    public int type;
    public int sourceType;
    public double latitude;
    public double longitude;

    public POI() {
    }

    protected POI(Parcel in) {
        name = in.readString();
        displayName = in.readString();
        address = in.readString();
        phone = in.readString();
        type = in.readInt();
        sourceType = in.readInt();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(displayName);
        dest.writeString(address);
        dest.writeString(phone);
        dest.writeInt(type);
        dest.writeInt(sourceType);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<POI> CREATOR = new Creator<POI>() {
        @Override
        public POI createFromParcel(Parcel in) {
            return new POI(in);
        }

        @Override
        public POI[] newArray(int size) {
            return new POI[size];
        }
    };
}
