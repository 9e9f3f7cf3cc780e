/*
 * Fills a red-packet banner from three setters. Both constructors run initView, which builds the
 * whole view tree once with a default title and no amount. setTitle, setRedPacketSum and
 * setContent then replace text in place. Each setter ignores null, and the amount setter also
 * ignores anything that does not parse to a positive number.
 */
package com.didi.sdk.rating.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.rating.R;
import com.didi.sdk.util.DensityUtil;

/**
 * A horizontal red-packet banner built in code: an image on the left, and on the right a title and
 * amount line above a content line. DensityUtil.dip2px converts the given numbers into pixel sizes.
 */
public class RatingRedPacketView extends LinearLayout {

    private ImageView mRedPacket;
    private TextView mRedPacketTitle;
    private TextView mRedPacketContent;
    private TextView mRedPacketSum;
    /**
     * Kept so that setRedPacketSum can format the amount string after construction; initView also
     * uses it for every dip2px call.
     */
    private Context mContext;
    public RatingRedPacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RatingRedPacketView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        setBackgroundColor(getResources().getColor(R.color.one_rating_packet_view_background));
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        // This is 7 horizontally and 3 vertically, in the same units DensityUtil.dip2px takes.
        setPadding(DensityUtil.dip2px(mContext, 7),DensityUtil.dip2px(mContext, 3),
                DensityUtil.dip2px(mContext, 7),DensityUtil.dip2px(mContext, 3));

        //红包图片
        mRedPacket = new ImageView(mContext);
        // Fixed at 70 by 91 units; CENTER_CROP scales the image to fill that box and crops any
        // overflow.
        mRedPacket.setLayoutParams(new LayoutParams(
                DensityUtil.dip2px(mContext, 70), DensityUtil.dip2px(mContext, 91)));
        mRedPacket.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mRedPacket.setImageDrawable(getResources().getDrawable(R.drawable.icon_red_packet));

        //红包内容
        LinearLayout content = new LinearLayout(mContext);
        content.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.setOrientation(VERTICAL);
        // Right and vertical padding only; the left edge touches the image, since the image is
        // added first in the same row.
        content.setPadding(0, DensityUtil.dip2px(mContext, 17.5f),
                DensityUtil.dip2px(mContext, 9), DensityUtil.dip2px(mContext, 17.5f));
        LinearLayout line1 = new LinearLayout(mContext);
        line1.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        line1.setOrientation(HORIZONTAL);
        mRedPacketTitle = new TextView(mContext);
        mRedPacketTitle.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRedPacketTitle.setGravity(Gravity.CENTER);
        mRedPacketTitle.setMaxLines(1);
        mRedPacketTitle.setTextColor(getResources().getColor(R.color.one_rating_packet_title_color));
        // setTextSize with a bare number is in scaled pixels, so 15 here and 13 below follow the
        // user's font scale.
        mRedPacketTitle.setTextSize(15);
        mRedPacketTitle.setText(getResources().getString(R.string.one_rating_packet_title));
        mRedPacketSum = new TextView(mContext);
        LayoutParams sumLayout = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gap between the title and the amount on the first line.
        sumLayout.setMargins(DensityUtil.dip2px(mContext, 5), 0, 0, 0);
        mRedPacketSum.setGravity(Gravity.CENTER);
        mRedPacketSum.setMaxLines(1);
        mRedPacketSum.setTextColor(getResources().getColor(R.color.rating_voice_tips_txt));
        mRedPacketSum.setTextSize(15);
        line1.addView(mRedPacketTitle);
        line1.addView(mRedPacketSum, sumLayout);

        mRedPacketContent = new TextView(mContext);
        LayoutParams line2Layout = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Puts 8 units of space between the title line and the content line.
        line2Layout.setMargins(0, DensityUtil.dip2px(mContext, 8), 0, 0);
        mRedPacketContent.setGravity(Gravity.CENTER_VERTICAL);
        mRedPacketContent.setTextColor(getResources().getColor(R.color.one_rating_packet_content_color));
        mRedPacketContent.setTextSize(13);
        content.addView(line1);
        content.addView(mRedPacketContent, line2Layout);

        // Adding the image before the content column places it on the left of this horizontal
        // layout.
        addView(mRedPacket);
        addView(content);
    }

    public void setTitle(String title) {
        if (title != null) {
            mRedPacketTitle.setText(title);
            invalidate();
        }
    }

    /**
     * The amount shows only if it parses to a number above zero, and the original string, not the
     * float, is formatted into the unit text. For example, "12.5" is shown, while "0", "-3" or
     * "abc" (parse fails, so the value stays 0) leave the previous text unchanged.
     */
    public void setRedPacketSum(String sum) {
        if (sum != null) {
            float tmpSum = 0.0f;
            try {
                tmpSum = Float.parseFloat(sum);
            } catch (NumberFormatException ignored) {
            }
            if (tmpSum > 0) {
                mRedPacketSum.setText(mContext.getString(R.string.one_rating_packet_sum_unit, sum));
                invalidate();
            }
        }
    }

    public void setContent(String content) {
        if (content != null) {
            mRedPacketContent.setText(content);
            invalidate();
        }
    }

}
