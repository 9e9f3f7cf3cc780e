/*
 * Plain data the presenter fills and hands to the view.
 */
package com.garvidor.didi.gsui.orderflow.common.component.bottombar.model;

public class BottomBarInfo {
    public CharSequence fee;
    public String title;
    public boolean showCost;
    public boolean clickable;
}
