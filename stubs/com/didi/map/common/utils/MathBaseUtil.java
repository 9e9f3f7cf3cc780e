// Stand-in for the DiDi map/navigation SDK class MathBaseUtil (maker SDK, not in the tree).
package com.didi.map.common.utils;

public class MathBaseUtil {

}
