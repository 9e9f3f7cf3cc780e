/*
 * Fixed-capacity slot array with head and tail positions; clear rewinds both to 0 and nulls every
 * slot so no elements stay referenced.
 */
package com.didi.map.animation;

public class RingBuffer<E> {
    private volatile Object[] buffer = null;
    private volatile int head = 0;
    private volatile int tail = 0;

    private int capacity;

    public RingBuffer(int capacity) {
        this.capacity = capacity;
        buffer = new Object[capacity];
        head = 0;
        tail = 0;
    }

    private void reset() {
        head = 0;
        tail = 0;
    }

    public void clear() {
        reset();
        for (int i = 0; i < buffer.length; ++i) {
            buffer[i] = null;
        }
    }
}
