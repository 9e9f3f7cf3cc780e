// Stand-in for the maker's map/navigation SDK class AdsorbLocInfo (maker SDK, not in the tree).
package com.didi.map.sdk.proto.driver;

public class AdsorbLocInfo {
    public static class Builder {

    }
}
