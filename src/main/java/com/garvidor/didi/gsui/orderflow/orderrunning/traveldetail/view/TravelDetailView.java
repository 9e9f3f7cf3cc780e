/*
 * Builds the card for one trip: a title, one OrderDetailView per order stacked in orderListLayout,
 * and optionally a single cancel-carpool operation button at the bottom. The presenter set here is
 * handed to every order view and to the operation button's listener, so setPresenter has to run
 * before bindTravelDetail. Views are only ever appended, so binding twice stacks a second set
 * under the first.
 */
package com.garvidor.didi.gsui.orderflow.orderrunning.traveldetail.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.common.net.model.NTripInfoResponse;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.orderflow.orderrunning.traveldetail.TravelDetailContract;
import com.garvidor.didi.gsui.orderflow.orderrunning.traveldetail.TravelDetailFragment;
import com.garvidor.didi.util.ScreenUtil;

public class TravelDetailView extends LinearLayout {

    private Resources resources;

    private TextView titleView;

    private LinearLayout orderListLayout;

    private TravelDetailContract.Presenter presenter;

    public TravelDetailView(Context context) {
        super(context);
        initViews(context);
    }

    public TravelDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TravelDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        resources = AppContextHolder.getApplication().getResources();
        inflate(context, R.layout.travel_detail_info_layout, this);
        titleView = (TextView) findViewById(R.id.travel_detail_title);
        orderListLayout = (LinearLayout) findViewById(R.id.travel_detail_order_list);
    }

    /**
     * Null orders in order_list are skipped. The operation row is added last so it sits below all
     * orders.
     */
    public void bindTravelDetail(NTripInfoResponse.TravelDetail travelDetail, boolean hasCancel) {
        if (travelDetail == null) {
            return;
        }
        bindTitle(travelDetail.title,travelDetail.title_style);
        if (travelDetail.order_list != null) {
            for (NTripInfoResponse.OrderInfo orderInfo : travelDetail.order_list) {
                if (orderInfo == null) {
                    continue;
                }
                addOrderDetailView(orderInfo);
            }
        }
        addOperationView(travelDetail.cancel_carpool,hasCancel);
    }

    /**
     * An empty title leaves the view untouched. Style 1 and style 0 pick the carpool-station and
     * other title colours, and any other style keeps the colour already set.
     */
    private void bindTitle(String title,int titleStyle) {
        if (!StringUtils.isEmpty(title)) {
            titleView.setText(title);
            if(titleStyle == 1)
            {
            	titleView.setTextColor(resources.getColor(R.color.color_travel_detail_carpool_station_title_txt));
            }else if(titleStyle == 0){
            	titleView.setTextColor(resources.getColor(R.color.color_travel_detail_other_title_txt));
            }
        }
    }
    
    /**
     * The presenter is set before binding because OrderDetailView calls it while binding its
     * contact buttons. Each order view is full width with a 10 dp top gap.
     */
    private void addOrderDetailView(NTripInfoResponse.OrderInfo orderInfo) {
        OrderDetailView orderDetailView = new OrderDetailView(getContext());
        orderDetailView.setPresenter(presenter);
        orderDetailView.bindOrderInfo(orderInfo);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, ScreenUtil.dpToPx(10.0f), 0, 0);
        orderListLayout.addView(orderDetailView, layoutParams);
    }
    
    /**
     * Adds nothing unless an operation exists and hasCancel is true.
     */
    public void addOperationView(NTripInfoResponse.Operation operation, boolean hasCancel) {
    	if(operation == null || !hasCancel){
    		return ;
    	}
		LayoutInflater inflater = LayoutInflater.from(getContext());
        TextView operationView = (TextView) inflater.inflate(R.layout.travel_detail_common_textview, null);
        operationView.setText(operation.title);
        // The order id for the listener comes from the currently serving order, not from this
        // trip. If there is none, or the lookup throws, an empty string is passed.
        NOrderInfo curOrder = null;
        try
		{
			curOrder = OrderServingClient.getCurrentServingOrder();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
        operationView.setOnClickListener(new TravelDetailFragment.OperationClickListener(operation,presenter, curOrder == null?"":curOrder.mOrderId));
        LinearLayout rowLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams rowlayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The text view sits 1 px inside a row whose background is the operation drawable. The row
        // then gets the same 10 dp top gap as the order views.
        rowlayoutParams.setMargins(1, 1, 1, 1);
        rowLayout.addView(operationView, rowlayoutParams);
        rowLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_travel_detail_operation_background));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        
        layoutParams.setMargins(0, ScreenUtil.dpToPx(10.0f), 0, 0);
        orderListLayout.addView(rowLayout, layoutParams);

	}

    public void setPresenter(TravelDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
