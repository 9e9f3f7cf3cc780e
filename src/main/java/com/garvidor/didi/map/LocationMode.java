package com.garvidor.didi.map;

/**
 * <pre>
 *     desc   : 定位模式
 * </pre>
 */
public enum LocationMode {
    /**
     * Default mode, without following.
     */
    NORMAL,
    //跟随模式
    FOLLOWING;
}
