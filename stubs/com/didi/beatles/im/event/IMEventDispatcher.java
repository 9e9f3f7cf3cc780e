// Stand-in for the Beatles IM SDK: names of the broadcasts the engine sends.
package com.didi.beatles.im.event;

public final class IMEventDispatcher {

    public static final String IM_MESSAGE_EXTRA = "im_message_extra";
    public static final String RECEIVE_MESSAGE_TO_TTS_ACTION = "com.didi.beatles.im.RECEIVE_MESSAGE_TO_TTS";

    private IMEventDispatcher() {
    }
}
