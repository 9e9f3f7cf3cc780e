/*
 * Declares the contracts that tie the trip-end screen's presenters, its shared model and its views
 * together. A model holds the scene and the order. Each presenter exposes that model through
 * getModel and has a start/stop lifecycle. PassengerPresenter's default methods turn the view
 * being attached to or detached from the page into start and stop calls. Each view extends
 * BaseView, typed by the presenter or model it talks to.
 */
package com.garvidor.didi.gsui.orderflow.tripend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didichuxing.driver.orderflow.tripend.helper.TripEndOrderHelper;
import com.didichuxing.driver.orderflow.tripend.pojo.TripEndDetail;
import com.garvidor.didi.gsui.base.RawActivity;
import com.garvidor.didi.gsui.orderflow.common.view.BaseView;

public interface TripEndContract {

    interface TripEndPresenterBase {
        /**
         * 获取模型
         */
        TripEndModel getModel();

        /**
         * 启动
         */
        void start();

        /**
         * 停止
         */
        void stop();
    }

    interface TripEndModel {
        /**
         * 设置场景，未知场景返回 false
         *
         * @param scene 场景
         */
        boolean setSupportScene(int scene);

        /**
         * The scene currently shown. In TripEndPresenter it can move to 3 after the order loads,
         * while the supported scene keeps the value that was set.
         */
        int getScene();

        /**
         * The scene last accepted by setSupportScene; TripEndPresenter uses it to decide the
         * title-bar back button and isSupportedScene.
         */
        int getSupportScene();

        /**
         * 加载订单
         */
        void loadOrder(String orderId);

        /**
         * 是否支持当前场景
         */
        boolean isSupportedScene();

        /**
         * 获取订单对象
         */
        TripEndOrderHelper getOrder();

        /**
         * In TripEndPresenter this is true only for a carpool order that still has served orders
         * under its travel id.
         */
        boolean isOrderAvailable();

        void onClose();
    }

    interface TripEndBaseView<T> extends BaseView<T> {
        /**
         * 刷新UI
         */
        void refresh();
    }

    interface PassengerInfoContract extends TripEndBaseView<PassengerPresenter> {

        /**
         * Lets the view call back into the presenter; PassengerInfoPresenter's constructor calls
         * this with itself.
         */
        void setCallback(PassengerPresenter callback);

        RawActivity getActivity();

        /**
         * 把布局加到页面的内容区
         */
        void attach(LayoutInflater inflater, ViewGroup contentView);

        void showCancelInfo(TripEndDetail detail);
    }

    interface PassengerPresenter extends TripEndPresenterBase {

        /**
         * The view's layout is on the page: the presenter starts filling it.
         */
        default void onViewAttached() {
            start();
        }

        /**
         * The view left the page: the presenter stops.
         */
        default void onViewDetached() {
            stop();
        }
    }

    /**
     * A header view is typed by the model rather than by a presenter, so it reads scene and order
     * state directly.
     */
    interface TripEndHeaderView extends BaseView<TripEndModel> {

        void setTitleBar(String title, View.OnClickListener onClickListener, View.OnClickListener moreListener);

        void showMoreMenu(TripEndOrderHelper orderHelper);

        /**
         * 按场景切换页面主体
         */
        void setBodyView(int scene, TripEndOrderHelper orderHelper);
    }

    interface TripEndActions extends TripEndPresenterBase {

        void openDetail();

        /**
         * Ends a running countdown early and moves on at once instead of waiting for it.
         */
        void skipCountdown();

        void startCountdown();

        void cancelTrip();

        void continueOrder();

        void payOffline();
    }

    interface TripEndCallbacks extends TripEndBaseView<TripEndActions> {

        /**
         * Takes an untyped presenter, so the caller must pass a type the implementation can
         * handle.
         */
        void bindPresenter(Object presenter);
    }
}
