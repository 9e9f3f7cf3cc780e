// Stand-in for the unify-login SDK's analytics event (com.didi.unifylogin.utils.TrackEvent). No
// analytics service runs here: a sent event is written to the log.
package com.didi.unifylogin.utils;

import com.didi.thirdpartylogin.base.ThirdPartyLogin;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackEvent {

    private final String name;
    private final Map<String, Object> attrs = new LinkedHashMap<>();

    public TrackEvent(String name) {
        this.name = name;
    }

    public TrackEvent(String name, ThirdPartyLogin login) {
        this(name);
        if (login != null) {
            attrs.put("channel", login.getChannel());
        }
    }

    public TrackEvent add(String key, Object value) {
        attrs.put(key, value);
        return this;
    }

    public void send() {
        LoginLog.write("track", name + " " + attrs);
    }

    public static void track(String name) {
        new TrackEvent(name).send();
    }

    public static void send(String name) {
        track(name);
    }
}
