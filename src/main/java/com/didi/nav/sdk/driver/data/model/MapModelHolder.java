/*
 * Wraps one MapModel given at construction and returns that same reference, which may be null.
 */
package com.didi.nav.sdk.driver.data.model;

import com.didi.map.outer.model.MapModel;

public class MapModelHolder {

    private MapModel model;

    public MapModelHolder(MapModel model) {
        this.model = model;
    }

    public MapModel getModel() {
        return model;
    }
}
