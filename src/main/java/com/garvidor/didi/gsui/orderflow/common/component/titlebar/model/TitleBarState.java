/*
 * Snapshot of what the title bar shows: a title and whether the back button is visible. The
 * presenter compares snapshots with equals to skip repeated view updates.
 */
package com.garvidor.didi.gsui.orderflow.common.component.titlebar.model;

public class TitleBarState {
    public String title;
    public boolean leftVisible;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TitleBarState titleBarState = (TitleBarState) obj;
        if (leftVisible != titleBarState.leftVisible) {
            return false;
        }

        // Two null titles count as equal, and a null title never equals a non-null one.
        if (title != null) {
            return title.equals(titleBarState.title);
        } else {
            return titleBarState.title == null;
        }
    }
}
