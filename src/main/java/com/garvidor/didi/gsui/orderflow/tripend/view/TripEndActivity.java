/*
 * Hosts the trip-end page for one order. Each incoming intent carries an order id and a scene, and
 * getData passes the scene to the page presenter and asks it to load the order, or closes the page
 * when either is rejected. The presenter calls back into this activity through the header-view
 * methods to set the title bar, open the more menu and choose the body view. setBodyView builds a
 * cancel view with its own sub-presenter for scene 3 and a rating panel for any other scene.
 * onDestroy closes the presenter and tears down the current body view.
 */
package com.garvidor.didi.gsui.orderflow.tripend.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didichuxing.driver.broadorder.push.filter.OrderAllowance;
import com.didichuxing.driver.orderflow.tripend.helper.TripEndOrderHelper;
import com.didichuxing.driver.orderflow.tripend.pojo.TripMoreInfo;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.RawActivity;
import com.garvidor.didi.gsui.orderflow.tripend.TripEndContract.TripEndBaseView;
import com.garvidor.didi.gsui.orderflow.tripend.TripEndContract.TripEndHeaderView;
import com.garvidor.didi.gsui.orderflow.tripend.TripEndContract.TripEndModel;
import com.garvidor.didi.gsui.orderflow.tripend.presenter.PassengerInfoPresenter;
import com.garvidor.didi.gsui.orderflow.tripend.presenter.TripEndActionPresenter;
import com.garvidor.didi.gsui.orderflow.tripend.presenter.TripEndPresenter;
import com.garvidor.didi.ui.moremenu.MoreMenu;
import com.garvidor.didi.ui.moremenu.MoreMenuItemListener;
import com.garvidor.didi.util.OmegaEventTracker;

/**
 * 订单结束页
 */
public class TripEndActivity extends RawActivity implements OrderAllowance, TripEndHeaderView {

    /**
     * Assigned only through setPresenter. The constructor creates a TripEndPresenter without
     * keeping it, so every call below that uses presenter depends on setPresenter having run
     * before onCreate.
     */
    private TripEndModel presenter;

    private View contentView;

    /**
     * The body view currently attached under the header. Each setBodyView call replaces it, and
     * refresh tears it down.
     */
    private TripEndBaseView bodyView;

    public TripEndActivity() {
        new TripEndPresenter(this);
    }

    @Override
    public void setPresenter(TripEndModel presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = getLayoutInflater();
        contentView = inflater.inflate(R.layout.activity_order_trip_end, null);
        setContentView(contentView);

        mKeepOnBack = true;

        // The launching intent is handled here, and onNewIntent repeats the same path, so a reused
        // activity reloads with the new order id and scene.
        getData(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getData(intent);
        Logger.getInstance().info("TripEndActivity [onNewIntent]");
        Logger.getInstance().debug("TripEndActivity [onNewIntent]");
    }

    @Override
    protected void onDestroy() {
        // The presenter is closed before the body view is refreshed. For the cancel view, refresh
        // clears the content view and tells its sub-presenter that the view has detached.
        presenter.onClose();
        if (bodyView != null) {
            bodyView.refresh();
        }
        super.onDestroy();
    }

    @Override
    public boolean isAllowed() {
        return presenter.isSupportedScene();
    }

    private void getData(Intent intent) {
        if (intent == null) {
            return;
        }
        String orderId = intent.getStringExtra("params_oid");
        // A missing scene defaults to 0, which is not the cancel scene 3, so setBodyView picks the
        // rating panel if the presenter accepts that scene.
        int scene = intent.getIntExtra("params_scene", 0);
        Logger.getInstance().debug("TripEndActivity [getData] orderId " + orderId);
        Logger.getInstance().info("TripEndActivity [getData] orderId " + orderId);
        // The page closes when the order id is empty or the presenter rejects the scene. Because
        // of short-circuit evaluation, setSupportScene is called only for a non-empty id.
        if (!StringUtils.isEmpty(orderId) && presenter.setSupportScene(scene)) {
            presenter.loadOrder(orderId);
        } else {
            finish();
        }
    }

    /**
     * 设置更多
     */
    @Override
    public void setTitleBar(String title, View.OnClickListener onClickListener, View.OnClickListener moreListener) {
        titleBar.setTitle(title, onClickListener, getString(R.string.title_more_txt), moreListener);
    }

    @Override
    public void showMoreMenu(final TripEndOrderHelper orderHelper) {
        if (orderHelper == null) {
            return;
        }

        MoreMenu moreMenu = new MoreMenu(this);
        // Null entries are skipped, and so are entries that are neither hybrid nor native pages.
        // Both kinds of item record the entry's event id with the order number when tapped.
        for (final TripMoreInfo info : orderHelper.getMoreInformation()) {
            if (info == null) {
                continue;
            } else if (info.isHybridPage()) {
                addMenuItem(moreMenu, info, orderHelper.getOrderNo());
            } else if (info.isNativePage()) {
                addActionMenuItem(moreMenu, info, orderHelper.getOrderNo());
            }
        }

        moreMenu.show(titleBar);
    }

    private void addMenuItem(MoreMenu menu, final TripMoreInfo info, final String orderID) {
        menu.addHybridItem(info.title, info.url, new MoreMenuItemListener() {
            @Override
            public void onItemClick() {
                OmegaEventTracker.trackEventWithOrder(info.event_id, orderID);
            }
        });
    }

    private void addActionMenuItem(MoreMenu menu, final TripMoreInfo info, final String orderID) {
        menu.addNativeItem(info.title, info.url, new MoreMenuItemListener() {
            @Override
            public void onItemClick() {
                OmegaEventTracker.trackEventWithOrder(info.event_id, orderID);
            }
        });
    }

    @Override
    public void setBodyView(int scene, TripEndOrderHelper orderHelper) {
        // The previous body view is refreshed first, so its views and sub-presenter are released
        // before a new body is inflated into the same content view.
        if (bodyView != null) {
            bodyView.refresh();
        }
        if (3 == scene) {
            // Scene 3 needs the detail and its controlDetail. Without them the page logs the
            // helper and closes instead of showing an empty cancel view.
            if (orderHelper.getDetail() == null || orderHelper.getDetail().controlDetail == null) {
                Logger.getInstance().error("setBodyView TripEndInfo: " + orderHelper);
                finish();
            } else {
                TripEndCancelView bodyView = new TripEndCancelView(this);
                this.bodyView = bodyView;
                // The local variables shadow the fields, and this.presenter is the page presenter
                // handed to the sub-presenter. attach calls onViewAttached on whatever callback
                // the view holds at that moment, so the sub-presenter is built before attach.
                PassengerInfoPresenter presenter = new PassengerInfoPresenter(bodyView, this.presenter);
                bodyView.attach(getLayoutInflater(), (ViewGroup) contentView);

                presenter.showOrder(orderHelper);
            }
        } else {
            TripEndPanel bodyView = new TripEndPanel(this);
            this.bodyView = bodyView;

            // Any scene other than 3 gets the rating panel, driven by a TripEndActionPresenter
            // that shares the page presenter.
            TripEndActionPresenter presenter = new TripEndActionPresenter(bodyView, this.presenter);
            bodyView.inflateLayout(getLayoutInflater(), (ViewGroup) contentView);

            presenter.showRating(orderHelper);
        }
    }

}
