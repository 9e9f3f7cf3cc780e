package com.github.davidmoten.rtree.geometry;

import com.github.davidmoten.rtree.Util;

import java.util.List;

/**
 * A group of entries.
 *
 * @param <T>
 *            type of thing held in the group
 */
public class Group<T extends HasGeometry> implements HasGeometry {

    private final List<T> entries;
    private final Rectangle mbr;

    /**
     * The bounding rectangle is computed once here, so later changes to the list do not update it.
     */
    public Group(List<T> entries) {
        super();
        this.entries = entries;
        this.mbr = Util.mbr(entries);
    }

    public List<T> getEntries() {
        return entries;
    }

    public List<T> list() {
        return entries;
    }

    @Override
    public Geometry geometry() {
        return mbr;
    }

}
