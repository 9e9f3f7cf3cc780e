// Stand-in for the maker's map/navigation SDK class z (maker SDK, not in the tree): the short name of
// TrafficForPushListener, the traffic push sender.
package com.didi.navi.outer.navigation;

public class z extends TrafficForPushListener {
}
