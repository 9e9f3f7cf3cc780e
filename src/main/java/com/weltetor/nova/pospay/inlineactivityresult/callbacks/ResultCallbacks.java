package com.weltetor.nova.pospay.inlineactivityresult.callbacks;

import com.weltetor.nova.pospay.inlineactivityresult.InlineActivityResult;

/**
 * Callback pair for a launched request: one method for a successful result, the other for a failed
 * one.
 */
public interface ResultCallbacks {
    void onSuccess(InlineActivityResult inlineActivityResult);

    void onFailure(InlineActivityResult inlineActivityResult);
}
