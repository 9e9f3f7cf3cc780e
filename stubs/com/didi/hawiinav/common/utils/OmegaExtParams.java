// Stand-in for the DiDi map/navigation SDK class OmegaExtParams (maker SDK, not in the tree).
package com.didi.hawiinav.common.utils;

public class OmegaExtParams {

}
