// Stand-in for the DiDi map/navigation SDK class DeviceInfo (maker SDK, not in the tree).
package com.didi.map.common.utils.device;

public class DeviceInfo {

}
