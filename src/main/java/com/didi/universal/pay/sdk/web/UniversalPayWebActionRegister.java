package com.didi.universal.pay.sdk.web;

import com.didi.commoninterfacelib.web.IPlatformWebPageActionRegister;

/**
 * The cashier's entry in the platform web container's action registers; its pages are served by
 * the proxies registered beside it (WebActivityIntent and its subclasses).
 */
public class UniversalPayWebActionRegister implements IPlatformWebPageActionRegister {
}
