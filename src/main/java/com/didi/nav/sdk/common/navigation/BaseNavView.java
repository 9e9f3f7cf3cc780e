/*
 * Base for navigation views that keeps the Android Context from construction and the Presenter
 * most recently given to setListener.
 */
package com.didi.nav.sdk.common.navigation;

import android.content.Context;

public abstract class BaseNavView implements NavViewContract.NavView {
    protected final Context context;
    protected NavViewContract.Presenter listener;

    public BaseNavView(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(NavViewContract.Presenter listener) {
        this.listener = listener;
    }
}
