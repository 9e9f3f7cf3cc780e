// Stand-in for the payment base library's page router (com.didi.payment.base.router.impl): the
// stack of pages the cashier opened, the root at the bottom.
package com.didi.payment.base.router.impl;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

public class PageStack {

    private static final Deque<RouterPage> STACK = new ArrayDeque<>();

    public static synchronized void push(RouterPage page) {
        if (page != null) {
            STACK.push(page);
        }
    }

    public static synchronized RouterPage peek() {
        return STACK.peek();
    }

    /** Takes the top page off; with close it is also closed. */
    public static synchronized RouterPage pop(boolean close) {
        RouterPage page = STACK.poll();
        if (page != null && close) {
            page.close();
        }
        return page;
    }

    public static synchronized void removeTop() {
        pop(true);
    }

    public static synchronized boolean isAtRoot() {
        return STACK.size() <= 1;
    }

    public static synchronized Iterator<RouterPage> pageIterator() {
        return new ArrayDeque<>(STACK).iterator();
    }
}
