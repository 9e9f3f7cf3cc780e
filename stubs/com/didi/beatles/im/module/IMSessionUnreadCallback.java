// Stand-in for the Beatles IM SDK: answer of an unread-count query.
package com.didi.beatles.im.module;

public interface IMSessionUnreadCallback {
    void unReadCount(int count);
}
