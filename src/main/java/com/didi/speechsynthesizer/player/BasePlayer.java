/*
 * Base for players: pause and stop route to hook methods, each asking to notify the listener, and
 * subclasses override those hooks. The fields hold config, listener, source and state flags for
 * subclasses.
 */
package com.didi.speechsynthesizer.player;

import com.didi.speechsynthesizer.config.PlayerConfig;
import com.didi.speechsynthesizer.data.AudioSource;

public abstract class BasePlayer implements PlayerControl {

    /**
     * Static, so it is shared by all players and returned by getPriority without any instance.
     */
    private static int defaultPriority = 3;

    protected PlayerConfig config;
    protected SynthesisListener listener;

    protected boolean ready;
    protected boolean started = false;
    protected boolean finished = false;
    protected boolean cancelled = false;
    protected boolean failed = false;
    protected boolean paused = false;
    protected volatile boolean running = false;

    protected AudioSource task;

    public static int getPriority() {
        return defaultPriority;
    }

    @Override
    public void pause() {
        pauseInternal(true);
    }

    @Override
    public void stop() {
        stopInternal(true, false);
    }

    @Deprecated
    protected void pauseInternal(boolean notifyListener) {
    }

    @Deprecated
    protected void stopInternal(boolean notifyListener, boolean isReInit) {
    }

}
