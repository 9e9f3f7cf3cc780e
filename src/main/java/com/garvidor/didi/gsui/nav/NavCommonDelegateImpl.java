package com.garvidor.didi.gsui.nav;

import com.didi.nav.sdk.common.api.NavCommonDelegate;

/**
 * 导航公共模块取用的宿主实现, 由 ServiceRegistry 注册
 */
public class NavCommonDelegateImpl implements NavCommonDelegate {
}
