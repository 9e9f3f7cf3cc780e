/*
 * Renders a broadcast order card and passes user actions to OrderShowPresenter, which is created
 * with the fragment arguments. initViews looks up every child view once. The presenter then drives
 * the screen through OrderShowView: showOrder binds the order, the grab-button methods show
 * loading, message and countdown text, and showGrabFailed swaps the close behaviour. The host
 * calls forwardEvent to hand push messages to the presenter, and the onMap methods to pass its
 * lifecycle to the embedded map.
 */
package com.garvidor.didi.gsui.broadorder.ordercard.ordershow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.didichuxing.driver.sdk.mvp.BaseMvpFragment;
import com.didichuxing.driver.sdk.mvp.PresenterGroup;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.broadorder.ordercard.view.GrabOrderButton;
import com.garvidor.didi.gsui.broadorder.ordercard.view.NoGrabOderButton;
import com.garvidor.didi.gsui.broadorder.ordercard.view.OrderCardOrdinaryAreaView;
import com.garvidor.didi.gsui.broadorder.ordercard.view.OrderKeyInfoAreaView;
import com.garvidor.didi.gsui.broadorder.ordercard.view.OrderMapView;
import com.garvidor.didi.gsui.broadorder.ordercard.view.TagFlowLayout;
import com.garvidor.didi.gsui.broadorder.ordercard.view.TitleView;
import com.garvidor.didi.tnet.NBaseResponse;

public class OrderShowFragment extends BaseMvpFragment
        implements OrderShowView {

    /**
     * UI组件
     */
    private TitleView titleView;
    private OrderMapView mapView;
    private OrderKeyInfoAreaView keyInfoArea;
    private OrderCardOrdinaryAreaView ordinaryArea;
    private GrabOrderButton grabButton;
    private TagFlowLayout tagLayout;
    private NoGrabOderButton noGrabButton;
    private TextView autoGrabText;

    /**
     * The inflated root is kept so that showOrder can reveal it after binding.
     */
    private View contentView;
    /**
     * Separator shown or hidden together with tagLayout.
     */
    private View tagDivider;

    @Override
    protected PresenterGroup createPresenterGroup() {
        return createPresenter();
    }

    @Override
    protected View onCreateViewImpl(LayoutInflater inflater,
                     ViewGroup container,
                     Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_ordershow_layout, container, false);
        initViews(contentView);
        return contentView;
    }

    /**
     * 初始化View，使用findViewById
     *
     * @param view 外层View
     */
    private void initViews(View view) {
        titleView = (TitleView) view.findViewById(R.id.broad_order_show_title);
        mapView = (OrderMapView) view.findViewById(R.id.broad_order_show_order_map);
        keyInfoArea = (OrderKeyInfoAreaView) view.findViewById(R.id.broad_order_show_order_key_info);
        ordinaryArea = (OrderCardOrdinaryAreaView) view.findViewById(R.id.broad_order_show_order_ordinary_area);
        grabButton = (GrabOrderButton) view.findViewById(R.id.broad_order_show_order_grab_btn);
        noGrabButton = (NoGrabOderButton) view.findViewById(R.id.broad_order_no_grab);
        autoGrabText = (TextView) view.findViewById(R.id.tv_auto_grab);
        tagLayout = (TagFlowLayout) view.findViewById(R.id.broad_order_show_order_tag_info);
        tagDivider = view.findViewById(R.id.broad_order_priority_tag_divider);

    }

    protected OrderShowPresenter createPresenter() {
        // The presenter receives the fragment arguments directly, so any order data in them
        // reaches it unchanged.
        return new OrderShowPresenter(getContext(), getArguments());
    }

    @Override
    public void showOrder(BroadOrder broadOrder) {
        // Ignores a null order and calls made while the fragment is detached, because binding
        // touches views and resources.
        if (broadOrder == null || !isAdded()) {
            return;
        }
        setupCloseListener();
        bindOrder(broadOrder);
        mapView.setNightMode(false);
        // The content is revealed only after every area has been bound, so a partly filled card is
        // never shown.
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTitle(String title) {
        // While a grab is running, the title close button is disabled so the card cannot be
        // dismissed mid-request; hideLoading enables it again.
        grabButton.showGrabing(title);
        titleView.setCloseBtnEnabled(false);
    }

    @Override
    public boolean isGrabbing() {
        // The grab button's loading state is what counts as "grabbing"; it does not ask the
        // presenter.
        return grabButton.isLoading();
    }

    @Override
    public void hideLoading() {
        grabButton.stopLoading();
        titleView.setCloseBtnEnabled(true);
    }

    /**
     * The title close button goes to the presenter's onCloseButtonClick. showGrabFailed later
     * replaces this listener.
     */
    private void setupCloseListener() {
        titleView.setOnTitleViewCloseListener(new TitleView.OnTitleViewCloseListener() {
            @Override
            public void onClose() {
                ((OrderShowPresenter) presenterGroup).onCloseButtonClick();
            }
        });
    }

    @Override
    public void setGrabClickListener(View.OnClickListener listener) {
        grabButton.setOnClickListener(listener);
    }

    @Override
    public void setGrabEnabled(boolean enabled) {
        if (grabButton != null) {
            grabButton.setEnabled(enabled);
        }
    }

    @Override
    public void setCloseEnabled(boolean enabled) {
        if (noGrabButton != null) {
            noGrabButton.setEnabled(enabled);
        }
    }

    private void bindOrder(BroadOrder order) {
        if (order == null) {
            return;
        }

        if (order.mTitleModel != null) {
            titleView.bindTitle(order.mTitleModel);
        }

        keyInfoArea.bindCards(order.mCardsInfo);

        ordinaryArea.bindOrder(order);

        mapView.setOrder(order);

        bindTags(order);

        // The listener is set on every bind, replacing the old one. The "no grab" button leads to
        // the same presenter call as the title close button.
        noGrabButton.setOnClickListener(v -> onNoGrabClick(v));
        // Only auto-accept type 1 shows the no-grab button and the auto-grab text; any other value
        // hides both.
        if (order.mAutoAcceptType == 1) {
            noGrabButton.setVisibility(View.VISIBLE);
            autoGrabText.setVisibility(View.VISIBLE);

            // With no button tip, the method returns while autoGrabText stays visible, showing
            // whatever text it already holds.
            if (order == null || order.mButtonTip == null) {
                return;
            }

            // A tip with empty text hides the auto-grab text, while the no-grab button stays
            // visible.
            if (!StringUtils.isEmpty(order.mButtonTip.mButtonTip)) {
                autoGrabText.setVisibility(View.VISIBLE);
                autoGrabText.setText(order.mButtonTip.mButtonTip);
            } else {
                autoGrabText.setVisibility(View.GONE);
            }

        } else {
            noGrabButton.setVisibility(View.GONE);
            autoGrabText.setVisibility(View.GONE);
        }
    }

    private void onNoGrabClick(View view) {
        if (presenterGroup != null) {
            ((OrderShowPresenter) presenterGroup).onCloseButtonClick();
        }
    }

    private void bindTags(BroadOrder order) {
        // Tags show only for a non-empty list; a null or empty mTag hides the tag row and its
        // divider.
        if (order != null && order.mTag != null && order.mTag.size() > 0) {
            tagLayout.setVisibility(View.VISIBLE);
            tagDivider.setVisibility(View.VISIBLE);
            tagLayout.setOneTags(order.mTag);
        } else {
            tagLayout.setVisibility(View.GONE);
            tagDivider.setVisibility(View.GONE);
        }
    }

    public void forwardEvent(Object msg) {
        if (presenterGroup != null) {
            ((OrderShowPresenter) presenterGroup).handlePushMessage(msg);
        }
    }

    @Override
    public void showMessage(String message) {
        if (grabButton != null) {
            grabButton.setGrabBtnText(message);
        }
    }

    @Override
    public void updateCountdown(int countdown) {
        if (grabButton != null) {
            // The int countdown is turned into a string to fill the forbid-text resource; for
            // example, 5 gives the argument "5".
            grabButton.setForbidCountBtnText(getString(R.string.txt_broad_order_show_forbid, countdown + ""));
        }
    }

    @Override
    public void showCountdownText(String message) {
        if (grabButton != null) {
            grabButton.setGrabCountBtnText(message);
        }
    }

    @Override
    public void showGrabFailed(BroadOrder order, NBaseResponse orderRawResponse) {
        if (grabButton != null) {
            grabButton.showGrabFailed(order, orderRawResponse);
        }

        // After a failed grab, the title close button calls closeOrderPage(true) instead of
        // onCloseButtonClick.
        titleView.setOnTitleViewCloseListener(new TitleView.OnTitleViewCloseListener() {
            @Override
            public void onClose() {
                ((OrderShowPresenter) presenterGroup).closeOrderPage(true);
            }
        });

    }

    @Override
    public void showCountDown(long countDown) {

        if (grabButton != null) {
            // The long value is turned into a string to fill the close-time resource; for example,
            // 3 gives the argument "3".
            grabButton.setCancelOrStrivedCountBtnTxt(
                    getString(R.string.msg_order_card_pk_result_colse_time, countDown + ""));
        }
    }

    @Override
    public void showCountText(String millis, String distance) {
        // Both values go to the map's source display unchanged.
        mapView.setSourceInfo(millis, distance);
    }

    public void onMapStart() {
        // Each map lifecycle call is a no-op until onCreateViewImpl has looked up mapView.
        if (mapView != null) {
            mapView.startMap();
        }
    }

    public void onMapResume() {
        if (mapView != null) {
            mapView.resumeMap();
        }
    }

    public void onMapPause() {
        if (mapView != null) {
            mapView.pauseMap();
        }
    }

    public void onMapStop() {
        if (mapView != null) {
            mapView.stopMap();
        }
    }

    public void onMapDestroy() {
        if (mapView != null) {
            mapView.destroyMap();
        }
    }
}
