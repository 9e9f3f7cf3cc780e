package com.garvidor.didi.gsui.orderflow.tripend.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didichuxing.driver.orderflow.tripend.pojo.OrderDetail;
import com.didichuxing.driver.orderflow.tripend.pojo.ServiceControlDetail;
import com.didichuxing.driver.orderflow.tripend.pojo.TripEndDetail;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.orderflow.tripend.presenter.PassengerInfoPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cancelled trip's page: a driver held liable gets the appeal entry. */
@RunWith(RobolectricTestRunner.class)
public class TripEndCancelViewTest {

    @Test
    public void aLiableDriverSeesTheAppealWithoutInfoLines() {
        TripEndActivity page = Robolectric.buildActivity(TripEndActivity.class).get();
        FrameLayout content = new FrameLayout(page);
        TripEndCancelView view = new TripEndCancelView(page);
        new PassengerInfoPresenter(view, null);
        view.attach(page.getLayoutInflater(), content);
        TripEndDetail detail = new TripEndDetail();
        detail.orderDetail = new OrderDetail();
        detail.controlDetail = new ServiceControlDetail();
        detail.controlDetail.hasDuty = 1;
        detail.controlDetail.controlBtnTitle = "Appeal";
        detail.controlDetail.controlBtnLink = "https://appeal.example/";

        view.showCancelInfo(detail);

        // the entry sits in the info list, which must show
        assertEquals("Appeal", ((TextView) content.findViewById(R.id.control_text)).getText().toString());
        assertEquals(View.VISIBLE, content.findViewById(R.id.info_list).getVisibility());
    }
}
