// Stand-in for the DiDi map/navigation SDK class ElementClickEvent (maker SDK, not in the tree).
package com.didi.map.core.overlay;

public class ElementClickEvent {

}
