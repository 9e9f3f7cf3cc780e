package com.didi.map.animation;

import com.didi.map.core.TileBitmapProvider;
import com.didi.map.core.point.GeoPoint;

/**
 * Base of the map's tile bitmap providers: splits an icon id into an app resource id ("res:123") or
 * a file name (the last path segment, query removed) that subclasses load from styles, assets or
 * resources.
 */
public abstract class BaseBitmapProvider implements TileBitmapProvider {
    private static final String RES_PREFIX = "res:";

    /** The resource id for "res:<id>" ids, -1 for all others. */
    public int getResourceId(String id) {
        if (id != null && id.startsWith(RES_PREFIX)) {
            try {
                return Integer.parseInt(id.substring(RES_PREFIX.length()));
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    /** File name of an icon id: "styles/poi/bank.png?v=2" gives "bank.png". */
    public String getResourceName(String id) {
        if (id == null) {
            return "";
        }
        String name = id;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int slash = name.lastIndexOf('/');
        return slash >= 0 ? name.substring(slash + 1) : name;
    }

    /** Key of the tile label at a point; none by default. */
    public String getPointKey(GeoPoint point) {
        return null;
    }
}
