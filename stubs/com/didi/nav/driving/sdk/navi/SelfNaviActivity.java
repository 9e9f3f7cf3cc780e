// Stand-in for the DiDi map/navigation SDK class SelfNaviActivity (maker SDK, not in the tree).
package com.didi.nav.driving.sdk.navi;

public class SelfNaviActivity {

}
