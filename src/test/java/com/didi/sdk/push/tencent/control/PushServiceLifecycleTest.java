package com.didi.sdk.push.tencent.control;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.component.push.PushComponent;
import com.didi.sdk.push.dpush.DiDiPushComponent;
import com.didi.sdk.tpush.core.TpushManager;
import com.didichuxing.foundation.registry.ComponentLoader;
import com.garvidor.didi.push2.PushConnector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushServiceLifecycleTest {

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

    private static PendingIntent assistantAlarm(Application app) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.operation != null
                    && "action.service.assistant".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm.operation;
            }
        }
        return null;
    }

    /** The next start of the push service with this command, passing over the others. */
    private static Intent nextPushServiceStart(Application app, String action) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (PushConnManager.PushService.class.getName().equals(intent.getComponent().getClassName())
                    && action.equals(((PushConnParam) intent.getSerializableExtra("conn_param")).getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void startConnectsAlarmRestartsAndStopDisconnects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedService() != null) {
            // services the app started on its own
        }
        PushConnector.getInstance(app).startPush("81234567", "ticket-1");
        Intent start = nextPushServiceStart(app, "start_push");
        assertNotNull(start);
        ServiceController<PushConnManager.PushService> service =
                Robolectric.buildService(PushConnManager.PushService.class, start).create();
        service.get().onStartCommand(start, 0, 1);
        waitFor(() -> TpushManager.getInstance().isRunning());
        assertEquals("81234567", TpushManager.getInstance().getConfig().phone);
        // once connected the app tells the service to show itself online
        Intent[] online = new Intent[1];
        waitFor(() -> (online[0] = nextPushServiceStart(app, "show_online")) != null);
        service.get().onStartCommand(online[0], 0, 2);

        // the assistant alarm fires: the receiver starts the service again with the last start command
        PendingIntent alarm = assistantAlarm(app);
        assertNotNull(alarm);
        alarm.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent restart = nextPushServiceStart(app, "start_push");
        assertNotNull(restart);
        assertEquals("81234567", ((PushConnParam) restart.getSerializableExtra("conn_param")).getPhone());

        PushConnector.getInstance(app).stopPush();
        Intent stop = nextPushServiceStart(app, "stop_push");
        service.get().onStartCommand(stop, 0, 3);
        service.destroy();
        assertFalse(TpushManager.getInstance().isRunning());
        assertNull(assistantAlarm(app));

        // the maker's push component the app loads from its registry
        PushComponent component = ComponentLoader.load(PushComponent.class).get();
        assertTrue(component instanceof DiDiPushComponent);
        assertFalse(component.isConnected());
    }
}
