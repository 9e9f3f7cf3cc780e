/*
 * Host-side hooks: a window-shown notice, adding and removing gesture callbacks, and delivery of
 * route text labels.
 */
package com.didi.map.core.base.impl;

import com.didi.map.base.TextLableOnRoute;

import java.util.List;

/**
 * 对外提供的各种监听事件。
 */
public interface MapListenerHost {

    void onWindowShown();

    public void addGestureCallback(GestureCallback callback);

    public void removeGestureCallback(GestureCallback callback);

    public void onTextLabels(List<TextLableOnRoute> labels);
}
