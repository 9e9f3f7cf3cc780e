/*
 * Calls the fragment and adapter make: load the orders, react to a star touch, apply a submitted
 * rating.
 */
package com.didi.sdk.rating.Entrance.presenter.ability;

import com.didi.sdk.rating.Entrance.entity.MultiRatingData;
import com.didi.sdk.rating.entity.RatingInfo;

public interface IRatingEntrancePresenter {

    void handleOrderClick(int position, int score);

    void updateRatingInfo(int orderNum, RatingInfo ratingInfo);

    void setMultiRatingData(MultiRatingData data);
}
