// Stand-in for the DiDi map/navigation SDK class Overlay (maker SDK, not in the tree).
package com.didi.map.outer.model;

public class Overlay {

}
