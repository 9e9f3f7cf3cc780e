/*
 * Passes only playback state changes to the wrapped listener, skipping a null one; segment-done
 * and task-end calls are dropped.
 */
package com.didichuxing.driver.sdk.tts;

public class ForwardingPlayListener implements PlayListener {

    private PlayListener delegate;

    public ForwardingPlayListener(PlayListener listener){
        delegate = listener;
    }

    @Override
    public void onSegmentDone(int id) {

    }

    @Override
    public void onPlaybackStateChanged(boolean playing) {
        if (delegate != null){
            delegate.onPlaybackStateChanged(playing);
        }
    }

    @Override
    public void onTaskEnd(int id) {

    }
}
