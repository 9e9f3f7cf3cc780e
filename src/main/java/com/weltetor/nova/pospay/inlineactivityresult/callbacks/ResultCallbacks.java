/*
 * Callback that receives an ActivityResult through one of two methods, onSuccess or onFailure.
 */
package com.weltetor.nova.pospay.inlineactivityresult.callbacks;

import com.weltetor.nova.pospay.inlineactivityresult.ActivityResult;

public interface ResultCallbacks {
    void onSuccess(ActivityResult inlineActivityResult);

    void onFailure(ActivityResult inlineActivityResult);
}
