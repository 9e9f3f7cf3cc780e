/*
 * Inflates the seat dialog layout and binds its title, cancel control, minus/plus buttons, count
 * text, passenger name and confirm slider. Every user action is forwarded to ChangeSeatPresenter,
 * and the presenter pushes display state back through the setters. setPresenter must run before
 * any click, because the listeners call the presenter field directly; the presenter's onCreate
 * does this.
 */
package com.garvidor.didi.gsui.orderflow.common.component.changeseat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.orderflow.common.view.SliderBottom;
import com.garvidor.didi.ui.callbacks.ActionCallback;

/**
 * change seats array View implement
 */
public class ChangeSeatView extends LinearLayout implements ChangeSeatMvpView {
    private ChangeSeatPresenter presenter;

    private TextView titleText;
    private TextView cancelView;

    private Button minusButton;
    private Button addButton;
    private TextView numText;

    private TextView passengerNameText;

    private SliderBottom confirmSlider;

    public ChangeSeatView(Context context) {
        super(context);
        initView(context);
    }

    public ChangeSeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChangeSeatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * With a non-null parent, the layout goes into parent and views are found there. This
     * LinearLayout stays empty, yet getView still returns it.
     */
    public ChangeSeatView(Context context, ViewGroup parent, String mvpGroup) {
        super(context);
        initViewInGroup(context, parent);
    }

    private void initViewInGroup(Context context, ViewGroup parent) {
        if (parent == null) {
            initView(context);
            return;
        }
        inflate(context, R.layout.dialog_carpool_seats, parent);
        bindViews(parent);
    }

    private void initView(Context context) {
        inflate(context, R.layout.dialog_carpool_seats, this);
        bindViews(this);
    }

    // root is the view the layout was inflated into
    private void bindViews(View root) {
        // Each cast assumes the layout defines these ids with these widget types; a mismatch fails
        // here at construction.
        titleText = (TextView) root.findViewById(R.id.title_txt);
        cancelView = (TextView) root.findViewById(R.id.cancel_view);

        minusButton = (Button) root.findViewById(R.id.btn_minus);
        addButton = (Button) root.findViewById(R.id.btn_add);
        numText = (TextView) root.findViewById(R.id.carpool_number);

        passengerNameText = (TextView) root.findViewById(R.id.passenger_name_text);

        confirmSlider = (SliderBottom) root.findViewById(R.id.confirm_slider_btn);
        // Sliding the bar to its end confirms the count.
        confirmSlider.setSliderText(StringUtils.getString(getContext(), R.string.confirm_ok));

        // Listeners are attached once the views exist. They read presenter at click time, so
        // setting it after binding works.
        bindListeners();
    }

    private void bindListeners() {
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.cancel();
            }
        });

        minusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.decrement();
            }
        });

        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.increment();
            }
        });

        // Sliding the confirm bar to its end runs the presenter's confirm, which may dismiss or
        // start a save.
        confirmSlider.setViewListener(new ActionCallback() {
            @Override
            public void onAction() {
                presenter.confirm();
            }
        });
    }

    public void setPresenter(ChangeSeatPresenter presenter) {
        this.presenter = presenter;
    }

    public void setTitle(String title) {
        // The title goes through StringUtils.safeText before display, while the passenger name
        // below is set as passed.
        titleText.setText(StringUtils.safeText(title));
    }

    public void setPassengerName(String name) {
        passengerNameText.setText(name);
    }

    public void setNumText(String num) {
        numText.setText(num);
    }

    public void setMinusEnabled(boolean enabled) {
        // The presenter disables this at the minimum seat count and enables it above it.
        minusButton.setEnabled(enabled);
    }

    public void setAddEnabled(boolean enabled) {
        // The presenter disables this at the maximum seat count and enables it below it.
        addButton.setEnabled(enabled);
    }

    @Override
    public View getView() {
        // Returns this even when the children were inflated into a parent group.
        return this;
    }
}
