/*
 * Serializable holder for one web page's display settings: URL, title, right menu, back-button
 * handling, share data and layout flags. toString prints every field for logging. A custom
 * writeObject temporarily clears the target Intent around default serialization. The nested
 * ResetBackContent uses Gson names so it can be filled from JSON.
 */
package com.didichuxing.driver.sdk.hybrid;

import android.content.Intent;

import com.didichuxing.driver.sdk.share.ShareModel;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class FusionWebModel implements Serializable {
    private String mUrl;

    private String mTitle;

    private String mRightMenuText;

    private String mRightMenuLink;

    private boolean mIsDispatchOrder;

    private ResetBackContent mResetBackContent;

    private boolean mJsDoBackAction;
    /**
     * The callback field takes part in Java serialization too, so the whole model serializes only
     * if it does. The target Intent is left out when the model is written.
     */
    private com.didi.onehybrid.jsbridge.CallbackFunction mDoBackFunction;

    private ShareModel mShareModel;
    /**
     * These three flags default to true, so a new model adds extra params and shows a title bar
     * and a back button unless they are switched off.
     */
    private boolean mIsAddExtraParam = true;
    private boolean mHasTitleBar = true;
    private boolean mHasGoBack = true;
    private Intent mTargetIntent;
    private String mParam;

    @Override
    public String toString() {
        return "FusionWebModel{" +
                "url=" + mUrl +
                ", title=" + mTitle +
                ", rightMenuText=" + mRightMenuText +
                ", rightMenuLink=" + mRightMenuLink +
                ", isDispatchOrder=" + mIsDispatchOrder +
                ", resetBackContent=" + mResetBackContent +
                ", jsDoBackAction=" + mJsDoBackAction +
                ", doBackFunction=" + mDoBackFunction +
                ", shareModel=" + mShareModel +
                ", isAddExtraParam=" + mIsAddExtraParam +
                ", hasTitleBar=" + mHasTitleBar +
                ", hasGoBack=" + mHasGoBack +
                ", targetIntent=" + mTargetIntent +
                ", param=" + mParam +
                '}';
    }

    /**
     * android.content.Intent is Parcelable, not Serializable, so defaultWriteObject would throw
     * NotSerializableException if this field were non-null.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        Intent targetIntent = mTargetIntent;
        mTargetIntent = null;
        try {
            out.defaultWriteObject();
        } finally {
            // The finally block restores the Intent even if writing fails, so the live object is
            // unchanged; a copy read back from the stream has a null Intent.
            mTargetIntent = targetIntent;
        }
    }

    public static class ResetBackContent implements Serializable {
        /**
         * Gson fills each field from the JSON key named in its annotation, for example
         * "okButtonContent" into positiveBtnStr.
         */
        @SerializedName("reset") public boolean isShowDialog;
        @SerializedName("url") public String url;
        @SerializedName("content") public String content;
        @SerializedName("okButtonContent") public String positiveBtnStr;
        @SerializedName("cancelButtonContent") public String negativeBtnStr;
    }
}
