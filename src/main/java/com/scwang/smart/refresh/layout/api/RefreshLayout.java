/*
 * Interface exposing the underlying ViewGroup of a refresh layout to its callers.
 */
package com.scwang.smart.refresh.layout.api;

import android.view.ViewGroup;

public interface RefreshLayout {
    ViewGroup getLayout();


    RefreshLayout e(boolean enabled);
}
