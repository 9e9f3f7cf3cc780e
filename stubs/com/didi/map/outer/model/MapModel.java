// Stand-in for the DiDi map/navigation SDK class MapModel (maker SDK, not in the tree): what the
// navigation SDK put on the map; a model can group other models (a marker is a model of its own).
package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

public class MapModel {
    private final List<MapModel> parts = new ArrayList<>();

    public void add(MapModel part) {
        if (part != null && part != this && !parts.contains(part)) {
            parts.add(part);
        }
    }

    public void removePart(MapModel part) {
        parts.remove(part);
    }

    public List<MapModel> getParts() {
        return parts;
    }

    /** The positions this model covers on the map. */
    public List<LatLng> getPoints() {
        List<LatLng> out = new ArrayList<>();
        for (MapModel p : parts) {
            out.addAll(p.getPoints());
        }
        return out;
    }

    public void remove() {
        for (MapModel p : new ArrayList<>(parts)) {
            p.remove();
        }
        parts.clear();
    }
}
