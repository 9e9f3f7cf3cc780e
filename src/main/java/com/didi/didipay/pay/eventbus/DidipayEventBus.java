package com.didi.didipay.pay.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-process event bus of the cashier: listeners subscribe to an event name and get each
 * published value on the main thread.
 */
public class DidipayEventBus {

    public interface OnEventListener<T> {
        void onEvent(String eventName, T value);
    }

    private static final DidipayEventBus PUBLISHER = new DidipayEventBus();

    private final Map<String, List<OnEventListener>> listeners = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DidipayEventBus getPublisher() {
        return PUBLISHER;
    }

    public synchronized void subscribe(String eventName, OnEventListener listener) {
        if (eventName == null || listener == null) {
            return;
        }
        List<OnEventListener> list = listeners.get(eventName);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(eventName, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unsubscribe(String eventName, OnEventListener listener) {
        List<OnEventListener> list = listeners.get(eventName);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void publish(String eventName) {
        publish(eventName, null);
    }

    @SuppressWarnings("unchecked")
    public void publish(final String eventName, final Object value) {
        final List<OnEventListener> copy;
        synchronized (this) {
            List<OnEventListener> list = listeners.get(eventName);
            copy = list == null ? new ArrayList<OnEventListener>() : new ArrayList<>(list);
        }
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                for (OnEventListener l : copy) {
                    l.onEvent(eventName, value);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            mainHandler.post(deliver);
        }
    }
}
