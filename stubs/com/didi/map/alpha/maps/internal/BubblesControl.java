// Stand-in for the maker's map/navigation SDK class BubblesControl (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class BubblesControl {
    public int addBubble(com.didi.map.outer.model.BubbleOptions p0) { return 0; }
    public com.didi.map.outer.model.BubbleGroup addBubbleGroup(java.util.List p0) { return null; }
    public java.util.List addBubbles(java.util.List p0) { return null; }
    public Object clearBubbles() { return null; }
    public Object destroy() { return null; }
    public boolean removeBubble(int p0) { return false; }
}
