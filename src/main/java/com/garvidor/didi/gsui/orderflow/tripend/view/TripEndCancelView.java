/*
 * Renders the trip-end body for a canceled order: a title, a list of control notes, an optional
 * appeal link, the passenger card, links to the cancel and compensation rules, and an optional
 * bottom button. attach inflates the layout into the activity's content view and must run before
 * showCancelInfo or setBottomButton, which use the child views it looks up. Lifecycle events go to
 * the PassengerPresenter set through setCallback or setPresenter: attach reports onViewAttached,
 * and refresh reports onViewDetached after clearing the views. The order id from setOrderId is
 * read when links and buttons are clicked, both for event tracking and for the appeal page
 * parameters.
 */
package com.garvidor.didi.gsui.orderflow.tripend.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.didichuxing.driver.orderflow.tripend.pojo.ServiceControlDetail;
import com.didichuxing.driver.orderflow.tripend.pojo.TripEndDetail;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.RawActivity;
import com.garvidor.didi.gsui.orderflow.tripend.TripEndContract.PassengerInfoContract;
import com.garvidor.didi.gsui.orderflow.tripend.TripEndContract.PassengerPresenter;
import com.garvidor.didi.gsui.orderflow.tripend.widget.PassengerInfoView2;
import com.garvidor.didi.util.OmegaEventTracker;
import com.garvidor.didi.util.WebUtils;

public class TripEndCancelView implements PassengerInfoContract {

    private TripEndActivity activity;
    /**
     * Application context, used only for the passenger card; inflation and web views use the
     * activity itself.
     */
    private Context context;
    private ViewGroup rootView;

    private PassengerPresenter callback;

    private TextView titleView;
    private ViewGroup infoListView;
    private ViewGroup tagsView;
    private Button bottomButton;

    /**
     * Read inside click listeners at click time, so a later setOrderId also changes what listeners
     * built earlier send.
     */
    private String orderId;

    /**
     * Kept so that tag clicks can tell which rule link was tapped by comparing titles.
     */
    private String cancelRuleTitle;
    private String compensateRuleTitle;

    public TripEndCancelView(TripEndActivity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    @Override
    public void setCallback(PassengerPresenter callback) {
        this.callback = callback;
    }

    @Override
    public void setPresenter(PassengerPresenter presenter) {
        setCallback(presenter);
    }

    @Override
    public RawActivity getActivity() {
        return activity;
    }

    @Override
    public void attach(LayoutInflater inflater, ViewGroup contentView) {
        rootView = contentView;

        // attachToRoot is true, so the cancel layout is added straight into the activity's content
        // view, and the lookups below search that whole tree.
        inflater.inflate(R.layout.layout_trip_end_cancel, contentView, true);

        titleView = (TextView) rootView.findViewById(R.id.txt_title);
        infoListView = (ViewGroup) rootView.findViewById(R.id.info_list);
        tagsView = (ViewGroup) rootView.findViewById(R.id.bottom_tags);
        bottomButton = (Button) rootView.findViewById(R.id.bottom_btns);

        callback.onViewAttached();
    }

    @Override
    public void refresh() {
        if (rootView != null) {
            // Clears every child of the content view, not just this layout, so the next body view
            // starts from an empty container.
            rootView.removeAllViews();
        }

        callback.onViewDetached();
    }

    @Override
    public void showCancelInfo(final TripEndDetail detail) {
        // Without control details there is nothing to show, so the page closes.
        final ServiceControlDetail controlDetail = detail.controlDetail;
        if (controlDetail == null) {
            activity.finish();
            return;
        }

        titleView.setText(controlDetail.controlTitle);

        LayoutInflater inflater = LayoutInflater.from(activity);

        // Earlier rows are removed so that repeated calls replace the list instead of appending to
        // it.
        if (infoListView.getChildCount() > 0) {
            infoListView.removeAllViews();
        }

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // An empty list still makes the container visible but adds no rows.
        if (controlDetail.controlInfos != null) {
            setVisible(infoListView, true);
            // A single note is shown without an index, and an empty single note adds no row.
            if (controlDetail.controlInfos.size() == 1) {
                //如果只有一条，则不显示序号
                View itemView = inflater.inflate(R.layout.item_trip_end_cancel_info, infoListView, false);
                String contentStr = controlDetail.controlInfos.get(0);
                if (!TextUtils.isEmpty(contentStr)) {
                    ((TextView) itemView.findViewById(R.id.index)).setVisibility(View.GONE);
                    ((TextView) itemView.findViewById(R.id.content)).setText(StringUtils.toStyledText(contentStr));
                    infoListView.addView(itemView, params);
                }
            } else {
                // index only advances for non-empty notes, so numbering stays contiguous: the
                // notes "a", "", "b" show as "1. a" and "2. b".
                int index = 0;
                for (String contentStr : controlDetail.controlInfos) {
                    View itemView = inflater.inflate(R.layout.item_trip_end_cancel_info, infoListView, false);
                    if (!TextUtils.isEmpty(contentStr)) {
                        ((TextView) itemView.findViewById(R.id.index)).setText((++index) + ". ");
                        ((TextView) itemView.findViewById(R.id.content)).setText(StringUtils.toStyledText(contentStr));
                        infoListView.addView(itemView, params);
                    }
                }
            }
        } else {
            setVisible(infoListView, false);
        }

        // The appeal row is appended after the notes only when hasDuty is 1 and both its title and
        // link are present. It also makes the list visible even when there were no notes.
        if (controlDetail.hasDuty == 1 && !TextUtils.isEmpty(controlDetail.controlBtnTitle)
                && !TextUtils.isEmpty(controlDetail.controlBtnLink)) {
            View controlView = inflater.inflate(R.layout.item_trip_end_cancel_control, infoListView, false);

            TextView controlText = (TextView) controlView.findViewById(R.id.control_text);

            controlText.setText(controlDetail.controlBtnTitle);
            controlText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order id is passed twice, under oid and under orderId, as the query
                    // parameters of the appeal page.
                    String param = "oid=" + orderId + "&orderId=" + orderId;
                    WebUtils.openWebView(activity, "", controlDetail.controlBtnLink, param, false);

                    OmegaEventTracker.trackCancelOrderAppealClick(orderId);
                }
            });

            setVisible(infoListView, true);
            infoListView.addView(controlView, params);
        }

        View cardView = rootView.findViewById(R.id.ll_passenger_info);
        PassengerInfoView2 recordView = new PassengerInfoView2(context, cardView);
        // Each call builds the passenger card again from the order details, using the card view
        // inside the inflated layout.
        recordView.bind(detail.orderDetail);

        if (tagsView.getChildCount() > 0) {
            tagsView.removeAllViews();
        }

        // Each rule tag is added only when both its title and link are non-empty, but the titles
        // are stored even when no tag is added.
        addTagView(tagsView, controlDetail.cancelRuleTitle, controlDetail.cancelRuleLink);
        cancelRuleTitle = controlDetail.cancelRuleTitle;

        addTagView(tagsView, controlDetail.compesateRuleTitle, controlDetail.compesateRuleLink);
        compensateRuleTitle = controlDetail.compesateRuleTitle;
    }

    private void setVisible(View v, boolean isVisible) {
        if (v != null) v.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only scene 3 shows the button, which records the click and closes the page; any other scene
     * hides it. attach must have run first.
     */
    public void setBottomButton(int scene) {
        if (3 == scene) {
            bottomButton.setText(R.string.trip_end_order_i_known);
            bottomButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OmegaEventTracker.trackCancelOrderKnowClick(orderId);
                    getActivity().finish();
                }
            });
            bottomButton.setVisibility(View.VISIBLE);
        } else {
            bottomButton.setVisibility(View.GONE);
        }
    }

    private void addTagView(ViewGroup bottomTags, final String title, final String url) {
        // Tags without a title or a link are skipped.
        if (StringUtils.isEmpty(title) || StringUtils.isEmpty(url)) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(activity);
        // bottomTags serves only as the inflation parent. The item is added to the tagsView field,
        // which is the container both callers pass.
        View itemView = inflater.inflate(R.layout.item_trip_end_cancel_tag, bottomTags, false);

        ((TextView) itemView.findViewById(R.id.tag)).setText(title);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebUtils.openWebView(activity, url, false);
                // Tracking is chosen by comparing the tapped title with the stored titles, so if
                // both rules share a title, the cancel-rule event is recorded.
                if (title.equals(cancelRuleTitle)) {
                    OmegaEventTracker.trackCancelOrderRunClick(orderId);
                } else if (title.equals(compensateRuleTitle)) {
                    OmegaEventTracker.trackCancelOrderAirbagClick(orderId);
                }
            }
        });

        tagsView.addView(itemView);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

}
