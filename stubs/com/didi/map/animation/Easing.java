// Stand-in for the DiDi map/navigation SDK class Easing (maker SDK, not in the tree).
package com.didi.map.animation;

public class Easing {

}
