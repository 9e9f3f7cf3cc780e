// Stand-in for the DiDi map/navigation SDK class NaviUserInfo (maker SDK, not in the tree).
package com.didi.common.navigation.data;

public class NaviUserInfo {

}
