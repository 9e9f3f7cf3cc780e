/*
 * Drives the trip detail screen. It loads trip info for an order through the repository and keeps
 * the response in a holder that order lookups, IM session posting and event tracking read later.
 * It routes the operation buttons the server returns to web pages, route changes, carpool pause or
 * resume, emergency help, recording, destination edits and other flows. Network actions show
 * loading and ask the view to refresh on success, while a failed load also shows a network error.
 * Broadcast intents refresh the view only when they name an order in the loaded trip, and a
 * destination picked in search is rebroadcast locally.
 */
package com.garvidor.didi.gsui.orderflow.orderrunning.traveldetail;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.didi.map.sug.business.data.POI;
import com.didi.map.sug.business.view.SugSearchActivity;
import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.common.net.model.NTripInfoResponse;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.im.IMUtils;
import com.didichuxing.driver.sdk.app.OnealarmManager;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.audiorecorder.AudioRecordHelper;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.orderflow.common.util.NumProtectUtil;
import com.garvidor.didi.gsui.orderflow.common.util.ServingUtil;
import com.garvidor.didi.gsui.orderflow.orderrunning.OrderServingActivity;
import com.garvidor.didi.gsui.orderflow.orderrunning.traveldetail.data.ResultCallback2;
import com.garvidor.didi.gsui.orderflow.orderrunning.traveldetail.data.TravelDetailApi;
import com.garvidor.didi.gsui.orderflow.orderrunning.traveldetail.data.TravelDetailApiImpl;
import com.garvidor.didi.gsui.orderflow.orderrunning.traveldetail.model.TripInfoHolder;
import com.garvidor.didi.util.OmegaEventTracker;
import com.garvidor.didi.util.PhoneProtectHelper;
import com.garvidor.didi.util.PoiHistoryManager;
import com.garvidor.didi.util.WebUtils;

import java.util.ArrayList;
import java.util.List;

public class TravelDetailPresenter implements TravelDetailContract.Presenter {

    /**
     * Some operation branches cast this view to Fragment and its host activity to Context or
     * OrderServingActivity, so those branches rely on the view having those types.
     */
    private TravelDetailContract.View2 view;
    /**
     * Null until the first successful load and replaced on each later one; hasOrder and refresh
     * return early while it is null.
     */
    private TripInfoHolder detailModel;
    /**
     * Set once in the constructor to TravelDetailApiImpl; no other line assigns it.
     */
    private TravelDetailApi repository;


    /**
     * Registers this presenter on the view right away, so the view can call back into it as soon
     * as construction ends.
     */
    public TravelDetailPresenter(TravelDetailContract.View2 view) {
        this.view = view;
        repository = new TravelDetailApiImpl();
        view.setPresenter(this);
    }

    @Override
    public void loadOrder(String oid) {
        // An empty id sends no request; the view is only asked to refresh.
        if (StringUtils.isEmpty(oid)) {
            view.refreshData();
            return;
        }
        // The show and hide calls wrap each request: showLoading runs before the call and
        // hideLoading runs in both callbacks.
        view.showLoading();
        repository.fetchTripDetail(oid, new ResultCallback2<NTripInfoResponse>() {
            @Override
            public void onSuccess(NTripInfoResponse data) {
                view.hideLoading();
                // A response that arrives after the view has lost its host activity is handled
                // like a failed load, so showTripInfo is never called without an activity.
                if (data == null || view.getHostActivity() == null) {
                    view.showNetworkError();
                    view.refreshData();
                    return;
                }
                // Replacing the holder here is what makes later hasOrder, refresh and tracking
                // calls see the new trip.
                detailModel = new TripInfoHolder(data);
                view.showTripInfo(detailModel.getResponse());
            }

            @Override
            public void onFailure() {
                view.hideLoading();
                view.showNetworkError();
                view.refreshData();
            }
        });
    }

    @Override
    public void onOperationClick(NTripInfoResponse.Operation operation, String oid) {
        if (operation == null) {
            return;
        }
        if (!StringUtils.isEmpty(operation.event_id)) {
            // The travel id is read from the loaded holder, so it is the first travel of the most
            // recent response.
            OmegaEventTracker.trackDynamicEventWithTravel(operation.event_id, oid, detailModel.getFirstTravelId());
        }
        switch (operation.page_type) {
            case 1:
                //网页
                WebUtils.openWebView(AppContextHolder.getApplication(), operation.url, false);
                break;
            // Types 2 and 3 share changeRoute, which maps page type 2 to route type 0 and page
            // type 3 to route type 1.
            case 2:
                changeRoute( oid , operation.page_type);
                break;
            case 3:
                changeRoute( oid , operation.page_type);
                break;
            // Types 4 and 5 share togglePauseCarpool, which reads page_type again to choose pause
            // (4) or resume (5).
            case 4:
                //暂停接驾拼单
                togglePauseCarpool(operation);
                break;
            case 5:
                //继续接驾拼单
                togglePauseCarpool(operation);
                break;
            case 6:
                view.openOrderBookList();
                break;
            case 7:
                // Emergency help runs only while the Apollo toggle allows it; an ongoing recording
                // is stopped before the alarm manager starts.
                if (ApolloClient.getToggle("Emergency_Help_Driver_Zhuankuai").isAllow()) {
                    AudioRecordHelper audioRecordHelper = AudioRecordHelper.getInstance();
                    if (audioRecordHelper.isInitialized() && audioRecordHelper.isRecording()) {
                        AudioRecordHelper.getInstance().stop();
                    }
                    OnealarmManager.getInstance().start(AppContextHolder.getApplication());
                }
                break;
            case 8:
                NumProtectUtil.getInstance().openWebView(AppContextHolder.getApplication(), oid, operation.url);
                break;
            case 9:
                // Default query is the single order; for a carpool it becomes every order of the
                // same travel joined by "|". For example, orders A and B build "orderId=A|B|", and
                // the substring call trims it to "orderId=A|B". An empty or null list keeps the
                // single id.
                String orderIds = "orderId=" + oid;
                NOrderInfo nOrderInfo = OrderServingClient.getOrderById(oid);
                if (nOrderInfo == null) {
                    // An order unknown to OrderServingClient opens no page at all.
                    return;
                }
                //拼车时拼接同一行程下的所有订单号
                if (nOrderInfo.isCarPool()) {
                    ArrayList<NOrderInfo> list = OrderServingClient.getOrderListById(nOrderInfo.mTravelId);
                    if (list != null && list.size() > 0) {
                        orderIds = "orderId=";
                        for (NOrderInfo order : list) {
                            orderIds += order.mOrderId + "|";
                        }
                        orderIds = orderIds.substring(0, orderIds.length() - 1);
                    }
                }
                WebUtils.openWebView(AppContextHolder.getApplication(), "", operation.url, orderIds, false);
                break;
            case 10:
                NumProtectUtil.getInstance().openDispatchWebView(view.getHostActivity(), oid);
                break;
            case 11:
                // The serving screen is started first, then the view is asked to refresh.
                openOrderServing(oid);
                view.refreshData();
                break;
            case 12:
                // Starts the destination search from the fragment, so the picked POI returns to
                // that fragment.
                modifyDestination(oid, (Fragment) view);
                break;
            case 13:
                AudioRecordHelper audioRecordHelper = AudioRecordHelper.getInstance();
                audioRecordHelper.prepare();
                // Recording is prepared and started with the host activity as its context.
                audioRecordHelper.startRecord((Context) view.getHostActivity());
                break;
        }
    }

    /**
     * Failure only hides loading without refreshing, because the repository already speaks and
     * toasts the error.
     */
    private void togglePauseCarpool(NTripInfoResponse.Operation operation) {
        if (operation == null) {
            return;
        }
        final boolean start;
        // Page type 5 resumes (start = true), type 4 pauses, and any other type returns before
        // loading is shown.
        if (operation.page_type == 5) {
            start = true;
        } else if (operation.page_type == 4) {
            start = false;
        } else {
            return;
        }

        view.showLoading();
        repository.togglePauseCarpool(start, new ResultCallback2<Object>() {
            @Override
            public void onSuccess(Object data) {
                view.hideLoading();
                view.refreshData();
            }

            @Override
            public void onFailure() {
                view.hideLoading();
            }
        });
    }

    /**
     * Maps page type 2 to route type 0 and 3 to 1; any other type returns before loading is shown.
     * On failure the view is not refreshed.
     */
    private void changeRoute(final String oid , int pageType) {
        final int type;
        if (pageType == 2) {
            type = 0;
        } else if (pageType == 3) {
            type = 1;
        } else {
            return;
        }
        view.showLoading();
        repository.changeRoute(oid, type, new ResultCallback2<Object>() {
            @Override
            public void onSuccess(Object data) {
                view.hideLoading();
                view.refreshData();
            }

            @Override
            public void onFailure() {
                view.hideLoading();
            }
        });
    }


    @Override
    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        switch (action) {
            case "action_order_cancel_by_passenger":
            case "action_order_canceled_by_driver":
            case "action_order_modify_by_passenger":
                Logger.getInstance().info("FragmentHolderBackStackImmediate = ========  received");
                String oid = intent.getStringExtra("params_oid");
                if (!hasOrder(oid) || view == null) {
                    return;
                }
                Logger.getInstance().info("FragmentHolderBackStackImmediate = ========  finish");
                view.refreshData();
                break;
        }
    }

    /**
     * Matches ids case-insensitively across every order of every travel in the loaded response,
     * skipping null travels, lists and orders; returns false before any load.
     */
    private boolean hasOrder(String oid) {
        if (StringUtils.isEmpty(oid) || detailModel == null) {
            return false;
        }
        List<NTripInfoResponse.TravelDetail> list = detailModel.getTravelList();
        if (list == null) {
            return false;
        }
        for (NTripInfoResponse.TravelDetail travelDetail : list) {
            if (travelDetail == null || travelDetail.order_list == null) {
                continue;
            }
            for (NTripInfoResponse.OrderInfo orderInfo : travelDetail.order_list) {
                if (orderInfo == null || orderInfo.order_detail == null) {
                    continue;
                }
                if (oid.equalsIgnoreCase(orderInfo.order_detail.oid)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onOrderCancel(String oid) {
        NOrderInfo nOrderInfo = parseOrder(oid);
        if (nOrderInfo == null) {
            return;
        }
        Logger.getInstance().error("TravelDetailPresenter tel call:  " + nOrderInfo.mOrderId + "  ; " + nOrderInfo.mDrvBindData);
        NumProtectUtil.getInstance().dispatchPhoneChoose(view.getHostActivity(), NumProtectUtil.buildNumProtectParams(nOrderInfo));
        OmegaEventTracker.trackTripDetailTelClick(oid, detailModel.getFirstTravelId());
    }

    @Override
    public void showOrder(NOrderInfo nOrderInfo) {
        IMUtils.startOrderChat(view.getHostActivity(), nOrderInfo);
        if (nOrderInfo != null && detailModel != null) {
            OmegaEventTracker.trackTripDetailImClick(nOrderInfo.mOrderId, detailModel.getFirstTravelId());
        }
    }

    @Override
    public NOrderInfo parseOrder(String oid) {
        if (StringUtils.isEmpty(oid)) {
            return null;
        }
        return OrderServingClient.getOrderById(oid);
    }

    @Override
    public void refresh() {
        if (detailModel == null) {
            return;
        }
        List<NTripInfoResponse.TravelDetail> list = detailModel.getTravelList();
        if (list == null) {
            return;
        }
        for (NTripInfoResponse.TravelDetail travelDetail : list) {
            if (travelDetail == null || travelDetail.order_list == null) {
                continue;
            }
            for (NTripInfoResponse.OrderInfo orderInfo : travelDetail.order_list) {
                if (orderInfo == null || orderInfo.order_detail == null || orderInfo.passenger == null) {
                    continue;
                }
                IMUtils.postSessionEvent(orderInfo.order_detail.bussines_id, orderInfo.passenger.passenger_id);
            }
        }
    }

    @Override
    public void openTripDetail(Context context, String oid) {
        NOrderInfo orderById = OrderServingClient.getOrderById(oid);
        if (orderById != null) {
            PhoneProtectHelper.prepareProtectedCall(context, NumProtectUtil.buildNumProtectParams(orderById));
        } else {
            Logger.getInstance().error("-------TravelDetailPresenter----------info is null");
        }
    }

    @Override
    public void handleResult(Intent data) {
        if (data != null && data.hasExtra("params_poi")) {
            POI p = data.getParcelableExtra("params_poi");
            if (p == null) {
                Logger.getInstance().error("TravelDetailPresenter#handleModifyNavigationDestination p ==null");
                return;
            }
            sendNavigationBroadcast(p);
        }
    }

    private void modifyDestination(String oid, Fragment fragment) {
        // A fragment that is not added gets no search screen, since starting for a result needs an
        // attached fragment.
        if (fragment == null || !(fragment.isAdded())) {
            return;
        }
        Logger.getInstance().error("TravelDetailPresenter#modifyOrderNavigationDestination");
        SugSearchActivity.startForResult(fragment, null, PoiHistoryManager.getInstance().buildDriverInfo(oid), null,17, true);
    }

    private void sendNavigationBroadcast(POI p) {
        Logger.getInstance().error("TravelDetailPresenter#sendModifyNavigationBroadcast");
        Intent intent = new Intent("action_modify_navigation_destination");
        intent.putExtra("params_poi", p);
        // sendBroadcastSync runs the registered receivers before this method returns.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcastSync(intent);
    }

    private void openOrderServing(String oid) {
        // The order comes from the local OrderServingClient cache by id.
        NOrderInfo orderById = OrderServingClient.getOrderById(oid);
        ServingUtil.startOrderServing((OrderServingActivity) view.getHostActivity(), orderById);
    }
}
