package com.didi.sdk.rating.Entrance.view.ability;

import com.didi.sdk.rating.base.view.IView;
import com.didi.sdk.rating.RatingData;

/**
 * The order list the trip-end panel embeds.
 */
public interface IRatingEntranceView extends IView {

    /** Opens the rating (or the details of a rated order) of the clicked row. */
    void handleOrder(RatingData ratingData, int orderNum);
}
