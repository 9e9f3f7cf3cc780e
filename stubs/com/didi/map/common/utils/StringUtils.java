// Stand-in for the DiDi map/navigation SDK class StringUtils (maker SDK, not in the tree).
package com.didi.map.common.utils;

public class StringUtils {

}
