// Stand-in for the maker's map router SDK's MapRouterView (maker SDK, not in the tree): a map
// (com.didi.common.map.MapView, kept in Java) with slots for the app's title, status, card and
// bottom panels; its presenter draws routes and runs navigation per order stage.
package com.didichuxing.map.maprouter.sdk.base;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.didi.common.map.MapView;

public class MapRouterView extends FrameLayout implements MapRouterContract.RouterView, MapRouterContract.IView {
    private final MapView mapView;
    private final com.didi.map.outer.map.MapView navMapView;
    private final FrameLayout navLayer;
    private final android.widget.ImageButton reportButton;
    private final LinearLayout topPanel;
    private final LinearLayout bottomPanel;
    private final MapRouterPresenter presenter;

    public MapRouterView(Context context) {
        this(context, null);
    }

    public MapRouterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mapView = new MapView(context);
        addView(mapView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        navMapView = new com.didi.map.outer.map.MapView(mapView);
        // The app's top panel, and under it the nav layer: the stage's panels start below the page's title.
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        topPanel = new LinearLayout(context);
        topPanel.setOrientation(LinearLayout.VERTICAL);
        column.addView(topPanel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        navLayer = new FrameLayout(context);
        column.addView(navLayer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        reportButton = new android.widget.ImageButton(context);
        reportButton.setImageResource(android.R.drawable.ic_dialog_alert);
        reportButton.setContentDescription("report");
        reportButton.setVisibility(GONE);
        addView(reportButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        bottomPanel = new LinearLayout(context);
        bottomPanel.setOrientation(LinearLayout.VERTICAL);
        addView(bottomPanel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        presenter = new MapRouterPresenter(this);
    }

    /** The navigation SDK's widgets end where the app's bottom panel begins, so their bottom buttons show above it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildWithMargins(bottomPanel, widthMeasureSpec, 0, heightMeasureSpec, 0);
        ((LayoutParams) ((View) navLayer.getParent()).getLayoutParams()).bottomMargin = bottomPanel.getVisibility() == GONE ? 0 : bottomPanel.getMeasuredHeight();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public MapView getMapView() {
        return mapView;
    }

    /** The navigation SDK's view of the same map. */
    public com.didi.map.outer.map.MapView getNavMapView() {
        return navMapView;
    }

    /** Where the navigation SDK's stage widgets go, over the map, below the app's top panel. */
    public FrameLayout getNavLayer() {
        return navLayer;
    }

    /** The one-key traffic report button, shown while a navigation stage runs. */
    public android.widget.ImageButton getReportButton() {
        return reportButton;
    }

    LinearLayout getTopPanel() {
        return topPanel;
    }

    LinearLayout getBottomPanel() {
        return bottomPanel;
    }

    @Override
    public MapRouterPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        mapView.onStart();
    }

    @Override
    public void onResume() {
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
    }

    @Override
    public void onStop() {
        mapView.onStop();
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        mapView.onDestroy();
    }

    static void replace(LinearLayout panel, View old, View view, int index) {
        if (old != null && old.getParent() == panel) {
            panel.removeView(old);
        }
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // The app's views come with their own layout's params; the panel lays them out in a column.
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            LinearLayout.LayoutParams columnParams = lp instanceof LinearLayout.LayoutParams
                    ? (LinearLayout.LayoutParams) lp
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height);
            panel.addView(view, Math.min(index, panel.getChildCount()), columnParams);
        }
    }
}
