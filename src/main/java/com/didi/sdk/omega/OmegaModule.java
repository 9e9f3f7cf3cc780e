/*
 * Registered under the "omega" key through AutoRegister as a ModuleProvider, holding a DataModule
 * created for the name OmegaModule.
 */
package com.didi.sdk.omega;

import com.didi.sdk.data.DataModule;
import com.didi.sdk.data.ModuleProvider;
import com.didichuxing.foundation.registry.annotation.AutoRegister;

@AutoRegister(value = "omega")
public class OmegaModule implements ModuleProvider {

    private DataModule omegaModule = DataModule.of("OmegaModule");
}
