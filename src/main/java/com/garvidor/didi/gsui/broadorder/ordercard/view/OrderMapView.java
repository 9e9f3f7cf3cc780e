/*
 * Hosts a sliding drawer whose content is a StableMapView showing one broadcast order. Callers
 * supply the order with setOrder and the page key and source tag with setSourceInfo. Nothing is
 * drawn until the drawer opens: the open listener then swaps the handle's text and arrows, and
 * refreshMap pushes the order into the map, draws a route or a single start point, and resumes the
 * map. Closing restores the handle and tracks an event with the stored page key and source tag.
 * The remaining public lifecycle methods only forward to the map, so the host must drive start,
 * pause, stop and destroy.
 */
package com.garvidor.didi.gsui.broadorder.ordercard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.common.map.model.LatLng;
import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.util.GeoUtil;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.BaseLayout;
import com.garvidor.didi.gsui.widget.OrderSlidingDrawer;
import com.garvidor.didi.util.AppUtils;
import com.garvidor.didi.util.OmegaEventTracker;

public class OrderMapView extends BaseLayout {
    private OrderSlidingDrawer slidingDrawer;
    private RelativeLayout handleLayout;
    private TextView handleText;
    private TextView closeHandleText;
    private ImageView handleUpArrow;
    private ImageView handleDownArrow;
    private StableMapView mapView;

    /**
     * Created in initViews after the handle views are looked up, because their callbacks change
     * those views.
     */
    private OrderSlidingDrawer.OnDrawerOpenListener openListener;
    private OrderSlidingDrawer.OnDrawerCloseListener closeListener;

    private BroadOrder order;
    /**
     * Read on every drawer open and close, and also applied immediately by setNightMode.
     */
    private boolean nightMode = false;
    private String sourceTag;
    private String pageKey;

    public OrderMapView(Context context) {
        super(context);
    }

    public OrderMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_order_fragment_map_layout;
    }

    @Override
    protected void initViews() {
        slidingDrawer = (OrderSlidingDrawer) findViewById(R.id.main_order_map_sliding_drawer);
        handleLayout = (RelativeLayout) findViewById(R.id.main_order_map_handle);
        handleText = (TextView) findViewById(R.id.txt_main_order_map_handle);
        closeHandleText = (TextView) findViewById(R.id.txt_main_order_map_close_handler);
        handleUpArrow = (ImageView) findViewById(R.id.img_main_order_map_handle_up);
        handleDownArrow = (ImageView) findViewById(R.id.img_main_order_map_handle_down);
        mapView = (StableMapView) findViewById(R.id.main_order_map_view);

        // Registration comes after every findViewById because the callbacks touch handleText, the
        // arrows, closeHandleText and mapView.
        openListener = createOpenListener();
        closeListener = createCloseListener();
        slidingDrawer.setOnDrawerOpenListener(openListener);
        slidingDrawer.setOnDrawerCloseListener(closeListener);
        slidingDrawer.setOnDrawerScrollListener(drawerListener);

    }

    private OrderSlidingDrawer.OnDrawerScrollListener drawerListener = new OrderSlidingDrawer.OnDrawerScrollListener() {
        @Override
        public void onScrollStarted() {
        }

        @Override
        public void onScrollEnded() {

        }
    };

    /**
     * 打开地图时刷新
     */
    private void refreshMap() {

        // setOid refreshes the map router's driver and device config. setOrder must run before
        // drawing, because the waypoints are read from the stored order when the presenter asks
        // for them.
        mapView.setOid(order == null ? null : order.mOid);
        mapView.setOrder(order);

        // For combo types 310 and 311, the route starts at the device's current location from
        // LocationManager instead of the order's from-coordinates. When no route is shown, a point
        // is drawn only if GeoUtil accepts the from-coordinates; otherwise nothing new is drawn.
        if (isRouteVisible()) {
            final LatLng fromLatLng = isSpecialCombo(order) ? LocationManager.getInstance().getLatLng()
                    : new LatLng(order.mFromLat, order.mFromLng);
            final LatLng toLatLng = new LatLng(order.mToLat, order.mToLng);
            mapView.zoomInRoute(fromLatLng, toLatLng);
        } else if (order != null && GeoUtil.isValidCoordinate(order.mFromLat, order.mFromLng)) {
            mapView.showPoint(new LatLng(order.mFromLat, order.mFromLng), order);
        }

        // 打开地图时候进行恢复
        resumeMap();
    }

    private boolean isRouteVisible() {
        // For example, combo type 310 with mIsDestinationHide 0 gives true, so a route is drawn
        // from the current location. With mIsDestinationHide 1 it gives false, so only the start
        // point is shown.
        return order != null && order.mComboType != 1 && order.mIsDestinationHide != 1;
    }

    /**
     * 设置订单
     */
    public void setOrder(BroadOrder order) {
        // Only stores the order; the map picks it up the next time the drawer opens and refreshMap
        // runs.
        this.order = order;
    }

    /**
     * Only the true case changes views, restyling the handle background, both texts and the up
     * arrow at once; false just clears the flag.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;

        if (nightMode) {
            handleLayout.setBackgroundResource(R.drawable.main_order_map_open_handler_bg);
            handleText.setTextColor(getResources().getColor(R.color.white));
            closeHandleText.setTextColor(getResources().getColor(R.color.white));
            handleUpArrow.setImageBitmap(AppUtils.decodeRawBitmap(R.drawable.main_order_map_up_white_arrow));
        }
    }

    /**
     * 是否是特殊单
     */
    public boolean isSpecialCombo(BroadOrder broadOrder) {
        if (broadOrder == null) {
            return false;
        }
        // Only these two combo type values count as special; every other value, and a null order,
        // gives false.
        return broadOrder.mComboType == 310 || broadOrder.mComboType == 311;
    }

    private OrderSlidingDrawer.OnDrawerOpenListener createOpenListener() {
        return new OrderSlidingDrawer.OnDrawerOpenListener() {

            @Override
            public void onDrawerOpened() {
                // 开启地图显示
                handleText.setVisibility(View.INVISIBLE);
                // In the open state the down arrow and close text are shown and the handle text
                // and up arrow are hidden; the close listener reverses each of these.
                handleUpArrow.setVisibility(View.INVISIBLE);
                handleDownArrow.setVisibility(View.VISIBLE);
                closeHandleText.setVisibility(View.VISIBLE);
                if (nightMode) {
                    handleLayout.setBackgroundResource(R.drawable.main_order_map_open_handler_bg);
                } else {
                    handleLayout.setBackgroundResource(R.drawable.main_order_map_open_handler_bg);
                }

                // Runs on every opening, so the map reflects whatever order was set most recently
                // before that moment. The show event is tracked afterwards.
                refreshMap();
                OmegaEventTracker.trackRoboLupsShow();
            }
        };
    }

    /**
     * The first argument becomes pageKey and the second becomes sourceTag; both are read only when
     * the drawer closes.
     */
    public void setSourceInfo(String s, String st) {
        sourceTag = st;
        pageKey = s;
    }

    private OrderSlidingDrawer.OnDrawerCloseListener createCloseListener() {
        return new OrderSlidingDrawer.OnDrawerCloseListener() {

            @Override
            public void onDrawerClosed() {

                // 关闭地图显示
                handleText.setVisibility(View.VISIBLE);
                handleUpArrow.setVisibility(View.VISIBLE);
                handleDownArrow.setVisibility(View.INVISIBLE);
                closeHandleText.setVisibility(View.INVISIBLE);
                if (nightMode) {
                    handleLayout.setBackgroundResource(R.drawable.main_order_map_close_handler_bg);
                } else {
                    handleLayout.setBackgroundResource(R.drawable.main_order_map_close_handler_bg);
                }
                // pageKey and sourceTag are still null here if setSourceInfo was never called.
                OmegaEventTracker.trackPageMessageClick(pageKey, sourceTag);
            }
        };
    }


    /**
     * Each lifecycle method forwards to StableMapView, whose own methods do nothing once its inner
     * map has been destroyed.
     */
    public void startMap() {
        mapView.start();
    }

    /**
     * 恢复地图
     */
    public void resumeMap() {
        mapView.resume();
    }

    /**
     * 暂停地图
     */
    public void pauseMap() {
        mapView.pause();
    }

    public void stopMap() {
        mapView.stop();
    }

    /**
     * After this, StableMapView drops its presenter, so later route drawing from refreshMap
     * returns early.
     */
    public void destroyMap() {
        mapView.destroy();
    }
}
