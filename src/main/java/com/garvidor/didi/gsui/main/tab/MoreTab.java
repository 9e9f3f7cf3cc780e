/*
 * Tab for the more page: binding always makes a new MoreFragment and ignores the menu data, so no
 * tip is shown. Selecting it refreshes stale content, marks the fragment selected and records a
 * click, and deselecting clears that mark.
 */
package com.garvidor.didi.gsui.main.tab;

import android.content.Context;

import com.garvidor.didi.gsui.mainmore.MoreFragment;
import com.garvidor.didi.gsui.mainmore.MoreManager;
import com.garvidor.didi.nmodel.NIndexMenuResponse;
import com.garvidor.didi.util.OmegaEventTracker;

public class MoreTab extends TabFragment<MoreFragment> {
    private boolean pendingRefresh;

    public MoreTab(String id, String title, Context context) {
        super(id, title, context);
    }

    @Override
    public void bind(NIndexMenuResponse.IndexMenuData.MainTabInfo data) {
        fragment = new MoreFragment();
    }

    @Override
    public void setSelected(boolean isSelected) {
        super.setSelected(isSelected);
        if (isSelected) {
            // Any refresh of stale content happens before the fragment's selected flag is set.
            fragment.refreshIfStale();
            fragment.selected = true;
            OmegaEventTracker.trackDiscoverClick();
            if (pendingRefresh) {
                pendingRefresh = false;
                setIndicatorVisible( false);
                MoreManager.getInstance(context).markNewBizExpired();
            }
        } else {
            fragment.selected = false;
            if (pendingRefresh) {
                setIndicatorVisible( true);
            }
        }
    }

    @Override
    public void setIndicatorVisible(boolean show) {

    }
}
