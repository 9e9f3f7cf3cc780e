// Stand-in for the DiDi map router SDK's MapRouterView (maker SDK, not in the tree): a map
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
        topPanel = new LinearLayout(context);
        topPanel.setOrientation(LinearLayout.VERTICAL);
        addView(topPanel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        bottomPanel = new LinearLayout(context);
        bottomPanel.setOrientation(LinearLayout.VERTICAL);
        addView(bottomPanel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        presenter = new MapRouterPresenter(this);
    }

    public MapView getMapView() {
        return mapView;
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
            panel.addView(view, Math.min(index, panel.getChildCount()));
        }
    }
}
