// Stand-in for the maker's map/navigation SDK class MapTask (maker SDK, not in the tree).
package com.didi.hawaii.task;

public class MapTask {
    public Object doInBackground(Object[] p0) { return null; }
    public Object doInBackground(Void[] p0) { return null; }
    public Object onPostExecute(Object p0) { return null; }
}
