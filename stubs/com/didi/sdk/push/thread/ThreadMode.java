// Stand-in for the maker's push SDK's ThreadMode: the thread a message is delivered on.
package com.didi.sdk.push.thread;

public enum ThreadMode {
    MAIN, ASYNC, BACKGROUND
}
