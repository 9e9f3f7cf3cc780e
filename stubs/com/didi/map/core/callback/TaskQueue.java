// Stand-in for the maker's map/navigation SDK class TaskQueue (maker SDK, not in the tree).
package com.didi.map.core.callback;

public class TaskQueue {
    public Object clear() { return null; }
    public Object post(Runnable p0) { return null; }
    public Object request(String p0) { return null; }
    public Object setDataCallback(Object p0) { return null; }
    public Object setDataCallback(com.didi.map.core.base.impl.MapEngine p0) { return null; }
    public Object setTaskListener(com.didi.map.core.callback.TaskListener p0) { return null; }
}
