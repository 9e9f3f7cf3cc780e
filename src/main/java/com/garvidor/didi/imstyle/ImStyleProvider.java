/*
 * Exposes ImStyleTable's style resource map and id list through the StatsProvider interface;
 * @AutoRegister marks the class for registration.
 */
package com.garvidor.didi.imstyle;

import com.didichuxing.driver.sdk.app.StatsProvider;
import com.didichuxing.foundation.registry.annotation.AutoRegister;

import java.util.List;
import java.util.Map;

@AutoRegister
public class ImStyleProvider implements StatsProvider {
    @Override
    public Map<String, Integer> getCounts() {
        return ImStyleTable.getStyleMap();
    }

    @Override
    public List<Integer> getIds() {
        return ImStyleTable.getIdList();
    }
}
