// Stand-in for the DiDi map/navigation SDK class NaviDataListener (maker SDK, not in the tree).
package com.didi.common.navigation.callback.listener;

public class NaviDataListener {

}
