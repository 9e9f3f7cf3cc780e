// Stand-in for the maker's common map SDK's map label languages (maker SDK, not in the tree).
package com.didi.common.map.constant;

public enum DiDiMapLanguage {
    LAN_CHINESE,
    LAN_CHINESE_FON,
    LAN_ENGLISH
}
