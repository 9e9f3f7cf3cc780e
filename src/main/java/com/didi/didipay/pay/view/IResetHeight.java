/*
 * Single hook for recomputing a view's height, which DidipayPasswordView also calls at the end of
 * its own init.
 */
package com.didi.didipay.pay.view;

public interface IResetHeight {
    void resetHeight();
}
