/*
 * A vertical bill area implementing BillView that switches among three states, each clearing the
 * previous children: a loading animation, a tap-to-retry panel, and the bill itself. showBill adds
 * an optional top explanation, then all fee items of a list of up to four, or the first three plus
 * an expand control that appends the rest on tap, followed by a divider. BillListener receives
 * retry requests and expand notifications; feeDetails holds the list the expand step reads later.
 */
package com.didi.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.onecar.view.interfaces.BillListener;
import com.didi.universal.pay.onecar.view.interfaces.BillView;
import com.didi.universal.pay.sdk.method.model.BillDetail;
import com.didi.universal.pay.sdk.method.model.FeeDetail2;

import java.util.List;

public class UniversalPayBillView extends LinearLayout implements BillView {
    private BillListener billListener;
    /**
     * Kept so the expand tap can add items from index 3 onward after setFeeDetail has returned.
     */
    private List<FeeDetail2> feeDetails;

    public UniversalPayBillView(Context context) {
        this(context, null);
    }

    public UniversalPayBillView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalPayBillView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setBillListener(BillListener listener) {
        this.billListener = listener;
    }

    @Override
    public void showLoading() {
        removeAllViews();

        ImageView btnLoadingView = new ImageView(getContext());
        btnLoadingView.setImageResource(R.drawable.universal_pay_btn_loading_animation);

        // The cast requires the loading drawable resource to be an animation list; the animation
        // starts before the view is added.
        AnimationDrawable animationDrawable = (AnimationDrawable) btnLoadingView.getDrawable();
        animationDrawable.start();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dp_50));
        params.gravity = Gravity.CENTER;
        params.topMargin = (int) getResources().getDimension(R.dimen.dp_15);
        params.bottomMargin = (int) getResources().getDimension(R.dimen.dp_15);
        addView(btnLoadingView, params);
    }

    @Override
    public void showLoadFailed() {
        removeAllViews();
        UniversalPayBillRefresh billRefresh = new UniversalPayBillRefresh(getContext());
        billRefresh.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // A tap asks the listener for the bill again, passing true; with no listener set
                // nothing happens.
                if (UniversalPayBillView.this.billListener != null) {
                    UniversalPayBillView.this.billListener.requestBill(true);
                }
            }
        });
        addView(billRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void showBill(BillDetail billResp) {
        removeAllViews();
        // A null bill leaves the view empty but keeps its current visibility.
        if (billResp != null) {
            if (!TextUtils.isEmpty(billResp.topExplain)) {
                addTopExplain(billResp.topExplain);
            }
            setFeeDetail(billResp.feeDetailList);
        }
    }

    private void addTopExplain(String topExplain) {
        TextView topExplainText = new TextView(getContext());
        topExplainText.setTextColor(getResources().getColor(R.color.color_FF7F41));
        topExplainText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        topExplainText.setText(topExplain);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) getResources().getDimension(R.dimen.dp_8);
        params.bottomMargin = (int) getResources().getDimension(R.dimen.dp_8);
        addView(topExplainText, params);
    }

    public void setFeeDetail(List<FeeDetail2> feeDetails) {
        // A null or empty list hides the whole view, including any top explanation already added.
        if (feeDetails == null || feeDetails.size() <= 0) {
            setVisibility(GONE);
            return;
        }
        this.feeDetails = feeDetails;
        // Long lists show the first three items plus an expand button
        if (this.feeDetails.size() <= 4) {
            for (FeeDetail2 feeDetail : this.feeDetails) {
                addFeeItem(feeDetail);
            }
        } else {
            // With 4 items all four are added above; with 5 items indices 0 to 2 are added here
            // and indices 3 and 4 wait for the expand tap.
            for (int i = 0; i < 3; i++) {
                addFeeItem(this.feeDetails.get(i));
            }
            addExpandMore();
        }
        // Items added later by the expand tap are appended after this divider.
        addDivider();
        setVisibility(VISIBLE);
    }

    private void addDivider() {
        addView(new UniverSalPayDividerLine(getContext()));
    }

    private void addFeeItem(FeeDetail2 feeDetail) {
        UniversalPayBillItem billItem = new UniversalPayBillItem(getContext());
        billItem.setBill(feeDetail);
        addView(billItem, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void addExpandMore() {
        final UniversalPayExpandView expand = new UniversalPayExpandView(getContext());
        // The color is passed as a resource id, which setContentAndColor resolves.
        expand.setContentAndColor(getResources().getString(R.string.universal_pay_expand_more), getResources().getColor(R.color.color_666666));
        expand.setImage(R.mipmap.pay_icon_arrow_expand);
        expand.setClickMoreListener(new UniversalPayExpandView.ClickMoreListener() {
            public void onMoreClick() {
                if (UniversalPayBillView.this.billListener != null) {
                    UniversalPayBillView.this.billListener.onExpandMore();
                }
                expand.setVisibility(GONE);
                // Reads feeDetails at tap time and appends each item from index 3 to the end as a
                // new child.
                for (int i = 3; i < UniversalPayBillView.this.feeDetails.size(); i++) {
                    UniversalPayBillView.this.addFeeItem(UniversalPayBillView.this.feeDetails.get(i));
                }
            }
        });
        addView(expand, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
