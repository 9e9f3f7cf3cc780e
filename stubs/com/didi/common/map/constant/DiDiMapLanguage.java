// Stand-in for the DiDi map/navigation SDK class DiDiMapLanguage (maker SDK, not in the tree).
package com.didi.common.map.constant;

public class DiDiMapLanguage {

}
