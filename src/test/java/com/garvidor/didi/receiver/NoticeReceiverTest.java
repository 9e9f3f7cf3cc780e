package com.garvidor.didi.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoticeReceiverTest {

    @Test
    public void halfHourReminderBecomesTheLastOrderNotice() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> orders = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                orders.add(intent.getStringExtra("msg_extra_order"));
            }
        }, new IntentFilter("msg_action_announce"));

        Intent reminder = new Intent(NoticeReceiver.ACTION_ORDER_REMINDER);
        reminder.putExtra("order_id", "oid-1");
        reminder.putExtra("minutes", 30);
        new NoticeReceiver().onReceive(context, reminder);
        ShadowLooper.idleMainLooper();

        assertEquals(1, orders.size());
        JSONObject json = new JSONObject(orders.get(0));
        assertEquals("oid-1", json.getString("oid"));
        assertTrue(json.getBoolean("last_notice"));
    }
}
