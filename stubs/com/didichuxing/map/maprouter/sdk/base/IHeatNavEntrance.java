// Stand-in for the DiDi map router SDK: the heat-map navigation entrance (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

import android.os.Parcelable;

public class IHeatNavEntrance {
    public interface NavTtsBroadcastCallback extends Parcelable {
    }
}
