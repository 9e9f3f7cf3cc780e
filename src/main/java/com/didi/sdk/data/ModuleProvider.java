package com.didi.sdk.data;

/**
 * Marks a data module registered in the ServiceRegistry.
 */
public interface ModuleProvider {
}
