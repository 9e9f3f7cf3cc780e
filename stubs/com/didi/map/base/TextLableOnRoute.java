// Stand-in for the DiDi map/navigation SDK class TextLableOnRoute (maker SDK, not in the tree).
package com.didi.map.base;

public class TextLableOnRoute {

}
