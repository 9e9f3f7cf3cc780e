// Stand-in for the DiDi map/navigation SDK class HostConstant (maker SDK, not in the tree).
package com.didi.map.constant;

public class HostConstant {

}
