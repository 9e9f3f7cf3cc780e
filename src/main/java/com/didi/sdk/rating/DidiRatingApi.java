/*
 * Places the rating list fragment inside the caller's container and keeps its header and footer
 * views in step with it. init builds a RatingEntranceFragment, passes the MultiRatingData through
 * its arguments Bundle, adds it with replace, then applies any header or footer set earlier. The
 * setters store the view and forward it to the fragment once one exists, so they work before or
 * after init.
 */
package com.didi.sdk.rating;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.didi.sdk.rating.Entrance.entity.MultiRatingData;
import com.didi.sdk.rating.Entrance.view.RatingEntranceFragment;

class DidiRatingApi implements IDidiRatingApi{

    RatingEntranceFragment fragment = null;
    View mHeaderView = null;
    View mFooterView = null;

    @Override
    public void init(FragmentManager fragmentManager, int containerId, MultiRatingData ratingData) {

        // A null manager or a container id of -1 leaves fragment null, so later setter calls only
        // store their view.
        if (fragmentManager != null && containerId != -1) {
            fragment = new RatingEntranceFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(MultiRatingData.EVALUATE_DATA, ratingData);
            fragment.setArguments(bundle);
            // Once the manager's state is saved, commit is skipped, and the fragment is built and
            // given views but never attached.
            if (!fragmentManager.isStateSaved()) {
                fragmentManager.beginTransaction().replace(containerId, fragment).commit();
            }

            if (mHeaderView != null) {
                fragment.setHeaderView(mHeaderView);
            }

            if (mFooterView != null) {
                fragment.setFooterView(mFooterView);
            }
        }

    }

    @Override
    public void setHeaderView(View header) {
        mHeaderView = header;
        if (null != fragment) {
            fragment.setHeaderView(mHeaderView);
        }
    }

    @Override
    public void setFooterView(View footer) {
        mFooterView = footer;
        if (null != fragment) {
            fragment.setFooterView(mFooterView);
        }
    }
}
