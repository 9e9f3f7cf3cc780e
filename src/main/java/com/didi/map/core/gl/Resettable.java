/*
 * Declares one no-argument reset method for implementing classes.
 */
package com.didi.map.core.gl;

public interface Resettable {

    public void reset();
}
