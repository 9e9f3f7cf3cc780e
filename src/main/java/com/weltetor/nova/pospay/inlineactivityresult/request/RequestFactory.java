/*
 * Builds a Request that launches an Intent through startActivityForResult, with no options Bundle.
 */
package com.weltetor.nova.pospay.inlineactivityresult.request;

import android.content.Intent;

public class RequestFactory {

    public static Request of(Intent intent) {
        return new RequestActivityForResult(intent, null);
    }
}
