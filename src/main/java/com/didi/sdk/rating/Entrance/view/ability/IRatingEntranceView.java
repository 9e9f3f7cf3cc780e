package com.didi.sdk.rating.Entrance.view.ability;

import android.view.View;

import com.didi.sdk.rating.Entrance.entity.OrderInfo;
import com.didi.sdk.rating.base.view.IView;
import com.didi.sdk.rating.RatingData;

import java.util.List;

/**
 * The order list the trip-end panel embeds.
 */
public interface IRatingEntranceView extends IView {

    /** Opens the rating (or the details of a rated order) of the clicked row. */
    void handleOrder(RatingData ratingData, int orderNum);

    /** Shows the orders of the trip. */
    void updateView(List<OrderInfo> orders);

    void setHeaderView(View view);

    void setFooterView(View view);
}
