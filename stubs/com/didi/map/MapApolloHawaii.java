// Stand-in for the maker's map/navigation SDK class MapApolloHawaii (maker SDK, not in the tree).
package com.didi.map;

public class MapApolloHawaii {
    public static int BASE_MAP_VERSION;
    public static String getAndriodMapOverpass3dConfig() { return null; }
    public static String getFishboneBubbleOnlyConfig() { return null; }
    public static String getMapLogState() { return null; }
    public static String getNavFeature() { return null; }
    public static String getShowCurvyRouteName() { return null; }
    public static Object getSupportJsonStyle() { return null; }
    public static boolean isCloseTrafficLock() { return false; }
    public static boolean isMapLogOpen() { return false; }
    public static boolean isMapResPack() { return false; }
    public static boolean isNavFeatureOpen() { return false; }
    public static boolean isOpenFbRoadName() { return false; }
    public static boolean isSetLogCaseLogCallback() { return false; }
    public static boolean isSetMapNativeApolloCallback() { return false; }
    public static boolean isTrafficInterrupt() { return false; }
}
