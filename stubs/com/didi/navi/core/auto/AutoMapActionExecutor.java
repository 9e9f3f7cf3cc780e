// Stand-in for the maker's map/navigation SDK class AutoMapActionExecutor (maker SDK, not in the tree).
package com.didi.navi.core.auto;

public class AutoMapActionExecutor {

}
