// Stand-in for the maker's map router SDK class a_2 (maker SDK, not in the tree): its switches;
// b() tells whether route results and path/voice events are collected for upload (off here).
package com.didichuxing.map.maprouter.sdk.base;

public class a_2 {
    public static boolean b() { return false; }
}
