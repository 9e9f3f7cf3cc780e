// Stand-in for the DiDi map/navigation SDK class Interpolation (maker SDK, not in the tree).
package com.didi.hawaii.mapsdkv2.jni;

public class Interpolation {

}
