// Stand-in for the maker's push SDK's ThreadModePushRcvListener: a receive listener that names its delivery thread.
package com.didi.sdk.push;

import com.didi.sdk.push.thread.ThreadMode;

public interface ThreadModePushRcvListener<T extends PushResponse> extends PushReceiveListener<T> {

    ThreadMode getThreadMode();
}
