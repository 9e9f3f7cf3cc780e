package com.didi.hummer.render.event;

import static org.junit.Assert.assertEquals;

import com.didi.hummer.core.engine.EventListener;
import com.didi.hummer.render.event.base.Event;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A component's JS event listeners: a listener may remove itself while it hears its event. */
public class EventDispatcherTest {

    @Test
    public void listenerRemovingItselfOnItsEventLeavesTheOthersHearingIt() {
        final EventDispatcher dispatcher = new EventDispatcher();
        dispatcher.onCreate();
        final List<String> heard = new ArrayList<>();
        dispatcher.addListener("tap", new EventListener() {
            @Override
            public void onEvent(Event event) {
                heard.add("once");
                dispatcher.removeListener("tap", this);
            }

            @Override
            public void release() {
            }
        });
        dispatcher.addListener("tap", new EventListener() {
            @Override
            public void onEvent(Event event) {
                heard.add("always");
            }

            @Override
            public void release() {
            }
        });

        dispatcher.dispatchEvent("tap", new Event());
        dispatcher.dispatchEvent("tap", new Event());
        assertEquals(Arrays.asList("once", "always", "always"), heard);
    }
}
