/*
 * Entry point for hosting the rating list: init places it in a container, and header and footer
 * views may be set before or after.
 */
package com.didi.sdk.rating;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.didi.sdk.rating.Entrance.entity.MultiRatingData;

public interface IDidiRatingApi {

    void init(FragmentManager fragmentManager, int containerid,MultiRatingData ratingData);

    void setHeaderView(View header);

    void setFooterView(View footer);
}
