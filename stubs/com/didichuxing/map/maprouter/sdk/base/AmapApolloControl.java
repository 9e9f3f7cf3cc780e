// Stand-in for the maker's map/navigation SDK class AmapApolloControl (maker SDK, not in the tree): the
// map SDK's remote toggles; the track collection toggle is off unless the config turns it on.
package com.didichuxing.map.maprouter.sdk.base;

public class AmapApolloControl {
    private static boolean openAmapCollection;

    public static boolean isOpenAmapCollection() { return openAmapCollection; }

    public static void setOpenAmapCollection(boolean open) { openAmapCollection = open; }
}
