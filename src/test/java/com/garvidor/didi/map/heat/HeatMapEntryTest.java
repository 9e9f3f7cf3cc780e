package com.garvidor.didi.map.heat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.garvidor.backend.StandInBackend;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.TrafficActivity;
import com.garvidor.didi.gsui.mainmore.MoreManager;
import com.garvidor.didi.gsui.mainmore.MorePageAdapter;
import com.garvidor.didi.nmodel.NMoreConfigResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The More page's "Heat map" item (a dididriver:// link from the server's menu) opens the heat map screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HeatMapEntryTest {

    @Test
    public void heatMapItemOpensTrafficActivity() throws Exception {
        StandInBackend.startForApp();
        Application app = RuntimeEnvironment.getApplication();
        MoreManager more = MoreManager.getInstance(app);
        more.syncFromServer();
        for (int i = 0; i < 300 && (more.getConfig() == null || more.getConfig().mItems.size() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        NMoreConfigResponse config = more.getConfig();
        int heat = 0;
        while (!"Heat map".equals(config.mItems.get(heat).mTitle)) heat++;
        View row = new MorePageAdapter(app, config).getView(heat, null, new FrameLayout(app));
        row.findViewById(R.id.more_page_item_iv_icon).performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        ResolveInfo target = app.getPackageManager().resolveActivity(next, 0);
        assertNotNull("an activity of the app takes " + next.getData(), target);
        assertEquals(TrafficActivity.class.getName(), target.activityInfo.name);
    }
}
