// Stand-in for the maker's map SDK class BubblesControl (maker SDK, not in the tree): keeps the route bubbles of a BubbleLayer by id; the stand-in engine draws no bubbles.
package com.didi.map.alpha.maps.internal;

import com.didi.map.outer.model.BubbleOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BubblesControl {
    private final BubbleLayer layer;
    private final Map<Integer, BubbleOptions> bubbles = new LinkedHashMap<>();
    private int nextId = 1;

    public BubblesControl(BubbleLayer layer) { this.layer = layer; }

    public int addBubble(BubbleOptions options) {
        int id = nextId++;
        bubbles.put(id, options);
        layer.items.add(options);
        return id;
    }
    public List<Integer> addBubbles(List<BubbleOptions> options) {
        List<Integer> ids = new ArrayList<>();
        for (BubbleOptions o : options) ids.add(addBubble(o));
        return ids;
    }
    public com.didi.map.outer.model.BubbleGroup addBubbleGroup(List<BubbleOptions> options) {
        addBubbles(options);
        return new com.didi.map.outer.model.BubbleGroup(options, layer.items);
    }
    public boolean removeBubble(int id) {
        BubbleOptions o = bubbles.remove(id);
        if (o == null) return false;
        layer.items.remove(o);
        return true;
    }
    public void clearBubbles() { bubbles.clear(); layer.items.clear(); }
    public void destroy() { clearBubbles(); }
}
