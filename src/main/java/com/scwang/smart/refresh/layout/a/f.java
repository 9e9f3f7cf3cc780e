package com.scwang.smart.refresh.layout.a;

import android.view.ViewGroup;

/**
 * Gives access to the underlying layout ViewGroup.
 */
public interface f {
    ViewGroup getLayout();


    f e(boolean enabled);
}
