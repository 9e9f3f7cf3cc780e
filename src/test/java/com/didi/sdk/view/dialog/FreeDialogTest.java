package com.didi.sdk.view.dialog;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The dialog that shows a caller's own view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FreeDialogTest {

    @Test
    public void aShowingDialogClosesWhenTheScreenIsRecreated() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        FreeDialog dialog = new FreeDialog.Builder(activity).setContentView(new TextView(activity)).build();
        dialog.show(activity.getSupportFragmentManager(), "free");
        activity.getSupportFragmentManager().executePendingTransactions();

        // A rotation rebuilds the dialog without the caller's view.
        FragmentActivity recreated = controller.recreate().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertNull(recreated.getSupportFragmentManager().findFragmentByTag("free"));
    }
}
