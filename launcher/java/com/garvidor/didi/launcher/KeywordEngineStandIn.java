// Stand-in for the phone's native wake-word engine (libDeep_net_decode.ndk, libEmbKeyword.ndk, libwakeup behind
// com.didi.speechwakeup.kw.KwApiJni), which this host cannot load: the engine loads any model, keeps its threshold
// and hears no wake word in the audio it is given, so the wake-up runs (start, the mic audio, stop) without one.
package com.garvidor.didi.launcher;

import com.didi.speechwakeup.kw.KwApiJni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = KwApiJni.class, isInAndroidSdk = false)
public class KeywordEngineStandIn {
    private static boolean loaded;

    @Implementation
    protected static int initKwAPi(String path) {
        loaded = path != null;
        return loaded ? 0 : -1;
    }

    @Implementation
    protected static int resetKwApi() {
        return loaded ? 0 : -1;
    }

    @Implementation
    protected static int setNThreshold(float[] score, int size, float[] threshold, int thresnum) {
        return loaded ? 0 : -1;
    }

    @Implementation
    protected static int runKwApi(byte[] data, int size) {
        return loaded ? 0 : -1;
    }

    @Implementation
    protected static void unintKwApi() {
        loaded = false;
    }

    @Implementation
    protected static int getStartbyte() {
        return -1;
    }

    @Implementation
    protected static float getNConfidence() {
        return 0f;
    }
}
