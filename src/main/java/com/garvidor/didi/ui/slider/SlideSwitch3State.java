package com.garvidor.didi.ui.slider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvidor.didi.gsui.R;

/**
 * Switch with three positions (real-time, reserved, all). A tap selects a position and tells the
 * listener; setSelection in code tells it only when asked to.
 */
public class SlideSwitch3State extends LinearLayout {

    private OnSlideListener listener;
    private int selection = -1;

    public SlideSwitch3State(Context context) {
        this(context, null);
    }

    public SlideSwitch3State(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int label : getLabels()) {
            final int position = getChildCount();
            TextView item = new TextView(context);
            item.setGravity(Gravity.CENTER);
            item.setText(label);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelection(position, true);
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    protected int[] getLabels() {
        return new int[]{R.string.app_switch_realtime, R.string.app_switch_reserved, R.string.app_switch_all};
    }

    public void setListener(OnSlideListener listener) {
        this.listener = listener;
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int position, boolean notify) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        selection = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        if (notify && listener != null) {
            listener.onPositionSelected(position);
        }
    }

    /**
     * Screen x of the centre of the selected position (of the whole switch when none is selected).
     */
    public int getCursorCenterLocationOnScreen() {
        View target = selection >= 0 ? getChildAt(selection) : this;
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        return location[0] + target.getWidth() / 2;
    }
}
