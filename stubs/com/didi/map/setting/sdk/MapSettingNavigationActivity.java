// Stand-in for the DiDi map/navigation SDK class MapSettingNavigationActivity (maker SDK, not in the tree).
package com.didi.map.setting.sdk;

public class MapSettingNavigationActivity {

}
