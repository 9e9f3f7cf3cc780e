// Stand-in for the maker's map/navigation SDK class NaviPoi (maker SDK, not in the tree).
package com.didi.hawiinav.v2.request.params;

public class NaviPoi {
    public Object name;
    public Object point;
    public Object uid;
}
