// Stand-in for the Hummer JS engine's px value (a "px" length is used as device pixels).
package com.didi.hummer.render.a;

public class c {
    public static float a(float px) {
        return px;
    }
}
