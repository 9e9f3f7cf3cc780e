package com.garvidor.didi.gsui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.GridView;

import com.didichuxing.driver.homepage.settings.OrderSettings;
import com.didichuxing.driver.homepage.model.ModeRegion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** Order regions: the driver picks regions from the listen mode's list; leaving stores the chosen ids. */
@RunWith(RobolectricTestRunner.class)
public class RegionSetActivityTest {

    private static ModeRegion region(String id, String name) {
        ModeRegion r = new ModeRegion();
        r.region_id = id;
        r.region_name = name;
        return r;
    }

    @Test
    public void pickedRegionsAreStoredOnBack() {
        List<ModeRegion> all = new ArrayList<>();
        all.add(region("11", "Central"));
        all.add(region("12", "Kowloon Tong"));
        all.add(region("13", "Sha Tin"));
        OrderSettings.getInstance().setAllRideRegionList(all);
        OrderSettings.getInstance().setMaxRegionNum(0);
        OrderSettings.getInstance().setRideRegionStr("");

        RegionSetActivity page = Robolectric.buildActivity(RegionSetActivity.class).setup().get();
        GridView grid = page.findViewById(com.garvidor.didi.gsui.R.id.region_grid_view);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 0);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertEquals("11,13", OrderSettings.getInstance().getRideRegionStr());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void withNothingStoredTheDriverMayPickUpToTheLimit() {
        List<ModeRegion> all = new ArrayList<>();
        all.add(region("11", "Central"));
        all.add(region("12", "Kowloon Tong"));
        OrderSettings.getInstance().setAllRideRegionList(all);
        OrderSettings.getInstance().setMaxRegionNum(1);
        OrderSettings.getInstance().setRideRegionStr("");

        RegionSetActivity page = Robolectric.buildActivity(RegionSetActivity.class).setup().get();
        GridView grid = page.findViewById(com.garvidor.didi.gsui.R.id.region_grid_view);
        grid.performItemClick(null, 1, 0);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertEquals("12", OrderSettings.getInstance().getRideRegionStr());
    }
}
