/*
 * Two display modes: the full list layout or the compact navigation bar.
 */
package com.garvidor.didi.gsui.orderflow.common.component.passengerinfo.presenter;

public enum ViewType {
    NOMAl_VIEW,  // 正常的提单列表样式
    NAV_VIEW,  // 导航时候，提单底部小样式
}
