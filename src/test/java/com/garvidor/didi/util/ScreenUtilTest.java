package com.garvidor.didi.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenUtilTest {

    @Test
    public void settingAPlainViewsHeightLeavesItsParentAlone() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context);
        LinearLayout row = new LinearLayout(context);
        root.addView(row, new FrameLayout.LayoutParams(300, 400));
        View line = new View(context);
        row.addView(line, new LinearLayout.LayoutParams(100, 50));

        ScreenUtil.setViewHeight(line, 80);

        assertEquals("parent height", 400, row.getLayoutParams().height);
        assertEquals("view height", 80, line.getLayoutParams().height);
    }
}
