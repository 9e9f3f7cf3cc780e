/*
 * A start action that a Fragment can run under a request code, and that can be carried in a
 * Parcel.
 */
package com.weltetor.nova.pospay.inlineactivityresult.request;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

public interface Request extends Parcelable {

    void start(Fragment fragment, int requestCode) throws Exception;
}
