/*
 * Home tab: binding always makes a new HomepageFragment and shows the menu's tip, and selecting it
 * readies the page presenter and records click events.
 */
package com.garvidor.didi.gsui.main.tab;

import android.content.Context;

import com.garvidor.didi.gsui.main.homepage.view.HomepageFragment;
import com.garvidor.didi.nmodel.NIndexMenuResponse;
import com.garvidor.didi.util.OmegaEventTracker;

public class HomeTab extends TabFragment<HomepageFragment> {

    public HomeTab(String id, String title, Context context) {
        super(id, title, context);
    }

    @Override
    public void bind(NIndexMenuResponse.IndexMenuData.MainTabInfo data) {
        fragment = new HomepageFragment();
        if (data != null) {
            setTip(data.tip);
        }
    }

    @Override
    public void setSelected(boolean isSelected) {
        super.setSelected(isSelected);
        if (isSelected) {
            // This relies on bind having set the fragment, since no null check is made here.
            fragment.getOrCreatePresenter().onViewReady();
            OmegaEventTracker.trackMeClick();
            // HomeTab reports 1 here, while WebTab reports 2.
            OmegaEventTracker.trackBusinessChangeClick(1);
        }
    }
}
