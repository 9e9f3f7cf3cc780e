// Stand-in for the maker's push SDK's LogEventStateHandler.
package com.didi.sdk.push.ui;

import com.didi.sdk.push.log.LogEventListener;

public class LogEventStateHandler implements LogEventListener {
}
