// Stand-in for the maker's push SDK's LogEventListener: receives the engine's log events.
package com.didi.sdk.push.log;

public interface LogEventListener {
}
