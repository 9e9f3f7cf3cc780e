package com.scwang.smart.refresh.layout.b;

import com.scwang.smart.refresh.layout.a.f;

/**
 * Callback that receives the layout instance.
 */
public interface g {
    void a_(f layout);
}
