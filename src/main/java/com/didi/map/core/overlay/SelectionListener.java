/*
 * Callback with two events: a selection change carrying an ElementClickEvent, and an item click
 * carrying ItemInfo.
 */
package com.didi.map.core.overlay;

public interface SelectionListener {

    void onSelectionChanged(ElementClickEvent e);

    void onItemClicked(ItemInfo itemInfo);
}
