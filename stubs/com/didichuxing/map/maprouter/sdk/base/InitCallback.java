// Stand-in for the maker's map router SDK (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

public interface InitCallback {
    void onInitFinished();
}
