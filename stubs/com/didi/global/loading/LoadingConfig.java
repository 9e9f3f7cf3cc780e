// Stand-in for the maker's global loading-view library (com.didi.global.loading): how a loading
// view is drawn (mask shown or not, mask colour).
package com.didi.global.loading;

public class LoadingConfig {

    private final boolean maskVisible;
    private final int maskColor;

    private LoadingConfig(Builder builder) {
        this.maskVisible = builder.maskVisible;
        this.maskColor = builder.maskColor;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean isMaskVisible() {
        return maskVisible;
    }

    public int getMaskColor() {
        return maskColor;
    }

    public static class Builder {
        private boolean maskVisible;
        private int maskColor;

        public Builder setMaskVisible(boolean visible) {
            this.maskVisible = visible;
            return this;
        }

        public Builder setMaskColor(int color) {
            this.maskColor = color;
            return this;
        }

        public LoadingConfig build() {
            return new LoadingConfig(this);
        }
    }
}
