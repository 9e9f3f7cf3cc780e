package com.garvidor.didi.gsui.nav;

import com.didi.nav.driving.sdk.api.DrivingNavDelegate;

/**
 * 自驾导航模块取用的宿主实现, 由 ServiceRegistry 注册
 */
public class DrivingNavDelegateImpl implements DrivingNavDelegate {
}
