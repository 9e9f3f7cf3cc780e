// Stand-in for the maker's map SDK class HeatOverlay (maker SDK, not in the tree): a heat layer the map
// facade added, drawn by the engine's heat tile overlay (HeatTileOverlay).
package com.didi.map.outer.model;

public class HeatOverlay {
    private final com.didi.map.animation.HeatTileOverlay tiles;

    public HeatOverlay(com.didi.map.animation.HeatTileOverlay tiles) { this.tiles = tiles; }

    public com.didi.map.animation.HeatTileOverlay getTileOverlay() { return tiles; }
    public void remove() { tiles.remove(); }
}
