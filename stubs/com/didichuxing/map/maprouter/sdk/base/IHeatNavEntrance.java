// Stand-in for the maker's map router SDK: the heat-map navigation entrance (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

import android.os.Parcelable;

public class IHeatNavEntrance {
    public interface NavTtsBroadcastCallback extends Parcelable {
    }
}
