// Stand-in for the DiDi map/navigation SDK class ProspectNavigationContract (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

public class ProspectNavigationContract {

}
