// Stand-in for the DiFace face-verification SDK: its init settings.
package com.didichuxing.diface;

import android.content.Context;

public final class DiFaceConfig {

    private final Context context;
    private final boolean debug;

    private DiFaceConfig(Builder b) {
        context = b.context;
        debug = b.debug;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }

    public static final class Builder {
        private Context context;
        private boolean debug;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public DiFaceConfig build() {
            return new DiFaceConfig(this);
        }
    }
}
