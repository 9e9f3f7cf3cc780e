// Stand-in for the maker's map/navigation SDK class ElementClickEvent (maker SDK, not in the tree).
package com.didi.map.core.overlay;

public class ElementClickEvent {

}
