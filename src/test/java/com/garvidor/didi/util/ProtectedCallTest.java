package com.garvidor.didi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvidor.backend.StandInBackend;
import com.garvidor.didi.login.LoginRequestManager;
import com.garvidor.didi.model.NumProtectParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.Supplier;

/** Calling the passenger of an order with a number-protection binding: the virtual number is bound, shown once, then confirmed and dialled. */
@RunWith(RobolectricTestRunner.class)
public class ProtectedCallTest {

    private static <T> T waitFor(Supplier<T> value) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T v = value.get();
            if (v != null) return v;
            Thread.sleep(30);
        }
        return null;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theBoundVirtualNumberIsShownThenDialled() throws Exception {
        StandInBackend.startForApp();
        LoginRequestManager.login("4001", "85261234567", "tok4001", 260);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        NumProtectParams params = new NumProtectParams();
        params.mOrderId = "order-77";
        params.mPhone = "85298765432";
        params.mIsVirtual = true;
        params.mDrvBindData = "{\"status\":0,\"encodeData\":\"bind-order-77\",\"surplusCnt\":3}";

        PhoneProtectHelper.prepareBindDriver(page, params);
        waitFor(() -> null);
        PhoneProtectHelper.prepareProtectedCall(page, params);
        Dialog shown = waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        assertNotNull("the virtual number is shown first", shown);
        shown.dismiss();

        PhoneProtectHelper.prepareProtectedCall(page, params);
        Dialog confirm = waitFor(() -> ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        assertNotNull("the call is confirmed first", confirm);
        find(confirm.getWindow().getDecorView(), page.getString(com.didi.sdk.numsecurity.R.string.number_security_dialog_call_text)).performClick();
        Intent dial = waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null ? next : shadowOf(page).getNextStartedActivity();
        });
        assertNotNull("the call is dialled", dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getDataString(), dial.getDataString().startsWith("tel:170"));
    }
}
