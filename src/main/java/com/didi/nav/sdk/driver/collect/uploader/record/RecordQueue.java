/*
 * Holds one shared, lazily built queue of records; offer adds a record while holding the queue's
 * monitor and wakes every thread waiting on it once ten or more records are held.
 */
package com.didi.nav.sdk.driver.collect.uploader.record;

import java.util.concurrent.ArrayBlockingQueue;

public class RecordQueue<T> {

    private static volatile RecordQueue instance;
    private ArrayBlockingQueue<T> queue;
    private boolean dirty = false;

    private RecordQueue() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance.
     */
    public static RecordQueue getInstance() {
        if (instance == null) {
            synchronized (RecordQueue.class) {
                if (instance == null) {
                    instance = new RecordQueue();
                }
            }
        }
        return instance;
    }

    public void offer(T record) {
        if (queue != null) {
            synchronized (queue) {
                queue.offer(record);
                dirty = false;
                if (queue.size() >= 10) {
                    queue.notifyAll();
                }
            }
        }
    }

}
