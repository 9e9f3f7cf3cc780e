// Stand-in for the maker's map/navigation SDK class ResourceUpdateObservable (maker SDK, not in the tree):
// the process-wide observable that tells renderers the map resources (styles, icons) were updated.
package com.didi.map.animation;

public class ResourceUpdateObservable extends java.util.Observable {
    private static final ResourceUpdateObservable INSTANCE = new ResourceUpdateObservable();

    public static ResourceUpdateObservable getInstance() { return INSTANCE; }

    /** Tells every observer that new resources are in place. */
    public void notifyUpdated(Object what) {
        setChanged();
        notifyObservers(what);
    }
}
