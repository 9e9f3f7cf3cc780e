// Stand-in for the DiDi map/navigation SDK class HWLog (maker SDK, not in the tree).
package com.didi.hawaii.log;

public class HWLog {

}
