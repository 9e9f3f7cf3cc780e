// Stand-in for the maker's map router SDK class RouteBase (maker SDK, not in the tree): the route of an
// order stage that the router hands to the stage's navigation presenter.
package com.didichuxing.map.maprouter.sdk.base;

public class RouteBase {
    protected String orderId;
    protected StageListener stageListener;

    /** What the stage's presenter reports back to the router. */
    public interface StageListener {
        void onNavStarted();

        void onNavFinished();

        void onNavText(String text);
    }

    public RouteBase() {
    }

    public RouteBase(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setStageListener(StageListener listener) {
        stageListener = listener;
    }

    public void onNavStarted() {
        if (stageListener != null) stageListener.onNavStarted();
    }

    public void onNavFinished() {
        if (stageListener != null) stageListener.onNavFinished();
    }
}
