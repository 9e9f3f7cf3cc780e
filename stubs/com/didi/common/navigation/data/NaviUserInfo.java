// Stand-in for the maker's common navigation SDK: the signed-in driver (maker SDK, not in the tree).
package com.didi.common.navigation.data;

public class NaviUserInfo {
    public String driverId;
    public String phone;
    public String ticket;
}
