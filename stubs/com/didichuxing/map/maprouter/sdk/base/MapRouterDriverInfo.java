// Stand-in for the maker's map router SDK: driver info for the outer navigation (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

import java.io.Serializable;

public class MapRouterDriverInfo implements Serializable {
    public int width;
    public int height;
    public String nickName;
    public String userId;
    public String phone;
    public String from;
    public String dest;
    public String realTimeCalc;
}
