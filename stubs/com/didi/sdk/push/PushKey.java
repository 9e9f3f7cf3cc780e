// Stand-in for the maker's push SDK's PushKey (com.didi.sdk.push): the key a receive listener is registered under.
package com.didi.sdk.push;

import com.didi.sdk.protobuf.MsgType;

public interface PushKey {

    long generateKey();

    final class Creator {

        private Creator() {
        }

        /** Key of every message of one msgType, delivered as raw bytes. */
        public static PushKey createPushMsgKey(int msgType) {
            return new SimpleKey(msgType & 0xffffffffL);
        }

        /** Key of app push messages (msgType kMsgTypeAppPushMessageReq) of one PushMsg type. */
        public static PushKey createAppPushMsgKey(int pushMsgType) {
            return new SimpleKey(((long) MsgType.kMsgTypeAppPushMessageReq.getValue() << 32) | (pushMsgType & 0xffffffffL));
        }
    }

    final class SimpleKey implements PushKey {
        private final long key;

        SimpleKey(long key) {
            this.key = key;
        }

        @Override
        public long generateKey() {
            return key;
        }
    }
}
