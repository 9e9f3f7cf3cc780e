package com.garvidor.didi.gsui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.didichuxing.driver.sdk.util.ViewFinder;
import com.didichuxing.driver.sdk.widget.titlebar.TitleBar;
import com.garvidor.backend.LoginEndpoints;
import com.garvidor.backend.StandInBackend;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.WebViewActivity;
import com.garvidor.didi.gsui.more.settings.SettingsActivity;
import com.garvidor.didi.login.LoginRequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The personal centre shows the signed-in driver's name and tools as the server sends them; each opens its page. */
@RunWith(RobolectricTestRunner.class)
public class DriverActivityTest {

    private static DriverActivity open() throws Exception {
        StandInBackend.startForApp();
        LoginEndpoints.addSession("tok4001", "85261234567", "4001");
        LoginRequestManager.login("4001", "85261234567", "tok4001", 260);
        ImConfig.getInstance().setDriverTicket("tok4001");
        DriverActivity page = Robolectric.buildActivity(DriverActivity.class).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        return page;
    }

    @Test
    public void showsTheDriversNameAndTools() throws Exception {
        DriverActivity page = open();
        // the driver the ticket's session is: the phone's last four digits
        assertEquals("4567", ((TextView) page.findViewById(R.id.app_driver_title)).getText().toString());
        // the page's own title row is its only one: no base title bar above it
        assertNull(new ViewFinder(page.getWindow().getDecorView()).find(TitleBar.class));
        ViewGroup tools = page.findViewById(R.id.app_driver_info_items);
        assertEquals(2, tools.getChildCount());
        assertEquals("Income", ((TextView) tools.getChildAt(0)).getText().toString());
    }

    @Test
    public void aToolOpensItsPageAndTheSettingsItemOpensSettings() throws Exception {
        DriverActivity page = open();
        ((ViewGroup) page.findViewById(R.id.app_driver_info_items)).getChildAt(0).performClick();
        Intent tool = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), tool.getComponent().getClassName());
        assertTrue(tool.getStringExtra("webview_url"), tool.getStringExtra("webview_url").contains("/income"));

        ((ListView) page.findViewById(R.id.app_driver_menu_list)).performItemClick(null, 0, 0);
        Intent link = shadowOf(page).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(),
                page.getPackageManager().resolveActivity(link, 0).activityInfo.name);
    }

    @Test
    public void anAnswerWithAnErrorEndsTheLoading() throws Exception {
        StandInBackend.startForApp();
        // a ticket the server holds no session for: it answers errno 101
        LoginRequestManager.login("4002", "85261234568", "tok4002", 260);
        ImConfig.getInstance().setDriverTicket("tok4002");
        DriverActivity page = Robolectric.buildActivity(DriverActivity.class).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertEquals(View.GONE, page.findViewById(R.id.app_driver_loading).getVisibility());
    }
}
