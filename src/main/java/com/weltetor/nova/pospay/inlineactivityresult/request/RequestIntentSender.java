/*
 * Holds the arguments for Fragment.startIntentSenderForResult and can travel in a Parcel.
 * Instances come only from CREATOR, through the private parcel constructor. When start runs, it
 * reads each field back through its getter and passes them to the fragment. Because the parcel
 * constructor and writeToParcel must stay in step, any field added to one has to be added to the
 * other at the same position.
 */
package com.weltetor.nova.pospay.inlineactivityresult.request;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

public class RequestIntentSender implements Request {
    private IntentSender intentSender;
    private Intent fillInIntent;
    private int flagsMask;
    private int flagsValues;
    private int extraFlags;
    private Bundle options;

    /**
     * Reads the fields in the order writeToParcel writes them: sender, fill-in intent, mask, extra
     * flags, options.
     */
    private RequestIntentSender(Parcel parcel) {
        this.intentSender = parcel.readParcelable(IntentSender.class.getClassLoader());
        this.fillInIntent = parcel.readParcelable(Intent.class.getClassLoader());
        this.flagsMask = parcel.readInt();
        this.extraFlags = parcel.readInt();
        this.options = parcel.readParcelable(Bundle.class.getClassLoader());
    }

    public IntentSender getIntentSender() {
        return intentSender;
    }

    public Intent getFillInIntent() {
        return fillInIntent;
    }

    public int getFlagsMask() {
        return flagsMask;
    }

    public int getFlagsValues() {
        return flagsValues;
    }

    public int getExtraFlags() {
        return extraFlags;
    }

    public Bundle getOptions() {
        return options;
    }

    @Override
    public void start(Fragment fragment, int requestCode) throws Exception {
        // Any SendIntentException the fragment call raises leaves through the interface's throws
        // Exception.
        startIntentSender(fragment, this, requestCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes has to match the reads in the private constructor.
        dest.writeParcelable(intentSender, flags);
        dest.writeParcelable(fillInIntent, flags);
        dest.writeInt(flagsMask);
        dest.writeInt(extraFlags);
        dest.writeParcelable(options, flags);
    }

    public static final Parcelable.Creator<RequestIntentSender> CREATOR = new Parcelable.Creator<RequestIntentSender>() {
        @Override
        public RequestIntentSender createFromParcel(Parcel source) {
            return new RequestIntentSender(source);
        }

        @Override
        public RequestIntentSender[] newArray(int size) {
            return new RequestIntentSender[size];
        }
    };

    //from the fragment, call startIntentSenderForResult
    private void startIntentSender(Fragment fragment, RequestIntentSender request, int requestCode)
            throws IntentSender.SendIntentException {
        // The request code comes from the caller of start, and the other arguments come from this
        // object's getters.
        fragment.startIntentSenderForResult(request.getIntentSender(), requestCode,
                                            request.getFillInIntent(), request.getFlagsMask(),
                                            request.getFlagsValues(), request.getExtraFlags(),
                                            request.getOptions());
    }
}
