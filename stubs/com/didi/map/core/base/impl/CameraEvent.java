// Stand-in for the DiDi map/navigation SDK class CameraEvent (maker SDK, not in the tree).
package com.didi.map.core.base.impl;

public class CameraEvent {

}
