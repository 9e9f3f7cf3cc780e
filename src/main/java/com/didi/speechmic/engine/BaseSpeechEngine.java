package com.didi.speechmic.engine;

import android.content.Context;

import com.didi.speechmic.SpeechEngine;
import com.didi.speechmic.SpeechEventListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * send() hands a command to onCommand; postEvent() tells every registered listener.
 */
public abstract class BaseSpeechEngine implements SpeechEngine {

    protected final Context context;
    private final CopyOnWriteArrayList<SpeechEventListener> listeners = new CopyOnWriteArrayList<>();

    public BaseSpeechEngine(Context context) {
        this.context = context;
    }

    @Override
    public void registerListener(SpeechEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterListener(SpeechEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void send(String name, String params, byte[] data, int offset, int length) {
        onCommand(name, params, data, offset, length);
    }

    protected abstract void onCommand(String tag, String msg, byte[] data, int offset, int len);

    protected void postEvent(String tag, String msg, byte[] data, int offset, int len) {
        for (SpeechEventListener listener : listeners) {
            listener.onEvent(tag, msg, data, offset, len);
        }
    }
}
