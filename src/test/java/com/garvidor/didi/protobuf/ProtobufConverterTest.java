package com.garvidor.didi.protobuf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didichuxing.driver.sdk.push.protobuf.DriverMsgBroadcastReq;
import com.didichuxing.driver.sdk.push.protobuf.PushMessageType;
import com.garvidor.didi.model.BroadcastAnnounce;
import com.garvidor.didi.model.TextAnnounce;
import com.garvidor.didi.tnet.NBaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
public class ProtobufConverterTest {

    private static BinaryMsg broadcast(DriverMsgBroadcastReq req) {
        return new BinaryMsg(PushMessageType.kPushMessageTypeDriverMsgBroadcastReq.getValue(),
                ByteString.of(req.toByteArray()));
    }

    @Test
    public void voicePushBecomesBroadcastAndPlainPushBecomesText() {
        NBaseResponse voice = ProtobufConverter.convert(broadcast(new DriverMsgBroadcastReq.Builder()
                .msg_id("m1").title("t").voiceUrl("http://127.0.0.1/v.mp3").build()));
        assertTrue(voice instanceof BroadcastAnnounce);
        assertEquals("http://127.0.0.1/v.mp3", ((BroadcastAnnounce) voice).getVoiceUrl());

        NBaseResponse text = ProtobufConverter.convert(broadcast(new DriverMsgBroadcastReq.Builder()
                .msg_id("m2").title("t").text("hello").build()));
        assertTrue(text instanceof TextAnnounce);
        assertEquals("hello", ((TextAnnounce) text).getContent());
    }
}
