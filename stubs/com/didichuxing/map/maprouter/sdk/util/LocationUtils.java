// Stand-in for the DiDi map/navigation SDK class LocationUtils (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.util;

public class LocationUtils {

}
