/*
 * Holds the outcome of a started activity: the result code, request code and data, plus the
 * InlineActivityHelper that produced it. The second constructor records an error instead, with
 * both codes set to 0 and no data.
 */
package com.weltetor.nova.pospay.inlineactivityresult;

import android.content.Intent;

public class ActivityResult {

    private final int requestCode;

    private final Intent data;

    private final int resultCode;

    private final InlineActivityHelper host;

    private Throwable error;

    public ActivityResult(final InlineActivityHelper host, final int resultCode, final int requestCode, final Intent data) {
        this.host = host;
        this.resultCode = resultCode;
        this.requestCode = requestCode;
        this.data = data;
    }

    public ActivityResult(final InlineActivityHelper host, final Throwable error) {
        this(host, 0, 0, null);
        this.error = error;
    }
}
