// Stand-in for the maker's map/navigation SDK class TaskListener (maker SDK, not in the tree).
package com.didi.map.core.callback;

public interface TaskListener {
    Object download(String p0);
    Object download(String p0, byte[] p1);
    Object downloadWithData(String p0, byte[] p1);
    default byte[] loadData(String p0) { return null; }
}
