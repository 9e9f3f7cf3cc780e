package com.didi.map.core.base.impl;

/**
 * Told when the engine reports that a map parameter (style, mode, level range) changed.
 */
public interface ParamChangeListener {
    void notifyChanged();
}
