// Stand-in for the DiDi map/navigation SDK class TileBitmapProvider (maker SDK, not in the tree).
package com.didi.map.core;

public class TileBitmapProvider {

}
