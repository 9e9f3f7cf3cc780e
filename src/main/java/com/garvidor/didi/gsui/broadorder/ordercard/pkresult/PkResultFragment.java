/*
 * Shows the outcome of a contested order: a detail view of the StriveOrderResult and a close-time
 * countdown. PkResultPresenter, built on the shared strive-order presenter, pushes the result and
 * the remaining seconds through PkResultView. A tap on the close area calls closeOrderCard, which
 * disposes of the card by hand.
 */
package com.garvidor.didi.gsui.broadorder.ordercard.pkresult;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.didichuxing.driver.broadorder.orderpage.pojo.StriveOrderResult;
import com.didichuxing.driver.sdk.mvp.BaseMvpFragment;
import com.didichuxing.driver.sdk.mvp.PresenterGroup;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.broadorder.ordercard.view.OrderCardPkDetailView;
import com.garvidor.didi.ui.DidiTextView;

public class PkResultFragment extends BaseMvpFragment
        implements PkResultView {

    private OrderCardPkDetailView pkDetailView;
    private DidiTextView closeTimeText;
    private RelativeLayout closeLayout;

    @Override
    protected PresenterGroup createPresenterGroup() {
        return createPresenter();
    }

    protected PkResultPresenter createPresenter() {
        // Created with a null bundle, so the presenter starts without the fragment arguments.
        return new PkResultPresenter(getContext(), null);
    }

    @Override
    protected View onCreateViewImpl(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.order_card_fragment_pk_result_layout, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        pkDetailView = (OrderCardPkDetailView) rootView.findViewById(R.id.view_order_card_pk_result_cover);
        closeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_order_card_pk_result_layout_close);
        closeTimeText = (DidiTextView) rootView.findViewById(R.id.text_order_card_Pk_result_close_time);
        // The close area is the only control wired here; it casts presenterGroup to
        // PkResultPresenter to reach closeOrderCard.
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PkResultPresenter) presenterGroup).closeOrderCard();
            }
        });
    }

    @Override
    public void showStriveResult(StriveOrderResult result) {
        pkDetailView.setStriveOrderResult(result);
    }

    @Override
    public void showCountdown(long second) {
        // The seconds become the string argument of the close-time resource; for example, 4
        // becomes "4".
        closeTimeText.setText(getResources().getString(R.string.msg_order_card_pk_result_colse_time,
                second + ""));
    }
}
