// Stand-in for the DiDi map/navigation SDK class SugDriverInfo (maker SDK, not in the tree).
package com.didi.map.sug.business.data;

public class SugDriverInfo {

}
