/*
 * Playback control contract implemented by both player classes here.
 */
package com.didi.speechsynthesizer.player;

public interface PlayerControl {

    void play();

    void stop();

    void pause();

}
