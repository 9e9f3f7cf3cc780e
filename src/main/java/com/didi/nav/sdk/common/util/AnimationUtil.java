package com.didi.nav.sdk.common.util;

public class AnimationUtil {
    public static class AnimationEndListener {
        public Object onAnimationEnd() { return null; }
    }
}
