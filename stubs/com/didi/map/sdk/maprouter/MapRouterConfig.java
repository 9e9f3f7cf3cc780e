// Stand-in for the DiDi map/navigation SDK class MapRouterConfig (maker SDK, not in the tree).
package com.didi.map.sdk.maprouter;

public class MapRouterConfig {

}
