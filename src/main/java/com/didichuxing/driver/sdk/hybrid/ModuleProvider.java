package com.didichuxing.driver.sdk.hybrid;

public interface ModuleProvider {

    Class<? extends com.didi.onehybrid.a_2>[] getModuleClasses();

}
