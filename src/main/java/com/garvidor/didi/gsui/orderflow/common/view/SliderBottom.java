package com.garvidor.didi.gsui.orderflow.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvidor.didi.ui.callbacks.ActionCallback;

/**
 * Bottom bar the driver slides to the end to confirm the next order step (arrived, start, end).
 * A slide that stops short springs back; a full slide calls the listener once.
 */
public class SliderBottom extends LinearLayout {

    private final TextView feeView;
    private final TextView textView;
    private final SeekBar seekBar;
    private ActionCallback listener;

    public SliderBottom(Context context) {
        this(context, null);
    }

    public SliderBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        feeView = new TextView(context);
        textView = new TextView(context);
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        addView(feeView);
        addView(textView);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                onSlideEnd(bar.getProgress());
            }
        });
    }

    /**
     * A slide to at least 90% of the bar counts as done; the bar then returns to the start.
     */
    void onSlideEnd(int progress) {
        seekBar.setProgress(0);
        if (progress >= 90 && isEnabled() && listener != null) {
            listener.onAction();
        }
    }

    public void setViewListener(ActionCallback listener) {
        this.listener = listener;
    }

    public void setSliderText(String text) {
        textView.setText(text);
    }

    public void setFeeText(String fee) {
        feeView.setText(fee);
    }

    public void setFeeTextVisible(boolean visible) {
        feeView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * @param resId background of the bar in this state, 0 for none
     */
    public void setSliderEnabled(boolean enable, int resId) {
        setEnabled(enable);
        seekBar.setEnabled(enable);
        if (resId != 0) {
            setBackgroundResource(resId);
        }
    }
}
