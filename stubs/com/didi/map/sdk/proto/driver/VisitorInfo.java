// Stand-in for the DiDi map/navigation SDK class VisitorInfo (maker SDK, not in the tree).
package com.didi.map.sdk.proto.driver;

public class VisitorInfo {
    public static class Builder {

    }
}
