/*
 * Links the order list view to rating submissions. setMultiRatingData stores the input and pushes
 * its orders to the view. A star touch arrives at handleOrderClick, which builds a RatingData from
 * the shared request fields and the chosen order and asks the view to open it. updateRatingInfo
 * writes the returned result back into that same order and redraws the list.
 */
package com.didi.sdk.rating.Entrance.presenter;

import android.content.Context;

import com.didi.sdk.rating.Entrance.entity.MultiRatingData;
import com.didi.sdk.rating.Entrance.entity.OrderInfo;
import com.didi.sdk.rating.Entrance.presenter.ability.IRatingEntrancePresenter;
import com.didi.sdk.rating.Entrance.view.ability.IRatingEntranceView;
import com.didi.sdk.rating.RatingData;
import com.didi.sdk.rating.base.presenter.BasePresenter;
import com.didi.sdk.rating.entity.RatingInfo;
import com.didi.sdk.rating.model.IRatingModel;
import com.didi.sdk.rating.model.RatingModel;

public class RatingEntrancePresenter extends BasePresenter implements IRatingEntrancePresenter {

    private IRatingModel mModel = null;
    private IRatingEntranceView mView = null;
    private MultiRatingData mMultiRatingData;

    public RatingEntrancePresenter(Context context, IRatingEntranceView view) {
        super(context, view);
        mView = view;
        mModel = getModel(context, RatingModel.class);
    }

    @Override
    public void handleOrderClick(int orderNum, int score) {
        if (mMultiRatingData != null) {
            RatingData ratingData = new RatingData();
            ratingData.imei = mMultiRatingData.imei;
            ratingData.dataType = mMultiRatingData.dataType;
            ratingData.productLine = mMultiRatingData.productLine;
            ratingData.ratingType = mMultiRatingData.ratingType;
            ratingData.token = mMultiRatingData.token;

            // orderNum indexes getOrders() directly, so it must be a valid row position in that
            // list.
            ratingData.orderId = mMultiRatingData.getOrders().get(orderNum).orderId;
            ratingData.isCommented = mMultiRatingData.getOrders().get(orderNum).isCommented;
            // For an order that is already rated, the touched score is dropped and score stays 0,
            // because the view opens the details screen instead.
            if (!ratingData.isCommented) {
                ratingData.score = score;
            }

            mView.handleOrder(ratingData, orderNum);
        }
    }

    @Override
    public void updateRatingInfo(int orderNum, RatingInfo ratingInfo) {
        if (null != ratingInfo) {
            // Mutates the OrderInfo in place, so the list object the adapter already holds sees
            // the new state.
            OrderInfo orderInfo = mMultiRatingData.getOrders().get(orderNum);
            orderInfo.isCommented = ratingInfo.isEvaluated();
            orderInfo.score = ratingInfo.score;
            mView.updateView(mMultiRatingData.getOrders());
        }
    }

    @Override
    public void setMultiRatingData(MultiRatingData data) {
        // data must be non-null, since getOrders is called on it straight away.
        mMultiRatingData = data;
        mView.updateView(mMultiRatingData.getOrders());
    }
}
