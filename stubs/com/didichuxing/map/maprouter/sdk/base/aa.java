// Stand-in for the maker's map/navigation SDK class aa (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

public class aa {
    /** 控件的显示模式 */
    public int a;
    /** Whether the widget's panel is shown. */
    public boolean visible = true;
}
