/*
 * Callback that receives one ActivityResult through onResult.
 */
package com.weltetor.nova.pospay.inlineactivityresult.callbacks;

import com.weltetor.nova.pospay.inlineactivityresult.ActivityResult;

public interface ResultCallback2 {
    void onResult(ActivityResult inline);
}
