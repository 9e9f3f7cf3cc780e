// Stand-in for the DiDi common navigation SDK class NaviInfo (maker SDK, not in the tree): a
// navigation message for the driver.
package com.didi.common.navigation.data;

public class NaviInfo {
    public String extra;
    public String id;
    public int priority;
    public String text;
}
