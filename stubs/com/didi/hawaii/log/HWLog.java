// Stand-in for the maker's map/navigation SDK class HWLog (maker SDK, not in the tree).
package com.didi.hawaii.log;

public class HWLog {
    public static Object a(String p0, String p1) { return null; }
    public static Object a(int p0, String p1, String p2) { return null; }
    public static Object b(String p0, String p1) { return null; }
    public static Object debug(String p0, String p1) { return null; }
    public static Object info(String p0, String p1) { return null; }
    public static Object log(String p0, String p1) { return null; }
    public static Object log(int p0, String p1, String p2) { return null; }
    public static Object print(String p0, String p1) { return null; }
}
