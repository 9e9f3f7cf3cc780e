/*
 * Shows a full-page notice built from a StriveOrderResult passed in the fragment arguments, with
 * its title, its text and an optional guide button that opens a URI and then closes the page. The
 * fragment asks OrderChangePresenter to run an auto-close countdown. The presenter calls back
 * through OrderChangeView: showCountdown on each tick, and closePage when time runs out.
 * closePage, the close icon and the guide button all lead to the presenter's finishPage, which
 * finishes the host activity.
 */
package com.garvidor.didi.gsui.broadorder.ordercard.orderchange;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.didichuxing.driver.broadorder.orderpage.pojo.StriveOrderResult;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.mvp.BaseMvpFragment;
import com.didichuxing.driver.sdk.mvp.PresenterGroup;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.startup.SchemeRouter;

public class OrderChangeFragment extends BaseMvpFragment implements OrderChangeView {

    /**
     * Read from the "striveOrderResult" argument; it stays null when there are no arguments or the
     * key is missing, and then no text is bound and no countdown starts.
     */
    private StriveOrderResult striveOrderResult;
    private TextView titleText, contentText, countDownText;
    private Button openSettingButton;
    private View closeButton;

    @Override
    protected PresenterGroup createPresenterGroup() {
        // Returns the instance from createPresenter, which the methods below reach by casting
        // presenterGroup to OrderChangePresenter.
        return createPresenter();
    }

    protected OrderChangePresenter createPresenter() {
        // Built with a null bundle, so the presenter gets no arguments; the order data is read by
        // the fragment itself.
        return new OrderChangePresenter(getContext(), null);
    }

    @Override
    protected View onCreateViewImpl(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.getInstance().e("OrderChangeFragment: >>> onCreateViewImpl");
        View rootView = inflater.inflate(R.layout.fragment_order_change, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            striveOrderResult = (StriveOrderResult) bundle.getSerializable("striveOrderResult");
        }
        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        contentText = (TextView) rootView.findViewById(R.id.tv_content);
        openSettingButton = (Button) rootView.findViewById(R.id.bt_open_mode_setting);
        closeButton = rootView.findViewById(R.id.iv_close_btn);
        // The close icon takes the same path as a timeout: closePage asks the presenter to finish
        // the activity.
        closeButton.setOnClickListener(v -> onCloseClick(v));
        countDownText = (TextView) rootView.findViewById(R.id.tv_count_down_str);

        if (striveOrderResult != null) {
            titleText.setText(striveOrderResult.getTitle());
            Logger.getInstance().e("OrderChangeFragment title: " + striveOrderResult.getTitle());
            contentText.setText(striveOrderResult.getText());
            Logger.getInstance().e("OrderChangeFragment text: " + striveOrderResult.getText());
            // Without a guide view there is nothing to act on, so the button is hidden and the
            // page closes itself after 3000 ms (3 seconds).
            if ((striveOrderResult.mGuideView == null)) {
                startCountdown(3000);
                openSettingButton.setVisibility(View.GONE);
                return;
            }

            // The guide button needs both a label and a target URL; if either is empty it is
            // treated like a missing guide view: hidden, with the 3000 ms countdown.
            if (StringUtils.isEmpty(striveOrderResult.mGuideView.getButtonText())
                    || StringUtils.isEmpty(striveOrderResult.mGuideView.getButtonUrl())) {
                openSettingButton.setVisibility(View.GONE);
                startCountdown(3000);
                return;
            }
            openSettingButton.setVisibility(View.VISIBLE);
            openSettingButton.setText(striveOrderResult.mGuideView.getButtonText());
            openSettingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URL is read from the field when the button is clicked. The page closes
                    // right after routing, so the notice does not stay behind the opened target.
                    SchemeRouter.getInstance().routeUri(Uri.parse(striveOrderResult.mGuideView.getButtonUrl()), false);
                    closePage();
                }
            });
            // When an action is offered, the countdown is 10000 ms, giving 10 seconds to press the
            // button instead of 3.
            startCountdown(10000);
        }
    }

    private void onCloseClick(View view) {
        closePage();
    }

    /**
     * Every call makes the presenter create and start a new timer. The null check turns the call
     * into a no-op when no presenter is set.
     */
    public void startCountdown(int millis) {
        if (presenterGroup != null) {
            ((OrderChangePresenter) presenterGroup).startAutoCloseCountdown(millis);
        }
    }

    @Override
    public void showCountdown(String countdownInfo) {
        // Guarded because a tick can arrive before the views are looked up.
        if (countDownText != null) {
            countDownText.setText(countdownInfo);
        }
    }

    @Override
    public void closePage() {
        // A null bundle is passed; the presenter's finishPage ignores it and only checks that the
        // fragment is still added.
        if (presenterGroup != null) {
            ((OrderChangePresenter) presenterGroup).finishPage(null);
        }
    }
}
