/*
 * Returns the TTS mute flag from OrderSettings as its result for any task passed in.
 */
package com.didichuxing.driver.sdk.tts;

import com.didichuxing.driver.homepage.settings.OrderSettings;
import com.didichuxing.driver.sdk.tts.queue.Task;

public final class TaskGuard {

    static public boolean isDriverOnline(Task task) {
        return OrderSettings.getInstance().isTtsMute();
    }

}
