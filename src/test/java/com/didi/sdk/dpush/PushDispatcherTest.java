package com.didi.sdk.dpush;

import android.app.Application;

import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.push.PushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushDispatcherTest {

    private static class Recorder extends PushListener {
        final List<byte[]> got = new ArrayList<>();

        Recorder(int msgType) {
            super(msgType);
        }

        @Override
        public void onData(byte[] data) {
            got.add(data);
        }
    }

    @Test
    public void messagesReachOnlyTheListenersOfTheirMsgType() {
        int cdnt = MsgType.kMsgTypeCdntSvrDownReq.getValue();
        Recorder cdntListener = new Recorder(cdnt);
        Recorder otherListener = new Recorder(cdnt + 100);
        PushDispatcher.getInstance().register(cdntListener);
        PushDispatcher.getInstance().register(otherListener);

        byte[] message = {1, 2, 3};
        PushClient.getClient().deliver(cdnt, message);

        assertEquals(1, cdntListener.got.size());
        assertArrayEquals(message, cdntListener.got.get(0));
        assertTrue(otherListener.got.isEmpty());

        PushDispatcher.getInstance().unregister(cdntListener);
        PushClient.getClient().deliver(cdnt, message);
        assertEquals(1, cdntListener.got.size());
        PushDispatcher.getInstance().unregister(otherListener);
    }
}
