/*
 * Provides the MVP view for the appointment-mode refusal screen. It shows the refusal detail and
 * deal-rate text supplied by AppointRefusePresenter, which is created with this fragment's
 * arguments. The confirm and close buttons both call onConfirmClicked, and the end-off button
 * calls onEndOffClicked. showError finishes the host activity, and loading is shown through
 * RawActivity transitions.
 */
package com.garvidor.didi.gsui.broadorder.ordercard.refuse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.didichuxing.driver.sdk.mvp.MvpFragment;
import com.didichuxing.driver.sdk.mvp.PresenterGroup;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.RawActivity;
import com.garvidor.didi.ui.DidiButton;
import com.garvidor.didi.ui.DidiTextView;

public class AppointRefuseFragment extends MvpFragment implements View.OnClickListener, AppointRefuseView {

    private DidiTextView dealRateText;
    private DidiTextView detailText;
    private ImageButton closeButton;
    private DidiButton confirmButton;
    private DidiButton endOffButton;

    @Override
    protected PresenterGroup createPresenterGroup() {
        // The presenter itself serves as the presenter group; onClick casts presenterGroup back to
        // AppointRefusePresenter.
        return createPresenter();
    }

    protected AppointRefusePresenter createPresenter() {
        // The presenter reads the order id from these arguments under "oid"; null arguments give a
        // null id.
        return new AppointRefusePresenter(getContext(), getArguments());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_appoint_mode_refuse, container, false);
        // Views are bound first because the listeners are attached to the bound fields.
        bindViews(view);
        bindClickListeners();

        return view;
    }

    private void bindViews(View view) {
        detailText = view.findViewById(R.id.txt_order_refuse_detail);
        closeButton = view.findViewById(R.id.btn_order_appoint_refuse_close);
        confirmButton = view.findViewById(R.id.btn_order_appoint_refuse_confirm);
        endOffButton = view.findViewById(R.id.btn_order_appoint_refuse_end_off);
        dealRateText = view.findViewById(R.id.txt_order_appoint_refuse_deal_rate);
    }

    private void bindClickListeners() {
        confirmButton.setOnClickListener(this);
        endOffButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_order_appoint_refuse_confirm:
            // Close behaves exactly like confirm.
            case R.id.btn_order_appoint_refuse_close:
                ((AppointRefusePresenter) presenterGroup).onConfirmClicked();
                break;
            case R.id.btn_order_appoint_refuse_end_off:
                ((AppointRefusePresenter) presenterGroup).onEndOffClicked();
                break;
        }
    }

    @Override
    public void showRefuseDetail(String refuseDetail) {
        detailText.setText(refuseDetail);
    }

    @Override
    public void showDealRate(String dealRate) {
        // The numeric rate, already turned into text, is inserted into the string resource's
        // format argument.
        dealRateText.setText(getString(R.string.txt_order_appoint_refuse_update_deal_rate, dealRate));
    }

    @Override
    public void showLoading() {
        // Only a RawActivity host shows the transition; any other host shows nothing.
        if (getActivity() != null && getActivity() instanceof RawActivity) {
            ((RawActivity) getActivity()).startDefaultTransition();
        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() != null && getActivity() instanceof RawActivity) {
            ((RawActivity) getActivity()).stopTransition();
        }
    }

    @Override
    public void showError() {
        // Closes the whole host activity rather than just this fragment; the presenter also uses
        // it as the exit after each button.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
