// Stand-in for the DiDi map/navigation SDK class NaviSoundData (maker SDK, not in the tree).
package com.didi.common.navigation.data;

public class NaviSoundData {

}
