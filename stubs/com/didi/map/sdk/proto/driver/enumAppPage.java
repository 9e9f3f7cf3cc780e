// Stand-in for the maker's map/navigation SDK class enumAppPage (maker SDK, not in the tree).
package com.didi.map.sdk.proto.driver;

public class enumAppPage {
    public static Object FullNavi;
    public static Object LightNavi;
    public static Object Others;
}
