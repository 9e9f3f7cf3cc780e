package com.didi.nav.sdk.driver.widget.light;

/**
 * 轻导航视图的事件定义。
 */
public class NavLightView {

    /** 点击轻导航条上的按钮，参数为按钮类型 */
    public interface OnLightClickListener {
        void onLightClick(int type);
    }
}
