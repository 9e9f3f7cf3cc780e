// Stand-in for the maker's map router SDK: prospect (pre-assigned order) navigation request (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

public interface ProspectNavigationContract extends NaviContract {
    int getNaviType();
}
