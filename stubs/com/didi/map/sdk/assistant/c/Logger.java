// Stand-in for the maker's map voice-assistant SDK's logger service (com.didi.map.sdk.assistant.c.Logger):
// the assistant writes its log lines through the registered implementation.
package com.didi.map.sdk.assistant.c;

public interface Logger {
    void log(String tag, String message);
}
