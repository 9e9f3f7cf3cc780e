// Stand-in for the DiDi map/navigation SDK class ViewTask (maker SDK, not in the tree).
package com.didi.hawaii.mapsdkv2.view;

public class ViewTask {

}
