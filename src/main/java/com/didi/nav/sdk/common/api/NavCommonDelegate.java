package com.didi.nav.sdk.common.api;

/**
 * What the host app gives the navigation module; the app registers its implementation in the
 * service registry.
 */
public interface NavCommonDelegate {
}
