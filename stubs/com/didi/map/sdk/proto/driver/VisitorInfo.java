// Stand-in for the maker's map/navigation SDK class VisitorInfo (maker SDK, not in the tree).
package com.didi.map.sdk.proto.driver;

public class VisitorInfo {
    public static class Builder {

    }
}
