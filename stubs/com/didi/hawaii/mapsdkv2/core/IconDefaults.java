// Stand-in for the DiDi map engine V2's IconDefaults (maker SDK, not in the tree): the empty texture.
package com.didi.hawaii.mapsdkv2.core;

public final class IconDefaults {
    public static final IconDescriptor empty = new IconDescriptor("", null);

    private IconDefaults() {
    }
}
