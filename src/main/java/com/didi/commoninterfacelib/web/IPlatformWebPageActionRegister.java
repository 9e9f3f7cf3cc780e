package com.didi.commoninterfacelib.web;

/**
 * Registers the web-page actions of a business (listed in the ServiceRegistry).
 */
public interface IPlatformWebPageActionRegister {
}
