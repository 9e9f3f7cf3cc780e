/*
 * Receives wakeup results: the detected keyword or an error code.
 */
package com.didi.speechwakeup;

public interface SpeechWakeupListener {

    public void wakeUpfailed(int error);

    public void wakeUpSuccess(String word);

}
