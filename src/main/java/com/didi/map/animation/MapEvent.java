package com.didi.map.animation;

public class MapEvent {
    public int index = -1;
    public int type;

    public double distance;

    public boolean enabled;

    public boolean selected;

    public interface Listener {

        void onEvent(MapEvent me);
    }
}
