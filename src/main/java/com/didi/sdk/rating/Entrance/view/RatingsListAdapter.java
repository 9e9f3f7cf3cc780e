/*
 * Turns the order list into ListView rows, one per OrderInfo. getView inflates a row once, caches
 * its child views in a ViewHolder tag, and then fillData binds avatar, phone, addresses, stars and
 * the thank-fee panel for that position. Touching the stars calls the presenter with the row
 * position and the touched score. update swaps the list without notifying, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.didi.sdk.rating.Entrance.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.didi.sdk.rating.Entrance.entity.OrderInfo;
import com.didi.sdk.rating.Entrance.presenter.ability.IRatingEntrancePresenter;
import com.didi.sdk.rating.R;
import com.didi.sdk.rating.view.RatingRedPacketView;
import com.didi.sdk.rating.widget.TouchStarView;
import com.didi.sdk.util.StringHelper;

import java.util.List;

public class RatingsListAdapter extends BaseAdapter {
    /**
     * Held by reference, so changes the presenter makes to these OrderInfo objects show on the
     * next redraw.
     */
    List<OrderInfo> mOrderInfos;
    Context mContext;
    LayoutInflater inflater;
    IRatingEntrancePresenter mRatingEntrancePresenter;

    public RatingsListAdapter(List<OrderInfo> events, Context context, IRatingEntrancePresenter ratingEntrancePresenter) {
        mOrderInfos = events;
        mContext = context;
        mRatingEntrancePresenter = ratingEntrancePresenter;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        if (mOrderInfos == null) {
            return 0;
        }
        return mOrderInfos.size();
    }

    @Override
    public Object getItem(int position) {
        if (mOrderInfos == null) {
            return null;
        }
        return mOrderInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row keeps its holder from the tag, so fillData rebinds the cached views
        // rather than looking them up again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.one_rating_order_list_item, null);
            holder = new ViewHolder();
            holder.userHeaderPic = (ImageView) convertView.findViewById(R.id.passenger_photo);
            holder.userPhoneTv = (TextView) convertView.findViewById(R.id.passenger_remark);
            holder.ratingStar = (TouchStarView) convertView.findViewById(R.id.start_view_select);
            holder.fromAddress = (TextView) convertView.findViewById(R.id.address_from);
            holder.toAddress = (TextView) convertView.findViewById(R.id.address_to);
            holder.redPacketInfo = (RatingRedPacketView) convertView.findViewById(R.id.red_packet_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        fillData(holder, position);
        return convertView;
    }

    /**
     * Does not notify; RatingEntranceFragment.updateView calls notifyDataSetChanged right after
     * it.
     */
    public void update(List<OrderInfo> events) {
        mOrderInfos = events;
    }

    class ViewHolder {
        public ImageView userHeaderPic;
        public TextView userPhoneTv;
        public TextView fromAddress;
        public TextView toAddress;
        public TouchStarView ratingStar;
        public RatingRedPacketView redPacketInfo;

        public ViewHolder() {
        }
    }

    private void fillData(ViewHolder holder, final int orderNum) {
        // A null entry returns before any binding or listener is set.
        OrderInfo orderEvaluateInfo = mOrderInfos.get(orderNum);
        if (orderEvaluateInfo == null) {
            return;
        }
        if (orderEvaluateInfo != null) {
            Glide.with(mContext).load(orderEvaluateInfo.heardUrl).placeholder(R.drawable.one_rating_default_user_icon).dontAnimate().into(holder.userHeaderPic);
            holder.userPhoneTv.setText(orderEvaluateInfo.phone);
        }
        // Unrated rows are set to zero stars, so a recycled row does not keep an earlier score.
        if (orderEvaluateInfo.isCommented) {
            holder.ratingStar.setRating(orderEvaluateInfo.score);
        } else {
            holder.ratingStar.setRating(0);
        }
        if (orderEvaluateInfo.mFromAddress != null) {
            holder.fromAddress.setText(orderEvaluateInfo.mFromAddress);
        }
        if (orderEvaluateInfo.mToAddress != null) {
            holder.toAddress.setText(orderEvaluateInfo.mToAddress);
        }
        // Each bind sets a new listener that captures this row's position, which the presenter
        // uses as the index into its order list.
        holder.ratingStar.setOnTouchStarListener(new TouchStarView.OnTouchStarListener() {

            @Override
            public void onTouchStar(int score) {
                mRatingEntrancePresenter.handleOrderClick(orderNum, score);
            }
        });

        // mThankFee is parsed only to decide visibility, and null or unparseable text counts as 0.
        // For example, "5.0" parses to 5.0 and shows the panel if mThankFeeText is non-empty,
        // while "abc" or "0" hides it.
        float redPacketVal = 0.0f;
        if (null != orderEvaluateInfo.mThankFee) {
            try {
                redPacketVal = Float.parseFloat(orderEvaluateInfo.mThankFee);
            } catch (NumberFormatException e) {
                redPacketVal = 0.0f;
            }
        }
        if (redPacketVal <= 0.0 || StringHelper.isEmpty(orderEvaluateInfo.mThankFeeText)) {
            holder.redPacketInfo.setVisibility(View.GONE);
        } else {
            holder.redPacketInfo.setVisibility(View.VISIBLE);
            // The panel shows the original fee string, not the parsed number.
            holder.redPacketInfo.setRedPacketSum(orderEvaluateInfo.mThankFee);
            holder.redPacketInfo.setContent(orderEvaluateInfo.mThankFeeText);
        }
    }
}
