// Stand-in for the maker's common navigation SDK: hears raw navigation data pushed to the router (maker SDK, not in the tree).
package com.didi.common.navigation.callback.listener;

public interface NaviDataListener {
    boolean onDataReceived(long time, byte[] data);
}
