// Stand-in for the maker's push SDK's LogEventHandler.
package com.didi.sdk.push;

import com.didi.sdk.push.log.LogEventListener;

public class LogEventHandler implements LogEventListener {
}
