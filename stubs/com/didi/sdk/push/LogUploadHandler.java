// Stand-in for the maker's push SDK's LogUploadHandler.
package com.didi.sdk.push;

import com.didi.sdk.push.log.LogEventListener;
import com.didi.sdk.push.proxy.LogupBindListener;

public class LogUploadHandler implements LogEventListener, LogupBindListener {
}
