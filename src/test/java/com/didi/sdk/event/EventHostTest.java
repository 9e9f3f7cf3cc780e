package com.didi.sdk.event;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventHostTest {

    static class Store extends EventHost {
        void register(Object o) {
            subscribe(o);
        }

        void unregister(Object o) {
            unsubscribe(o);
        }
    }

    static class Receiver {
        final List<String> got = new ArrayList<>();

        @EventReceiver
        public void onAny(Event e) {
            got.add("any:" + e.getAction() + ":" + e.type);
        }

        @EventReceiver
        public void onAction(ActionEvent e) {
            got.add("action:" + e.data);
        }

        public void notAReceiver(Event e) {
            got.add("never");
        }
    }

    @Test
    public void eventsReachTheReceiversOfTheirType() {
        Store store = new Store();
        Receiver receiver = new Receiver();
        store.register(receiver);

        store.dispatchEvent(new DefaultEvent("a", 1, "x"));
        store.dispatchEvent(new ActionEvent("b", 2, "y"));
        store.unregister(receiver);
        store.dispatchEvent(new DefaultEvent("c", 3, "z"));

        List<String> got = new ArrayList<>(receiver.got);
        java.util.Collections.sort(got);
        assertEquals(3, got.size());
        assertEquals("action:y", got.get(0));
        assertEquals("any:a:1", got.get(1));
        assertEquals("any:b:2", got.get(2));
    }
}
