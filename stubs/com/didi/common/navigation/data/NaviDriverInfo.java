// Stand-in for the maker's common navigation SDK: the driver and trip the navigation belongs to (maker SDK, not in the tree).
package com.didi.common.navigation.data;

public class NaviDriverInfo {
    public String travelId;
    public String driverIdNumber;
    public String phone;
    public String ticket;
}
