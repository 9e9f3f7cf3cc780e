/*
 * A text view whose background shows an animated speaker while playing and a still one while
 * stopped. The constructor reads both drawables from attributes, falling back to a default
 * animation and its first frame. A click switches between the two states and notifies the
 * listener, while play and stop change the state from code without notifying it.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.garvidor.didi.gsui.R;

/**
 * 带动画的喇叭
 */
public class Speaker extends DidiTextView {
    private AnimationDrawable playingDrawable = null;
    private Drawable stoppedDrawable = null;

    private boolean playing = false;
    private SpeakerStateListener listener;
    public Speaker(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOnClickListener(clickListener);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Speaker);
        if (a.hasValue(R.styleable.Speaker_playingSpeaker)) {
            // The drawable must be an AnimationDrawable, or this cast throws.
            playingDrawable = (AnimationDrawable) a.getDrawable(R.styleable.Speaker_playingSpeaker);
        } else {
            playingDrawable = (AnimationDrawable) getResources().getDrawable(
                    R.drawable.main_announce_list_broadcast_speaker);
        }

        if (a.hasValue(R.styleable.Speaker_stoppedSpeaker)) {
            stoppedDrawable = a.getDrawable(R.styleable.Speaker_stoppedSpeaker);
        } else {
            // When no still drawable is given, the animation's first frame is shown while stopped.
            stoppedDrawable = playingDrawable.getFrame(0);
        }
        a.recycle();

        setBackgroundDrawable(stoppedDrawable);
        playing = false;
    }
    
    /**
     * Its callbacks fire only on clicks, never from play or stop.
     */
    public void setSpeaker(SpeakerStateListener l) {
        listener = l;
    }

    public void play() {
        // Does nothing when there is no playing drawable, and the state stays unchanged.
        if(playingDrawable != null) {
            playing = true;
            setBackgroundDrawable(playingDrawable);
            playingDrawable.start();
        }
    }

    @SuppressWarnings("deprecation")
    public void stop() {
        playing = false;
        playingDrawable.stop();
        setBackgroundDrawable(stoppedDrawable);
    }

    public boolean isPlaying() {
        return playing;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
            // Each click reads the playing flag, so play and stop calls made from code decide what
            // the next click does.
            if(!playing) {
                playing = true;
                setBackgroundDrawable(playingDrawable);
                playingDrawable.start();
                if(listener != null) {
                    listener.onPlay();
                }
            } else {
                playing = false;
                playingDrawable.stop();
                setBackgroundDrawable(stoppedDrawable);
                if(listener != null) {
                    listener.onStop();
                }
            }
        }
    };
    
    public interface SpeakerStateListener {

        void onPlay();

        void onStop();
    }

}
