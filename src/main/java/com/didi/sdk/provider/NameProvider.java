/*
 * Declares a single method that returns a channel string for an application Context.
 */
package com.didi.sdk.provider;

import android.content.Context;

public interface NameProvider {

    public String getChannel(Context appContext);

}
