/*
 * Wraps an Intent and an optional options Bundle so they can be written into a Parcel, rebuilt
 * through CREATOR, and later launched from a Fragment with startActivityForResult. The parcel
 * constructor reads the same two fields, in the same order, that writeToParcel writes.
 */
package com.weltetor.nova.pospay.inlineactivityresult.request;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

public class RequestActivityForResult implements Request {
    private final Intent  intent;
    private       Bundle  options;

    public RequestActivityForResult(Intent intent, Bundle options) {
        this.intent = intent;
        this.options = options;
    }

    /**
     * Reads the intent first and then the options, matching the write order in writeToParcel;
     * swapping either side would hand a Bundle to the Intent cast.
     */
    private RequestActivityForResult(Parcel source) {
           this((Intent)source.readParcelable(Intent.class.getClassLoader()),
                (Bundle)source.readParcelable(Bundle.class.getClassLoader()));
    }

    @Override
    public void start(Fragment fragment, int requestCode) {
        // The options may be null, which is what RequestFactory.of passes.
        fragment.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(intent, flags);
        // Written after the intent; the parcel constructor depends on this order.
        dest.writeParcelable(options, flags);
    }

    public static final Parcelable.Creator<RequestActivityForResult> CREATOR = new Parcelable.Creator<RequestActivityForResult>() {

        @Override
        public RequestActivityForResult createFromParcel(Parcel source) {
            return new RequestActivityForResult(source);
        }

        @Override
        public RequestActivityForResult[] newArray(int size) {
            return new RequestActivityForResult[size];
        }
    };
}
