/*
 * Keeps, per event name, a list of listener callbacks and delivers events to them. The lifecycle
 * hooks own the map: onCreate creates it and onDestroy releases every listener. onCreate must run
 * before any add, remove, clear, dispatch or has call, because those use the map without a null
 * check. Removing or clearing a listener also releases it, so it should not be used afterwards.
 */
package com.didi.hummer.render.event;

import com.didi.hummer.core.engine.EventListener;
import com.didi.hummer.lifecycle.Module;
import com.didi.hummer.render.event.base.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventDispatcher implements Module {

    /**
     * Maps an event name to its listeners and stays null until onCreate runs. A name keeps its
     * entry even after its list has been emptied.
     */
    public HashMap<String, List<EventListener>> listeners;

    @Override
    public void onCreate() {
        listeners = new HashMap<>();
    }

    @Override
    public void onDestroy() {
        // The null check lets onDestroy run safely even when onCreate never ran.
        if (listeners != null) {
            for (List<EventListener> evtListener : listeners.values()) {
                if (evtListener != null) {
                    for (EventListener el : evtListener) {
                        if (el != null) {
                            el.release();
                        }
                    }
                    evtListener.clear();
                }
            }
            listeners.clear();
        }
    }

    public void addListener(String eventName, EventListener l) {
        // Duplicates are detected with equals, so the same listener added twice under one name is
        // stored and called only once.
        if (listeners.containsKey(eventName)) {
            List<EventListener> eventListeners = listeners.get(eventName);
            if (eventListeners.contains(l)) {
                // 如果当前事件名的监听中已经存在相同的l，就不再重复添加
                return;
            }
            eventListeners.add(l);
        } else {
            List<EventListener> eventListeners = new ArrayList<>();
            eventListeners.add(l);
            listeners.put(eventName, eventListeners);
        }
    }

    public void removeListener(String eventName, EventListener l) {
        // Only the first listener equal to l is released and removed. A null l or an unknown name
        // does nothing.
        if (listeners.containsKey(eventName) && l != null) {
            List<EventListener> eventListeners = listeners.get(eventName);
            EventListener found = null;
            for (EventListener listener : eventListeners) {
                if (listener != null && listener.equals(l)) {
                    found = listener;
                    break;
                }
            }
            if (found != null) {
                found.release();
                eventListeners.remove(found);
            }
        }
    }

    public void clearListeners(String eventName) {
        if (!listeners.containsKey(eventName)) {
            return;
        }
        List<EventListener> eventListeners = listeners.get(eventName);
        for (EventListener listener : eventListeners) {
            if (listener != null) {
                listener.release();
            }
        }
        // The emptied list stays in the map, so hasListeners still returns true for this name
        // afterwards.
        eventListeners.clear();
    }

    public void dispatchEvent(String eventName, Event event) {
        if (!listeners.containsKey(eventName)) {
            return;
        }
        List<EventListener> current = listeners.get(eventName);
        // Iterating a copy lets a listener add or remove listeners for this name while the event
        // is being dispatched. The contains check skips any listener removed earlier in the same
        // pass. Listeners added during the pass are not called until the next dispatch.
        for (EventListener l : new ArrayList<>(current)) {
            if (current.contains(l)) {
                l.onEvent(event);
            }
        }
    }

    /**
     * Returns true once any listener was ever added for the name, even if it has since been
     * removed or cleared.
     */
    public boolean hasListeners(String eventName) {
        return listeners.containsKey(eventName);
    }

}
