// Stand-in for the DiDi map/navigation SDK class BaseOverlay (maker SDK, not in the tree).
package com.didi.hawaii.mapsdkv2.core;

public class BaseOverlay {
    public static class BaseOptions {

    }
}
