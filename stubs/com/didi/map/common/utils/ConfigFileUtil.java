// Stand-in for the DiDi map/navigation SDK class ConfigFileUtil (maker SDK, not in the tree).
package com.didi.map.common.utils;

public class ConfigFileUtil {

}
