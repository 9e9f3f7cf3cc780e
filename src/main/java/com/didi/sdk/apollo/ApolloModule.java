/*
 * Registers under the name "apollo" as a module provider and only holds a DataModule instance
 * keyed "ApolloModule".
 */
package com.didi.sdk.apollo;

import com.didi.sdk.data.DataModule;
import com.didi.sdk.data.ModuleProvider;
import com.didichuxing.foundation.registry.annotation.AutoRegister;

@AutoRegister(name = "apollo")
public class ApolloModule implements ModuleProvider {

    private DataModule logger = DataModule.getInstance("ApolloModule");
}
