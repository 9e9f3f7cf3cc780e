// Stand-in for the Beatles IM SDK: loads the quick-reply words of a chat scene.
package com.didi.beatles.im.access.utils;

import java.util.ArrayList;

public interface ConfigLoadListener {
    ArrayList<String> onQuickMessageLoaded(String sceneKey);
}
