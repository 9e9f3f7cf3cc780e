// Stand-in for the maker's map/navigation SDK class ElementClickEvent (maker SDK, not in the tree):
// a tapped map element (a POI label): its id, name and position.
package com.didi.map.core.overlay;

public class ElementClickEvent {
    public final long id;
    public final String name;
    public final Object position;

    public ElementClickEvent(long id, String name, Object position) {
        this.id = id;
        this.name = name;
        this.position = position;
    }
}
