// Stand-in for the com.didi.payment.base.lifecycle SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.lifecycle;

public interface ILifecycle {
    void didComplete();
    void willAppear();
    void didAppear();
    void willDisappear();
    void didDisappear();
}
