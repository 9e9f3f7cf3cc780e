/*
 * Receiver that accepts an ActivityResult through its single deliver method.
 */
package com.weltetor.nova.pospay.inlineactivityresult.callbacks;

import com.weltetor.nova.pospay.inlineactivityresult.ActivityResult;

public interface ResultReceiver {
    void deliver(ActivityResult result);
}
