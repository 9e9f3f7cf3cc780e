package com.didi.sdk.rating.view;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.RatingBar;
import android.widget.TextView;

import com.didi.sdk.rating.Entrance.entity.MultiRatingData;
import com.didi.sdk.rating.R;
import com.didi.sdk.rating.RatingData;
import com.didi.sdk.rating.widget.RatingProgressView;
import com.garvidor.backend.StandInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RatingActivityTest {

    @Test
    public void submitWithNoStarIsRefused() throws Exception {
        StandInBackend.startForApp();
        RatingData data = new RatingData();
        data.orderId = "order-1";
        data.token = "token";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RatingActivity.class);
        intent.putExtra(RatingData.EVALUATE_DATA, data);
        intent.putExtra(RatingData.EVALUATE_SCORE, 0);

        RatingActivity activity = Robolectric.buildActivity(RatingActivity.class, intent).setup().get();

        // the rating config (tags per score) comes from the backend; its hint marks it loaded
        android.widget.EditText input = activity.findViewById(R.id.input);
        for (int i = 0; i < 300 && TextUtils.isEmpty(input.getHint()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("Say something about the passenger", String.valueOf(input.getHint()));

        TextView submit = activity.findViewById(R.id.submit);
        assertFalse(submit.isEnabled());
        assertEquals(activity.getString(R.string.one_rating_submit), submit.getText().toString());
        int before = StandInBackend.received().size();
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (StandInBackend.Request r : StandInBackend.received().subList(before, StandInBackend.received().size())) {
            assertFalse(r.path, r.path.endsWith("comment/submit") || r.path.endsWith("dComment"));
        }
        assertTrue(activity.findViewById(R.id.description).isShown());

        // a finger at the star bar's left edge: the bar shows the whole stars the page rates with (one, and its tags)
        RatingBar bar = activity.findViewById(R.id.select_score);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 0, bar.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, bar.getRating(), 0f);
        assertTrue(activity.findViewById(R.id.all_tags).isShown());
    }

    @Test
    public void aRecreatedPageAnswersForTheOrderItWasOpenedFor() throws Exception {
        StandInBackend.startForApp();
        RatingData data = new RatingData();
        data.orderId = "order-2";
        data.token = "token";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RatingActivity.class);
        intent.putExtra(RatingData.EVALUATE_DATA, data);
        intent.putExtra(RatingData.EVALUATE_SCORE, 5);
        intent.putExtra(MultiRatingData.ORDER_NUM, 3);

        ActivityController<RatingActivity> controller = Robolectric.buildActivity(RatingActivity.class, intent).setup();
        android.widget.EditText input = controller.get().findViewById(R.id.input);
        for (int i = 0; i < 300 && TextUtils.isEmpty(input.getHint()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // the phone turns before the driver submits five stars
        controller.recreate();
        RatingActivity activity = controller.get();
        activity.findViewById(R.id.submit).performClick();
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(activity.isFinishing());
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra(MultiRatingData.ORDER_NUM, -1));
    }

    @Test
    public void anExtraDrawOfTheLoadingDotsKeepsOneFrameEvery300Ms() {
        // the rating details page's layout, whose dots show while the rating loads
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        activity.setContentView(R.layout.one_rating_fragment_layout);
        shadowOf(Looper.getMainLooper()).idle();
        RatingProgressView dots = activity.findViewById(R.id.evaluate_progress);
        Canvas canvas = new Canvas(Bitmap.createBitmap(dots.getWidth(), dots.getHeight(), Bitmap.Config.ARGB_8888));

        // the first frame, and 150 ms later a redraw the dots did not ask for (a layout pass)
        dots.draw(canvas);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        dots.draw(canvas);
        // then 3 s of frames (one each 16 ms) that draw the dots when they asked to be redrawn
        int draws = 0;
        for (int t = 0; t < 3000; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (dots.isDirty()) {
                dots.draw(canvas);
                draws++;
            }
        }
        // one frame each 300 ms, as with no extra draw
        assertTrue("frames in 3 s: " + draws, draws <= 10);
    }
}
