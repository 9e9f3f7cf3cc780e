// Stand-in for the DiDi map/navigation SDK class OnMapStabledListener (maker SDK, not in the tree).
package com.didi.map.core.base;

public interface OnMapStabledListener {
    Object onStable();
}
