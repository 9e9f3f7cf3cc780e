/*
 * Single-method contract exposing a no-argument release() call with no result.
 */
package com.didi.map.core.overlay;

public interface Releasable {
    void release();
}
