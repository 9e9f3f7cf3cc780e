package com.garvidor.didi.ui.slider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.garvidor.didi.gsui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlideSwitchBarTest {

    @Test
    public void fiveItemsAfterThreeShowEveryTitle() {
        SlideSwitchBar bar = new SlideSwitchBar(RuntimeEnvironment.getApplication());
        bar.setItems(new String[]{"1 km", "3 km", "5 km"}, 0);
        assertTrue(bar.setItems(new String[]{"1 km", "2 km", "3 km", "4 km", "5 km"}, 4));
        assertEquals("2 km", ((TextView) bar.findViewById(R.id.txt_1)).getText().toString());
    }
}
