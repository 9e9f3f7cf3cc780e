package com.garvidor.didi.gsui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.garvidor.backend.StandInBackend;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.SplashActivity;
import com.garvidor.didi.gsui.main.homepage.view.HomepageFragment;
import com.garvidor.didi.gsui.main.homepage.view.HomepageWebContainerFragment;
import com.garvidor.didi.gsui.main.homepage.view.OrderSettingFragment;
import com.garvidor.didi.gsui.mainmore.MoreFragment;
import com.garvidor.didi.login.LoginRequestManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A signed-in driver: the splash opens MainActivity, whose tabs come from the server menu; Home goes online. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;

    @Before
    public void signIn() throws Exception {
        StandInBackend.startForApp();
        app = RuntimeEnvironment.getApplication();
        LoginRequestManager.login("4001", "85261234567", "tok4001", 260);
        ImConfig.getInstance().setDriverTicket("tok4001");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    static void settle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    private MainActivity openFromSplash() throws Exception {
        return mainFromSplash().get();
    }

    private ActivityController<MainActivity> mainFromSplash() throws Exception {
        Intent splash = new Intent(app, SplashActivity.class)
                .putExtra("targetIntent", new Intent(app, MainActivity.class));
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        settle(40);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the splash opens its target", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        settle(20);
        return main;
    }

    @Test
    public void tabsComeFromTheServerMenu() throws Exception {
        MainActivity main = openFromSplash();
        List<Class<?>> kinds = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            kinds.add(f.getClass());
        }
        assertTrue(kinds.toString(), kinds.contains(HomepageFragment.class));
        assertTrue(kinds.toString(), kinds.contains(HomepageWebContainerFragment.class));
        assertTrue(kinds.toString(), kinds.contains(MoreFragment.class));
        // the menu's tools show on Home
        assertNotNull(text(main.findViewById(R.id.tool_area_view_layout), "Heat map"));
    }

    @Test
    public void afterAFreshSignInTheFirstMenuGivesTheTabs() throws Exception {
        // no menu kept yet: MainActivity starts with the Home tab and takes the tabs from the first answer
        ImConfig.getInstance().setIndexMenuInfo("");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(30);
        assertEquals(3, ((android.view.ViewGroup) main.findViewById(R.id.main_title_view)).getChildCount());
    }

    @Test
    public void goOnlineFromTheControlPanel() throws Exception {
        MainActivity main = openFromSplash();
        main.findViewById(R.id.btn_start_off).performClick();
        settle(20);
        boolean sent = false;
        for (StandInBackend.Request r : StandInBackend.received()) {
            sent |= r.path.endsWith("/dSetOnlineStatus");
        }
        assertTrue("the online status goes to the server", sent);
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_end_off).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_start_off).getVisibility());
    }

    /** A phone without Wi-Fi (no Wi-Fi network entry) goes online too. */
    @Test
    public void goOnlineOnAPhoneWithoutWifi() throws Exception {
        MainActivity main = openFromSplash();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        main.findViewById(R.id.btn_start_off).performClick();
        settle(20);
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_end_off).getVisibility());
    }

    /** Leaving the main screen (Me, a cashier) and coming back shows no loading dialog over it. */
    @Test
    public void comingBackToTheMainScreenShowsNoLoadingDialog() throws Exception {
        ActivityController<MainActivity> main = mainFromSplash();
        main.pause().stop();
        settle(5);
        main.restart().resume();
        settle(10);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(String.valueOf(dialog), dialog != null && dialog.isShowing());
    }

    @Test
    public void modeButtonOpensOrderSettingsAndSavesTheMode() throws Exception {
        MainActivity main = openFromSplash();
        main.findViewById(R.id.btn_mode_setting).performClick();
        settle(10);
        Fragment settings = main.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(String.valueOf(settings), settings instanceof OrderSettingFragment);

        settings.getView().findViewById(R.id.order_setting_save_setting).performClick();
        settle(20);
        boolean saved = false;
        for (StandInBackend.Request r : StandInBackend.received()) {
            saved |= r.path.endsWith("/dSetListenMode");
        }
        assertTrue("the listen mode goes to the server", saved);
    }

    private static View text(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = text(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void webTabShowsTheMenusPage() throws Exception {
        MainActivity main = openFromSplash();
        View tab = text(main.findViewById(R.id.main_title_view), "Web");
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        settle(10);
        HomepageWebContainerFragment web = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomepageWebContainerFragment) web = (HomepageWebContainerFragment) f;
        }
        assertNotNull(web);
        List<Fragment> pages = web.getChildFragmentManager().getFragments();
        assertEquals(1, pages.size());
        assertEquals(System.getProperty(StandInBackend.SETTING) + "/h5/driver-news",
                pages.get(0).getArguments().getString("webview_url"));
    }
}
