// Stand-in for the maker's map router SDK class r (maker SDK, not in the tree): the route of the
// wait-for-passenger stage: wait point (start), way points, end.
package com.didichuxing.map.maprouter.sdk.base;

import java.util.List;

public class r extends l {
    public r(String orderId, StopPoint start, StopPoint end, List<x> wayPoints) {
        super(orderId, start, end, wayPoints);
    }
}
