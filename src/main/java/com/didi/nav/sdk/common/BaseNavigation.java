package com.didi.nav.sdk.common;

import android.content.Context;

/**
 * Base of the navigations: keeps the context they show their texts and sizes with.
 */
public abstract class BaseNavigation {
    protected Context context;

    public BaseNavigation(Context context) {
        this.context = context;
    }
}
