// Stand-in for the maker's map/navigation SDK class TrafficForPushListener (maker SDK, not in the tree):
// the traffic push sender the engine calls with an order id and the push payload; true when it was sent.
package com.didi.navi.outer.navigation;

public class TrafficForPushListener {
    public boolean a(long orderId, byte[] data) { return false; }
}
