// Stand-in for the Hummer JS engine: a listener of a component event.
package com.didi.hummer.core.engine;

import com.didi.hummer.render.event.base.Event;

public interface EventListener {
    void onEvent(Event event);

    void release();
}
