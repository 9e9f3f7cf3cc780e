package com.didi.sdk.rating.view;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.didi.sdk.rating.R;
import com.didi.sdk.rating.RatingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RatingActivityTest {

    @Test
    public void submitWithNoStarIsRefused() {
        RatingData data = new RatingData();
        data.orderId = "order-1";
        data.token = "token";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RatingActivity.class);
        intent.putExtra(RatingData.EVALUATE_DATA, data);
        intent.putExtra(RatingData.EVALUATE_SCORE, 0);

        RatingActivity activity = Robolectric.buildActivity(RatingActivity.class, intent).setup().get();

        TextView submit = activity.findViewById(R.id.submit);
        assertFalse(submit.isEnabled());
        assertEquals(activity.getString(R.string.one_rating_submit), submit.getText().toString());
    }
}
