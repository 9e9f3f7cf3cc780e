package com.didi.pay.web;

public class WebActivityIntent extends com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy {
}
