package com.didi.sdk.numsecurity.utils;

import android.app.Application;
import android.content.Intent;

import com.didi.sdk.numsecurity.api.Model.BindData;
import com.didi.sdk.numsecurity.api.Model.NsCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NsSchemeDispatcherTest {

    @Test
    public void boundOrderDialsTheVirtualNumberOthersTheCallee() {
        Application app = RuntimeEnvironment.getApplication();
        NsCall call = new NsCall();
        call.oriderId = "order-1";
        call.calledMobileNum = "13800000001";

        NsSchemeDispatcher.directCall(app, call);
        assertEquals("tel:13800000001", shadowOf(app).getNextStartedActivity().getData().toString());

        BindDataHelper.getInstance().putPreCallMap("order-1", new BindData(0, "85290000000", "enc", 3, null));
        NsSchemeDispatcher.directCall(app, call);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:85290000000", dial.getData().toString());
        BindDataHelper.getInstance().removePreCallMap("order-1");
    }
}
