package com.garvidor.didi.ui.moremenu;

/**
 * Told when an item of the more menu is tapped, before the item opens its page.
 */
public interface MoreMenuItemListener {
    void onItemClick();
}
