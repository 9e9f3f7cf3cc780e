/*
 * Keeps one process-wide registry of listeners grouped by event type. Each listener is held
 * through a weak reference, so registering it does not keep it alive. addListener creates a type's
 * list the first time that type is used.
 */
package com.garvidor.didi.center.event;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventDispatchCenter {
    public static EventDispatchCenter instance = new EventDispatchCenter();

    private HashMap<EventType, List<WeakReference<EventListener>>> listenersByType;

    private EventDispatchCenter() {
        listenersByType = new HashMap<EventType, List<WeakReference<EventListener>>>();
    }

    public enum EventType {
        TYPE_MAP_POSITION_MOVE_TO_DRIVER(0),
        TYPE_MAP_CLICK_EVENT(1);

        public int value;

        private EventType(int value) {
            this.value = value;
        }
    }

    public void addListener(EventType eventType, EventListener listener) {
        // A null listener is ignored and nothing is stored.
        if (listener == null)
            return;

        // 用弱引用来管理监听者，由于typeList本身在EventDispatchCenter中是永生的，
        // 在其中加入弱引用，可防止listener不能得到释放
        WeakReference<EventListener> ref = new WeakReference<EventListener>(listener);
        // The same listener added twice gets two separate references in the list, because nothing
        // checks for duplicates.
        List<WeakReference<EventListener>> typeList = listenersByType.get(eventType);
        if (typeList == null) {
            typeList = new ArrayList<WeakReference<EventListener>>();
            listenersByType.put(eventType, typeList);
        }
        typeList.add(ref);
    }
}
