// Stand-in for the maker's map/navigation SDK class ApolloHawaii (maker SDK, not in the tree).
package com.didi.map.common;

public class ApolloHawaii {
    public static long getTrafficUpdateInterval() { return 0; }
    public static boolean isUseFishboneBubble() { return false; }
}
