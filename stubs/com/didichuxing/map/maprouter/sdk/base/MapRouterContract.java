// Stand-in for the maker's map router SDK's contract (maker SDK, not in the tree): the router view
// (a map with card/title/bottom/status slots) and its presenter (routes and navigation per order stage).
package com.didichuxing.map.maprouter.sdk.base;

import android.os.Bundle;
import android.view.View;

import com.didi.common.navigation.callback.listener.NaviDataListener;
import com.didi.common.navigation.data.NaviDriverInfo;

import java.util.List;

public interface MapRouterContract {

    /** Navigation state, as seen by the app's MapCallbackHolder. */
    interface MapCallback {
        boolean isReady();

        boolean isRunning();

        void startNavi();

        void stopNavi();
    }

    /** Lifecycle shared by both router views. */
    interface Lifecycle {
        void onCreate(Bundle savedInstanceState);

        void onStart();

        void onResume();

        void onPause();

        void onStop();

        void onDestroy();
    }

    /** Places the app's panels over the map. */
    interface Presenter {
        View setCardView(View view);

        void setTitleView(View view);

        View setBottomView(View view);

        void setStatusView(View view);

        void removeStatusView();
    }

    /** Small presenter of the order-card map: shows a point or a route. */
    interface IPresenter {
        void showRoute(RouteProvider provider);
    }

    interface IView extends Lifecycle {
        IPresenter getPresenter();
    }

    interface RouterPresenter extends MapCallback, Presenter, IPresenter {
        void setDriverInfo(NaviDriverInfo info);

        void setDriverId(String driverId);

        void setOrderId(String orderId);

        void setSid(int sid);

        void setOrderStatus(int status);

        void setAppVersion(String version);

        void setLanguage(int language);

        void setMapOptions(MapUIOptions options);

        void setNaviDataListener(NaviDataListener listener);

        void setRoutePoint(RoutePoint point);

        void updateRoutePoints(List<RoutePoint> points);

        void modifyDestination(DestinationInfo destination);

        boolean isBroadcastStarted();

        void startBroadcast(BroadcastParams params);

        void setMapData(byte[] data);

        void onMapPushData(byte[] data);

        void onPushData(byte[] data);

        boolean isStarted();

        boolean isInitializing();

        void setInitCallback(InitCallback callback);

        void setAnimationFinishListener(AnimationFinishListener listener);

        void showRoute(RouteResult route);

        void showWaitRoute(RouteResult route);

        void startPickupNavigation(PickupNavigationContract contract);

        void startSendNavigation(SendNavigationContract contract);

        void startProspectNavigation(ProspectNavigationContract contract);

        void startOrderNavi(OrderNaviParams params);

        void startCarpoolNavi(CarpoolNaviParams params);

        void stopNavi(StopNaviParams params);

        /** A page of the app covers the map, or stops covering it. */
        void onCovered();

        void onUncovered();
    }

    interface RouterView extends Lifecycle {
        RouterPresenter getPresenter();
    }
}
