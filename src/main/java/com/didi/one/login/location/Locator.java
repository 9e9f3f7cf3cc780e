package com.didi.one.login.location;

import java.io.Serializable;

/**
 * 下面是关于定位的 代码
 */
public interface Locator extends Serializable {
}
