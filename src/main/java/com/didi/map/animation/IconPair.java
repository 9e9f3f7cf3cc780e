/*
 * Holds a normal and a selected bitmap entry for one icon, plus alpha and visibility, and hands
 * back the selected entry only when one exists.
 */
package com.didi.map.animation;

import android.graphics.Bitmap;

/**
 * the cached icon
 *
 */
public class IconPair {

    public static class IconEntry {

        protected String    name;

        protected int       density;


        public Bitmap bitmap;
    }

    protected IconEntry    normalIcon;

    protected IconEntry    selectedIcon;


    public float          alpha   = 0.0f;

    public boolean        visible = false;


    /**
     * set the icon
     */
    public void setIcon(boolean selected, Bitmap bitmap, String name, int density) {
        // A null bitmap or name leaves any earlier entry for that state unchanged.
        if (bitmap==null || name==null)
            return;

        IconEntry ic = new IconEntry();
        ic.bitmap = bitmap;
        ic.name = name;
        ic.density = density;

        if (selected) {
            this.selectedIcon = ic;
        } else {
            this.normalIcon = ic;
        }
    }

    /**
     * get the icon
     */
    public IconEntry getIcon(boolean selected) {
        // Falls back to the normal entry when no selected entry was set, so this returns null only
        // if the normal entry is also unset.
        IconEntry entry = normalIcon;

        if (selected && selectedIcon!=null) {
            entry = selectedIcon;
        }
        return entry;
    }
}
