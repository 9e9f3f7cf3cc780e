package com.garvidor.didi.ui.slider;

import android.content.Context;
import android.util.AttributeSet;

import com.garvidor.didi.gsui.R;

/**
 * Switch with two positions: assign (0) and grab (1).
 */
public class SlideSwitch2State extends SlideSwitch3State {

    public SlideSwitch2State(Context context) {
        super(context);
    }

    public SlideSwitch2State(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int[] getLabels() {
        return new int[]{R.string.app_switch_assign, R.string.app_switch_grab};
    }
}
