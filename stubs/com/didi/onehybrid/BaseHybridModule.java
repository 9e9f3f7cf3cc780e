// Stand-in for the OneHybrid web-container engine: base of a JS-callable module (one instance per web view).
package com.didi.onehybrid;

import com.didi.onehybrid.container.HybridContainer;

public abstract class BaseHybridModule {

    private final HybridContainer container;

    public BaseHybridModule(HybridContainer container) {
        this.container = container;
    }

    public HybridContainer getContainer() {
        return container;
    }
}
