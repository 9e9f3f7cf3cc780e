package com.garvidor.didi.gsui.main;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.garvidor.didi.gsui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Intercity lines before any location fix (apart from IntercityRouteActivityTest, whose fix stays in the app). */
@RunWith(RobolectricTestRunner.class)
public class IntercityRouteNoLocationTest {

    @Test
    public void withoutALocationTheErrorPageShows() {
        // The page says so instead of waiting behind its loading dialog.
        IntercityRouteActivity page = Robolectric.buildActivity(IntercityRouteActivity.class).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.activity_intercity_route_error_layout).getVisibility());
    }
}
