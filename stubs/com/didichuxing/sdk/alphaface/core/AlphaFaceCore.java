// Stand-in for the AlphaFace native face-detection core: keeps the config and log listener; there is no native
// detector on this machine.
package com.didichuxing.sdk.alphaface.core;

import com.didichuxing.sdk.alphaface.AlphaFace;
import com.didichuxing.sdk.alphaface.AlphaFaceConfig;

public final class AlphaFaceCore {

    private static final AlphaFaceCore INSTANCE = new AlphaFaceCore();

    private volatile AlphaFaceConfig config;
    private volatile AlphaFace.LogListener logListener;

    private AlphaFaceCore() {
    }

    public static AlphaFaceCore getInstance() {
        return INSTANCE;
    }

    public void init(AlphaFaceConfig cfg) {
        config = cfg;
    }

    public AlphaFaceConfig getConfig() {
        return config;
    }

    public void setLogListener(AlphaFace.LogListener listener) {
        logListener = listener;
    }

    public AlphaFace.LogListener getLogListener() {
        return logListener;
    }
}
