package com.garvidor.didi.gsui.orderflow.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.didichuxing.driver.orderflow.common.net.model.PriorityTagInfo;
import com.garvidor.didi.gsui.orderflow.common.component.statusbar.view.MsgBoxView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MsgBoxUtilsTest {

    @Test
    public void tagAndTextTakeTurns() {
        final List<String> shown = new ArrayList<>();
        MsgBoxView view = new MsgBoxView() {
            public Context getCurrentContext() { return RuntimeEnvironment.getApplication(); }
            public void setMsgBoxIconVisibility(int visibility) { }
            public void setMsgBoxLayoutVisibility(int visibility) { }
            public void setMsgBoxLayoutBackground(boolean isTap) { }
            public void setMsgBoxText(CharSequence text) { shown.add(text.toString()); }
            public void setMsgBoxIconUrl(String url) { }
            public View getView() { return null; }
        };
        PriorityTagInfo tag = new PriorityTagInfo();
        tag.content = "VIP";
        List<PriorityTagInfo> tags = Collections.singletonList(tag);
        assertTrue(MsgBoxUtils.hasPriorityTag(tags));
        assertFalse(MsgBoxUtils.hasPriorityTag(new ArrayList<PriorityTagInfo>()));

        Map<String, CharSequence> param = new HashMap<>();
        param.put("msg_text", "go");
        param.put("priority_tag_text", MsgBoxUtils.buildSpannable(tags, RuntimeEnvironment.getApplication().getResources()));
        MsgBoxUtils.MsgHandler handler = new MsgBoxUtils.MsgHandler(view);
        int delay = MsgBoxUtils.getDelay();
        handler.sendMessageDelayed(MsgBoxUtils.buildMessage(16, param, delay), delay);

        ShadowLooper.idleMainLooper(delay, java.util.concurrent.TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper(delay, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("VIP", shown.get(0));
        assertEquals("go", shown.get(1));
        handler.removeMessages(16);
        handler.removeMessages(17);
    }
}
