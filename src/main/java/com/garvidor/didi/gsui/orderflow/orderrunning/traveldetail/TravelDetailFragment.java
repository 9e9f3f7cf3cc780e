/*
 * Shows the trip detail of one order as a fragment. It reads the order id from its arguments, asks
 * the presenter to load it, and renders the response as travel rows and operation menu items.
 * setPresenter must be called before onCreateView, because loadArguments and the click listeners
 * use the presenter right away. While the view exists, local broadcasts about cancelled or
 * modified orders are forwarded to presenter.handleIntent. The back button and a successful result
 * for request code 17 both close the page through DialogStackManager.
 */
package com.garvidor.didi.gsui.orderflow.orderrunning.traveldetail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.driver.orderflow.common.net.model.NTripInfoResponse;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.DialogStackManager;
import com.didichuxing.driver.sdk.widget.dialog.LoadingDialog;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.audiorecorder.AudioRecordHelper;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.orderflow.orderbooklist.OrderBookListActivity;
import com.garvidor.didi.gsui.orderflow.orderrunning.traveldetail.view.TravelDetailView;
import com.garvidor.didi.util.OmegaEventTracker;
import com.garvidor.didi.util.ToastUtil2;

import java.util.List;

/**
 * 三送-行程详情页面
 */
public class TravelDetailFragment extends Fragment implements TravelDetailContract.View2 {

    /**
     * All view fields are bound in bindViews during onCreateView.
     */
    private View backButton;
    private TextView titleText;
    private LinearLayout travelListLayout;
    private TextView otherTitle;
    private LinearLayout otherListLayout;
    private LinearLayout phoneSecurityLayout; // 手机安全中心View

    /**
     * Null if there are no arguments or no "params_oid" entry; it is still passed to loadOrder and
     * to every click listener.
     */
    private String orderId;

    /**
     * Created with the context of the first attach; on a later attach the same dialog is kept and
     * dismissed if it is showing.
     */
    private LoadingDialog loadingDialog;

    public static TravelDetailFragment newInstance() {
        return new TravelDetailFragment();
    }

    private TravelDetailContract.Presenter presenter;

    @Override
    public void setPresenter(TravelDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        } else {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.order_fragment_travel_detail, container, false);

        bindViews(view);

        setClickListeners();

        // Paired with unregisterReceiver in onDestroyView, so each created view registers once.
        registerReceiver();

        // Comes after bindViews and setClickListeners so the view fields are set before the
        // presenter is asked to load.
        loadArguments();

        return view;
    }

    private void bindViews(View root) {
        titleText = root.findViewById(R.id.order_fragment_bill_title_txt);
        backButton = root.findViewById(R.id.order_fragment_bill_title_back);
        travelListLayout = root.findViewById(R.id.travel_detail_content_travel_list);
        otherTitle = root.findViewById(R.id.travel_detail_content_other_title);
        otherListLayout = root.findViewById(R.id.travel_detail_content_other_list);

        titleText.setText(R.string.title_travel_detail);
        phoneSecurityLayout = root.findViewById(R.id.travel_detail_phone_security);
    }

    private boolean isPhoneEntranceEnabled(){
        // The "change_Phone_entrance" toggle decides whether showTripInfo shows the
        // security-center entry.
        return ApolloClient.getToggle("change_Phone_entrance").isEnabled();
    }

    private void setClickListeners() {

        // 1、返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracks the back click with an empty second value; refreshData then removes this
                // fragment from DialogStackManager.
                OmegaEventTracker.trackTripDetailBackClick(orderId, "");
                refreshData();
            }
        });

        // 2、安全中心
        phoneSecurityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isAdded check means getActivity is non-null when it is passed to the
                // presenter.
                if (isViewAttached()) {
                    presenter.openTripDetail(getActivity(), orderId);
                }
            }
        });

    }

    private void loadArguments() {
        if (getArguments() != null) {
            this.orderId = getArguments().getString("params_oid");
        }
        // Called even when orderId is null.
        presenter.loadOrder(this.orderId);
    }

    @Override
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show(false);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The last added operation view whose page_type is 13, or null if none was added; it is passed
     * to AudioRecordHelper as the entry view.
     */
    private View currentPlayView;

    /**
     * 2、行程信息展示 入口方法
     */
    @Override
    public void showTripInfo(NTripInfoResponse response) {
        // Nothing is updated once the fragment is no longer added.
        if (!isViewAttached()) {
            return;
        }

        // Set before the null check, so the security entry follows the toggle even when the
        // response is null.
        phoneSecurityLayout.setVisibility(isPhoneEntranceEnabled()? View.VISIBLE: View.GONE);

        if (response == null) {
            return;
        }
        
        Logger.getInstance().e("TravelDetailFragment initData start to update data");

        // 2.1、行程信息
        if (response.travel_list != null) {
            // Rows are appended to travelListLayout in list order.
            addTravelDetails(response.travel_list);
        }

        // 2.2、底部文本 其余操作
        if (response.other != null) {
            otherTitle.setText(response.other.title);
            addOperations(response.other.operations);
        }

        // 2.3、刷新本页面数据
        presenter.refresh();
        // 2.4、关联录音入口 view
        AudioRecordHelper.getInstance().setEntryView(currentPlayView);
    }

    // 循环遍历 2.1
    private void addTravelDetails(List<NTripInfoResponse.TravelDetail> travels) {
        if (travels == null) return;
        for (NTripInfoResponse.TravelDetail detail : travels) {
            if (detail == null) {
                continue;
            }
            // isLast compares by reference with the final element. For [A, B, C] only C gets true;
            // if the final element is null, no row gets true.
            addTravelDetail(detail, detail == travels.get(travels.size() - 1));
        }
    }

    // 2.1
    private void addTravelDetail(NTripInfoResponse.TravelDetail travel, boolean isLast) {
        TravelDetailView view = new TravelDetailView(getActivity());
        view.setPresenter(presenter);
        view.bindTravelDetail(travel, isLast);
        travelListLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    // 循环遍历 2.2
    private void addOperations(List<NTripInfoResponse.Operation> operations) {
        if (operations == null) return;
        for (NTripInfoResponse.Operation operation : operations) {
            if (operation == null) {
                continue;
            }
            addOperation(operation);
        }
    }

    // 2.2
    private void addOperation(NTripInfoResponse.Operation operation) {

        // An operation whose page_type is 13 is treated as the audio recorder entry.
        boolean isShowAudioRecorder = operation.page_type == 13;
        // 录音入口仅在录音功能可用时展示
        if (isShowAudioRecorder && !AudioRecordHelper.getInstance().isEntranceEnabled()) {
            return;
        }

        // Inflated with otherListLayout for layout params but not attached, and then added
        // explicitly below.
        View view = getActivity().getLayoutInflater().inflate(R.layout.travel_detail_menu_item_layout, otherListLayout, false);
        TextView textView = view.findViewById(R.id.travel_detail_operation_txt);
        textView.setText(operation.title);
        // The listener keeps the orderId that is current when the item is created.
        OperationClickListener clickListener = new OperationClickListener(operation, presenter, orderId);
        view.setOnClickListener(clickListener);
        otherListLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (isShowAudioRecorder) {
            // If several such operations exist, the last one added becomes the entry view.
            currentPlayView = view;
        }
    }

    // 3.1、操作项点击，交给 presenter 处理
    public static class OperationClickListener implements View.OnClickListener {

        NTripInfoResponse.Operation operation;

        TravelDetailContract.Presenter presenter;

        String oid;

        public OperationClickListener(NTripInfoResponse.Operation operation, TravelDetailContract.Presenter presenter, String orderId) {
            this.operation = operation;
            this.presenter = presenter;
            this.oid = orderId;
        }

        @Override
        public void onClick(View v) {
            // With a null presenter, clicks are ignored.
            if (presenter != null) {
                presenter.onOperationClick(operation, oid);
            }
        }
    }

    // 3.2、跳转至 订单列表页面
    @Override
    public void openOrderBookList() {
        // Targets OrderBookListActivity explicitly; the action and category are set on the same
        // intent.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(getContext(), OrderBookListActivity.class);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivity(intent);
    }

    // 3.3、刷新本页面数据
    @Override
    public void onResume() {
        super.onResume();
        presenter.refresh();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    // 3.4、显示网络异常
    @Override
    public void showNetworkError() {
        // The toast is shown only while the fragment is added.
        if (!isViewAttached()) {
            return;
        }
        ToastUtil2.showLongInfo(R.string.travel_detail_networks_error);
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_order_canceled_by_driver");
        filter.addAction("action_order_cancel_by_passenger");
        filter.addAction("action_order_modify_by_passenger");
        // Registered on the application-context LocalBroadcastManager for the three order actions
        // above.
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).registerReceiver(actionReceiver, filter);
    }

    private void unregisterReceiver() {
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).unregisterReceiver(actionReceiver);
    }

    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each of the three actions goes to presenter.handleIntent; nothing happens while the
            // presenter is unset.
            if (presenter != null) {
                presenter.handleIntent(intent);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterReceiver();
    }

    public boolean isViewAttached() {
        return isAdded();
    }

    @Override
    public void refreshData() {
        // Closes the page by removing this fragment from DialogStackManager rather than reloading
        // data.
        DialogStackManager.getInstance().removeFragment(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 17 is handled: the presenter processes the data, and
        // then the page is closed.
        if (resultCode == Activity.RESULT_OK && requestCode == 17) {
            Logger.getInstance().e("TravelDetailFragment#onActivityResult");
            presenter.handleResult(data);

            refreshData();
        }
    }
}
