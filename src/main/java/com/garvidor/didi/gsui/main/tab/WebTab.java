/*
 * Tab whose page is a web container fragment created from the menu id. Selecting it shows the page
 * for that id and records a click, and deselecting it hides the page.
 */
package com.garvidor.didi.gsui.main.tab;

import android.content.Context;

import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.main.homepage.view.HomepageWebContainerFragment;
import com.garvidor.didi.nmodel.NIndexMenuResponse;
import com.garvidor.didi.util.OmegaEventTracker;

public class WebTab extends TabFragment<HomepageWebContainerFragment> {

    private String pageId;

    public WebTab(String id, String title, Context context) {
        super(id, title, context);
    }

    @Override
    public void bind(NIndexMenuResponse.IndexMenuData.MainTabInfo data) {
        // With no data or an empty id, no fragment is made, so the adapter adds no page and
        // setSelected skips the fragment calls.
        if (data != null && !StringUtils.isEmpty(data.id)) {
            // pageId is kept so that setSelected can show the page for the same id.
            pageId = data.id;
            fragment = HomepageWebContainerFragment.newInstance(data.id);
            setTip(data.tip);
        }
    }

    @Override
    public void setSelected(boolean isSelected) {
        super.setSelected(isSelected);
        if (isSelected) {
            if (fragment != null) {
                fragment.showWebPage(pageId);
            }
            // WebTab reports 2 here, while HomeTab reports 1.
            OmegaEventTracker.trackBusinessChangeClick(2);
        } else {
            if (fragment != null) {
                fragment.hideWebPage();
            }
        }
    }
}
