// Stand-in for the maker's map SDK class InfoWindowAnimationManager (maker SDK, not in the tree): the
// animation the markers' info windows show with; kept, the stand-in engine draws no info windows.
package com.didi.map.outer.map;

public class InfoWindowAnimationManager {
    private com.didi.map.outer.model.animation.BaseAnimation animation;

    public void setInfoWindowAnimation(com.didi.map.outer.model.animation.BaseAnimation animation) { this.animation = animation; }
    public com.didi.map.outer.model.animation.BaseAnimation getInfoWindowAnimation() { return animation; }
}
