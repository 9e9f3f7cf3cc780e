package com.didi.sdk.onealarm;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.app.OnealarmManager;
import com.garvidor.didi.gsui.audiorecorder.AudioRecordHelper;
import com.garvidor.didi.gsui.orderflow.orderrunning.traveldetail.TravelDetailFragment;
import com.garvidor.didi.gsui.orderflow.orderrunning.traveldetail.TravelDetailPresenter;
import com.garvidor.backend.StandInBackend;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.launcher.MediaRecorderStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)

public class OneAlarmTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        StandInBackend.startForApp();
        app = RuntimeEnvironment.getApplication();
        ImConfig.getInstance().setDriverTicket("ticket-sos");
        // the trip screen's SOS button: init the alarm centre and open the entrance
        OnealarmManager.getInstance().start(app);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static boolean received(String suffix) {
        for (StandInBackend.Request r : StandInBackend.received()) {
            if (r.path.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void entranceChoosing110SendsTheAlarmAndDials110() throws Exception {
        Intent entrance = shadowOf(app).getNextStartedActivity();
        assertEquals("com.didi.sdk.onealarm", entrance.getAction());
        AlarmEntranceActivity activity = Robolectric.buildActivity(AlarmEntranceActivity.class, entrance).setup().get();

        activity.findViewById(R.id.item_container).findViewWithTag("ACTION_110").performClick();

        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:110", dial.getData().toString());
        waitFor(() -> received("/safe/emergencyCall"));
    }

    /** The clickable view a finger on the text reaches (the text itself or a row holding it). */
    private static View tapTarget(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
                if (at.isClickable()) return at;
            }
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = tapTarget(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void safeHelpAsksForTheRecordingPermissionsThenOpensTheAlarmPage() {
        AlarmEntranceActivity activity = Robolectric.buildActivity(AlarmEntranceActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.item_container).findViewWithTag("ACTION_SAFLE_HELP").performClick();

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        assertEquals("com.didi.sdk.onealarm.record", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void tripDetailsListEmergencyHelpAndRecordingAndHelpOpensTheEntrance() throws Exception {
        shadowOf(app).getNextStartedActivity();
        ApolloClient.setToggle("Emergency_Help_Driver_Zhuankuai", true, null);
        ApolloClient.setToggle("change_audio_record_entrance", true, null);
        final AudioRecordHelper[] recorder = new AudioRecordHelper[1];
        AudioRecordHelper.getInstance().startInit(helper -> recorder[0] = helper);
        waitFor(() -> recorder[0] != null);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TravelDetailFragment details = TravelDetailFragment.newInstance();
        new TravelDetailPresenter(details);
        Bundle args = new Bundle();
        args.putString("params_oid", "order-sos");
        details.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, details).commitNow();
        waitFor(() -> tapTarget(host.getWindow().getDecorView(), "Emergency help") != null);
        // the details are in: the loading dialog is gone, the recording entry and its guide tip are shown
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(tapTarget(host.getWindow().getDecorView(), "Trip recording") != null);

        tapTarget(host.getWindow().getDecorView(), "Emergency help").performClick();
        assertEquals("com.didi.sdk.onealarm", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void alarmPageCountsDownSendsTheAlarmAndCancelEndsIt() throws Exception {
        AlarmActivity activity = Robolectric.buildActivity(AlarmActivity.class,
                new Intent("com.didi.sdk.onealarm.record").setPackage(app.getPackageName())).setup().get();
        TextView title = activity.findViewById(R.id.onealarm_title);
        // the 3-second countdown, then the alarm goes out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitFor(() -> AlarmCenter.getInstance().getAlarmState() == 1);
        assertEquals(activity.getString(R.string.onealarm_title1), title.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.onealarm_content).getVisibility());
        assertTrue(received("/passenger/alarm"));
        assertTrue(OnealarmManager.getInstance().isEnabled());

        // "I am safe": the alarm is cancelled, the recording ends a minute later
        activity.findViewById(R.id.btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("AlarmActivity");
        assertTrue(clickText(dialog.getDialog().getWindow().getDecorView(), activity.getString(R.string.onealarm_cancel_alarm)));
        waitFor(() -> AlarmCenter.getInstance().getAlarmState() == 2);
        assertTrue(received("/passenger/cancelalarm"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(0, AlarmCenter.getInstance().getAlarmState());
        assertFalse(OnealarmManager.getInstance().isEnabled());
    }

    /** The value of a multipart form field NAME in BODY (line ends as \n). */
    private static String part(String body, String name) {
        int at = body.indexOf("\n\n", body.indexOf("name=\"" + name + "\"")) + 2;
        return body.substring(at, body.indexOf('\n', at));
    }

    @Test
    @Config(shadows = MediaRecorderStandIn.class)
    public void theAlarmRecordingGoesUpWithTheDriversLongitudeAsLngAndLatitudeAsLat() throws Exception {
        DIDILocationManager.getInstance(app).deliverLocation(
                new DIDILocation(22.2855, 114.1577, 0, 5f, 0f, 0f, System.currentTimeMillis(), "gps", 0));
        waitFor(() -> LocationManager.getInstance().getLatitude() == 22.2855);
        AlarmActivity activity = Robolectric.buildActivity(AlarmActivity.class,
                new Intent("com.didi.sdk.onealarm.record").setPackage(app.getPackageName())).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitFor(() -> AlarmCenter.getInstance().getAlarmState() == 1);
        // "I am safe", then the recording ends a minute later and goes up
        activity.findViewById(R.id.btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("AlarmActivity");
        clickText(dialog.getDialog().getWindow().getDecorView(), activity.getString(R.string.onealarm_cancel_alarm));
        waitFor(() -> AlarmCenter.getInstance().getAlarmState() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor(() -> received("/passenger/alarmupload"));
        String body = null;
        for (StandInBackend.Request r : StandInBackend.received()) {
            if (r.path.endsWith("/passenger/alarmupload")) body = r.body.replace("\r", "");
        }
        assertEquals("114.1577", part(body, "lng"));
        assertEquals("22.2855", part(body, "lat"));
    }

    @Test
    public void drillCountsDownWithoutSendingAnAlarm() throws Exception {
        int before = StandInBackend.received().size();
        AlarmSimulationActivity activity = Robolectric.buildActivity(AlarmSimulationActivity.class).setup().get();
        activity.findViewById(R.id.onealarm_start_stop_btn).performClick();
        TextView title = activity.findViewById(R.id.onealarm_title);
        assertEquals(activity.getString(R.string.onealarm_title2), title.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(activity.getString(R.string.onealarm_alread_safe),
                ((TextView) activity.findViewById(R.id.onealarm_start_stop_btn)).getText().toString());
        assertEquals(before, StandInBackend.received().size());
    }

    @Test
    public void restoreContinuesTheRunningAlarm() {
        Intent restore = new Intent(app, RestoreAlarmActivity.class).putExtra("EXTRA_HINT", "help is coming");
        RestoreAlarmActivity activity = Robolectric.buildActivity(RestoreAlarmActivity.class, restore).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("RestoreAlarmActivity");
        clickText(dialog.getDialog().getWindow().getDecorView(), activity.getString(R.string.onealarm_is_end_cancel));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("EXTRA_CONTINUE", false));
        assertEquals("help is coming", next.getStringExtra("EXTRA_HINT"));
    }
}
