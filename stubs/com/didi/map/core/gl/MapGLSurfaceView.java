// Stand-in for the DiDi map/navigation SDK class MapGLSurfaceView (maker SDK, not in the tree).
package com.didi.map.core.gl;

public class MapGLSurfaceView {

}
