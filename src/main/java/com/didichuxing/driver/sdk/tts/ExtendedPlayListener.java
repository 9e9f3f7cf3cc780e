package com.didichuxing.driver.sdk.tts;

/**
 * Listener is used to granted start and end timing of a task
 */
public interface ExtendedPlayListener extends PlayListener {
    /**
     * Invoked on task starting
     * 
     * @param id task id
     */
    void onTaskStarted(int id);

    /**
     * Invoked on task finished
     * 
     * @param id task id
     */
    void onTaskFinished(int id);
}
