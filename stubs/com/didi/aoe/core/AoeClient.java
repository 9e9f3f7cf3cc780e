// Stand-in for the maker's on-device inference engine (AoE) client: only the ready callback.
package com.didi.aoe.core;

public class AoeClient {

    public interface ReadyListener {
        void onReady(boolean ready);
    }
}
