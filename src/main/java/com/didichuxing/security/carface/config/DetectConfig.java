/*
 * Holds detection tuning values that cannot change once built: callers chain setters on the nested
 * Builder and call build(), and the private constructor copies every builder field into a final
 * field. Any value a caller never sets keeps the builder's default below. The blur and glare
 * setters filter their input; the other setters store whatever they are given.
 */
package com.didichuxing.security.carface.config;

public class DetectConfig {

    private final float maxThreshold;

    private final float frameRatio;

    private final float topMargin;

    private final float bottomMargin;

    private final float blurThreshold;

    private final float glareThreshold;

    private final int timeoutMs;

    private final int maxTimeoutMs;

    private final String sceneName;

    private final int retryCount;

    private final boolean autoCapture;

    private final int frameCount;

    private final float sizeRatio;

    private final int retryLimit;

    private final float confidence;

    private final int pickCount;

    private final float centerRatio;

    private final float offsetX;

    private final float offsetY;

    private final int mode;

    /**
     * Copies the builder's values at build time, so later setter calls on the same Builder do not
     * reach a config that is already built.
     */
    private DetectConfig(Builder builder) {
        this.maxThreshold = builder.maxThreshold;
        this.frameRatio = builder.frameRatio;
        this.topMargin = builder.topMargin;
        this.bottomMargin = builder.bottomMargin;
        this.blurThreshold = builder.blurThreshold;
        this.glareThreshold = builder.glareThreshold;
        this.timeoutMs = builder.timeoutMs;
        this.maxTimeoutMs = builder.maxTimeoutMs;
        this.sceneName = builder.sceneName;
        this.retryCount = builder.retryCount;
        this.autoCapture = builder.autoCapture;
        this.frameCount = builder.frameCount;
        this.sizeRatio = builder.sizeRatio;
        this.retryLimit = builder.retryLimit;
        this.confidence = builder.confidence;
        this.pickCount = builder.pickCount;
        this.centerRatio = builder.centerRatio;
        this.offsetX = builder.offsetX;
        this.offsetY = builder.offsetY;
        this.mode = builder.mode;
    }

    public float getOffsetY() {
        return this.offsetY;
    }

    public boolean isAutoCapture() {
        return this.autoCapture;
    }

    public int getPickCount() {
        return this.pickCount;
    }

    public float getConfidence() {
        return this.confidence;
    }

    public float getTopMargin() {
        return topMargin;
    }

    public float getBottomMargin() {
        return bottomMargin;
    }

    public float getFrameRatio() {
        return frameRatio;
    }

    public float getBlurThreshold() {
        return blurThreshold;
    }

    public float getGlareThreshold() {
        return glareThreshold;
    }

    public String getSceneName() {
        return sceneName;
    }

    public float getOffsetX() {
        return offsetX;
    }

    /**
     * Each setter returns this so that calls chain. Fields start at the defaults below. Only
     * setBlurThreshold and setGlareThreshold can reject a value.
     */
    public static final class Builder {
        /**
         * Defaults to Float.MAX_VALUE, and no setter in this builder changes it.
         */
        private float maxThreshold = Float.MAX_VALUE;
        /**
         * Fields with no initializer start at Java's defaults: 0, 0f, null or false.
         */
        private float frameRatio;
        private int retryCount;
        private float topMargin;
        private float bottomMargin;
        private int timeoutMs = 1000;
        private float blurThreshold = 0.3f;
        private float glareThreshold = 0.3f;
        private int maxTimeoutMs = 3000;
        private String sceneName;
        private boolean autoCapture;
        private int frameCount = 3;
        private float sizeRatio = 0.5f;
        private float confidence = 0.5f;
        private int retryLimit = 2;
        private int pickCount = 3;
        private float centerRatio = 0.33333334f;
        /**
         * Unlike the other fields, these three are public, so code holding a Builder can assign
         * them directly without a setter.
         */
        public float offsetX = 0.5f;
        public float offsetY = 0.5f;
        public int mode = 0;

        public Builder() {
        }


        public Builder setAutoCapture(boolean autoCapture) {
            this.autoCapture = autoCapture;
            return this;
        }

        public Builder setFrameRatio(float frameRatio) {
            this.frameRatio = frameRatio;
            return this;
        }

        public Builder setTopMargin(float topMargin) {
            this.topMargin = topMargin;
            return this;
        }

        public Builder setBottomMargin(float bottomMargin) {
            this.bottomMargin = bottomMargin;
            return this;
        }

        public Builder setBlurThreshold(float blurThreshold) {
            // Float.compare(x, 0) returns 1 only when x ranks above 0, so zero and negative values
            // are ignored and the 0.3f default or the last accepted value stays. For example,
            // setBlurThreshold(-1f) keeps 0.3f, while setBlurThreshold(0.5f) replaces it.
            if (Float.compare(blurThreshold, 0) == 1) {
                this.blurThreshold = blurThreshold;
            }

            return this;
        }

        public Builder setGlareThreshold(float glareThreshold) {
            // Same rule as the blur setter: only a value that ranks above 0 replaces the current
            // glare threshold.
            if (Float.compare(glareThreshold, 0) == 1) {
                this.glareThreshold = glareThreshold;
            }
            return this;
        }

        public Builder setSceneName(String sceneName) {
            this.sceneName = sceneName;
            return this;
        }

        public Builder setConfidence(float confidence) {
            this.confidence = confidence;
            return this;
        }

        /**
         * Can be called more than once, and each call yields a new config from the builder's
         * current values.
         */
        public DetectConfig build() {
            return new DetectConfig(this);
        }
    }
}
