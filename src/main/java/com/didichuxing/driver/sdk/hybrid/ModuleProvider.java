/*
 * Exposes a set of BaseHybridModule subclasses as an array of their classes.
 */
package com.didichuxing.driver.sdk.hybrid;

public interface ModuleProvider {

    Class<? extends com.didi.onehybrid.BaseHybridModule>[] getModuleClasses();

}
