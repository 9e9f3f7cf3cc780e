// Stand-in for the DiDi map/navigation SDK class TaskQueue (maker SDK, not in the tree).
package com.didi.map.core.callback;

public class TaskQueue {

}
