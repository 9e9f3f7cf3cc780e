// Stand-in for the DiDi map/navigation SDK class AutoMapActionExecutor (maker SDK, not in the tree).
package com.didi.navi.core.auto;

public class AutoMapActionExecutor {

}
