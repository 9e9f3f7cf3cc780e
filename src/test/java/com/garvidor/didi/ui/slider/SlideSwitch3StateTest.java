package com.garvidor.didi.ui.slider;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlideSwitch3StateTest {

    @Test
    public void tapTellsListenerButSelectionFromCodeOnlyWhenAsked() {
        SlideSwitch3State sw = new SlideSwitch3State(RuntimeEnvironment.getApplication());
        final List<Integer> told = new ArrayList<>();
        sw.setListener(new OnSlideListener() {
            @Override
            public void onPositionSelected(int position) {
                told.add(position);
            }
        });
        sw.setSelection(2, false);
        assertEquals(0, told.size());
        sw.getChildAt(1).performClick();
        assertEquals(1, sw.getSelection());
        assertEquals(Integer.valueOf(1), told.get(0));
        sw.setSelection(5, true);
        assertEquals(1, sw.getSelection());
        assertEquals(1, told.size());
    }

    @Test
    public void twoStateSwitchHasTwoPositions() {
        SlideSwitch2State sw = new SlideSwitch2State(RuntimeEnvironment.getApplication());
        assertEquals(2, sw.getChildCount());
    }
}
