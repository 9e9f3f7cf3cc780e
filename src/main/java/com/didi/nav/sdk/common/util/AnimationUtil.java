package com.didi.nav.sdk.common.util;

/**
 * 视图动画工具：面板的出现与退出。
 */
public class AnimationUtil {

    /** 动画结束回调 */
    public interface AnimationEndListener {
        void onAnimationEnd();
    }
}
