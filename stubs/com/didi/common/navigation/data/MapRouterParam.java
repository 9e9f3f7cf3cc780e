// Stand-in for the maker's common navigation SDK: parameters of the map router (maker SDK, not in the tree).
package com.didi.common.navigation.data;

public class MapRouterParam {
    public String driverId;
    public String phone;
    public String ticket;
    public String extraInfo;
}
