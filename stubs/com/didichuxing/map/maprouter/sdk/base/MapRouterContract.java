// Stand-in for the DiDi map/navigation SDK class MapRouterContract (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.base;

public class MapRouterContract {
    public static class IPresenter {

    }
    public static class IView {

    }
    public static class MapCallback {

    }
    public static class Presenter {

    }
    public static class RouterPresenter {

    }
    public interface RouterView {

    }
}
