// Stand-in for the maker's navigation SDK class y (maker SDK, not in the tree): the engine's voice prompt listener.
package com.didi.navi.outer.navigation;

public interface y {
    void a();

    void a(r ttsInfo);
}
