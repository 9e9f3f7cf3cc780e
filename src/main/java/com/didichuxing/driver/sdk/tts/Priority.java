/*
 * Ranks playback tasks by values from -1 to 4; BaseTtsTask assigns INVALID when it is given no
 * play data.
 */
package com.didichuxing.driver.sdk.tts;

public enum Priority {

    INVALID(-1),
    /**手动点击级别*/
    MANUAL(0),
    /**文本内容，如：推单*/
    PUSH_MSG(1),
    /**导航播报*/
    NAVI(2),
    /**语音：如价格，其他仅仅播放的语音*/
    ORDER(3),
    /**高优先级语音通知*/
    PUSH_MSG_HP(4),
    ;

    private final int mValue;

    Priority(int value) {
        this.mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
