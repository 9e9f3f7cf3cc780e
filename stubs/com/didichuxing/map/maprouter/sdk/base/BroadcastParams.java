// Stand-in for the maker's map router SDK: options of a navigation voice broadcast (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

public class BroadcastParams {
    public String text;
}
