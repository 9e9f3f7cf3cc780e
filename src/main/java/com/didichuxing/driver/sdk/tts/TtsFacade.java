/*
 * Static entry points that wrap text, raw resources, byte arrays or lists in PlayData, build the
 * matching play task with a priority and listener, and enqueue it on the TaskPool singleton.
 * enqueue starts the pool's dispatcher when it is not alive, then adds the task and returns the
 * task's hashCode. Callers pass that hashCode to cancel to drop the task. stop and release reach
 * the speech engine through TtsController.
 */
package com.didichuxing.driver.sdk.tts;

import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.tts.playtask.BytePlayTask;
import com.didichuxing.driver.sdk.tts.playtask.ListPlayTask;
import com.didichuxing.driver.sdk.tts.playtask.RawPlayTask;
import com.didichuxing.driver.sdk.tts.playtask.TextPlayTask;
import com.didichuxing.driver.sdk.tts.queue.TaskPool;
import com.didichuxing.driver.sdk.util.StringUtils;

import java.util.List;

public final class TtsFacade {

    /**
     * 普通优先级播放文本
     *
     * @param text 要播放的文本
     */
    public static void speak(String text) {
        // The task id returned by speakWithPriority is discarded.
        speakWithPriority(text, Priority.PUSH_MSG);
    }

    /**
     * 根据指定优先级播放文本
     *
     * @param text     要播放的文本
     * @param priority 优先级
     */
    public static int speakWithPriority(String text, Priority priority) {
        // Null or empty text enqueues nothing and returns -1.
        if (!StringUtils.isEmpty(text)) {
            BaseTtsTask task = new TextPlayTask(DriverApplication.getInstance(), priority, new PlayData(text), null);
            return enqueue(task);
        }
        return -1;
    }

    /**
     * 以导航优先级按序播放语音列表
     *
     * @param playlist 播放任务列表
     * @param listener 事件监听回调
     * @return 返回被加入执行队列的任务ID
     */
    public static int speakPlayList(List<PlayData> playlist, PlayListener listener, String tag) {
        if (playlist != null && !playlist.isEmpty()) {
            ListPlayTask task = new ListPlayTask(DriverApplication.getInstance(),
                    Priority.NAVI, new PlayData(playlist), listener, tag, "2", "");
            enqueue(task);
            return task.hashCode();
        }
        return -1;
    }


    /**
     * 播放本地raw文件
     */
    public static void playRaw(int rawId) {
        playRawWithPriority(rawId, Priority.PUSH_MSG);
    }

    /**
     * 播放本地raw文件，指定优先级
     *
     * @param rawId    raw资源
     * @param priority 优先级
     */
    public static void playRawWithPriority(int rawId, Priority priority) {
        // Raw tasks get no listener, and an empty tag, category and label.
        BaseTtsTask rawPlayTask = new RawPlayTask(DriverApplication.getInstance(), priority, new PlayData(rawId), null,"","","");
        enqueue(rawPlayTask);
    }

    /**
     * 根据指定优先级按序播放语音列表
     *
     * @param playlist 待播语音列表
     * @param priority 优先级
     * @param listener 事件回调
     * @return 返回播放任务的hashCode，用于取消播放
     */
    public static int speakPlayListWithPriority(List<PlayData> playlist, Priority priority, PlayListener listener) {
        if (playlist != null && !playlist.isEmpty()) {
            ListPlayTask task = new ListPlayTask(DriverApplication.getInstance(), priority, new PlayData(playlist), listener);
            enqueue(task);
            return task.hashCode();
        }
        return -1;
    }

    /**
     * 以MANUAL优先级播放文本，不设监听
     *
     * @param text 播放文本
     */
    public static void speakSilently(String text) {
        speakWithListener(text, null);
    }

    /**
     * 以MANUAL优先级播放文本
     *
     * @param text     播放文本
     * @param listener 事件监听
     * @return 返回播放任务的hashCode，用于取消播放
     */
    public static int speakWithListener(String text, PlayListener listener) {
        if (!StringUtils.isEmpty(text)) {
            TextPlayTask task = new TextPlayTask(DriverApplication.getInstance(), Priority.MANUAL, new PlayData(text), listener);
            enqueue(task);
            return task.hashCode();
        }
        return -1;
    }

    /**
     *  播放byte data音频文件 ,用于语音合成的播放
     */
    public static int speakBytes(byte[] bytes, PlayListener listener) {
        // Only a null array is rejected; an empty array still gets a task.
        if (bytes != null) {
            BaseTtsTask task = new BytePlayTask(DriverApplication.getInstance(), Priority.MANUAL, new PlayData(bytes), listener);
            enqueue(task);
        }

        return -1;
    }

    /**
     * 根据播放task的hashCode取消task播放
     *
     * @param hashcode 代播放任务对应的hashcode
     */
    public static void cancel(int hashcode) {
        // The hashCode that a speak method returned is passed to TaskPool.cancelByTag.
        TaskPool.getInstance().cancelByTag(hashcode);
    }

    /**
     * 清空队列
     */
    public static void clearQueue() {
        TaskPool.getInstance().cancelAll();
    }


    private static int enqueue(BaseTtsTask task) {
        // The dispatcher is started on the first enqueue, or again whenever isAlive reports false,
        // before the task is added.
        if (!TaskPool.getInstance().isAlive()) {
            TaskPool.getInstance().startDispatcher();
        }
        TaskPool.getInstance().addTask(task);
        return task.hashCode();
    }

    /**
     * 停止所有播放，释放语音合成器资源
     */
    public static void stop() {
        // Any Throwable from releasing the synthesizer is swallowed, so stop never throws.
        try {
            TtsController.getInstance().release();
        } catch (Throwable e) {

        }
    }

    /**
     * 重新初始化语音合成的方法
     */
    public static void release() {
        // release re-initializes the synthesizer by calling initEngine through TtsController.
        TtsController.getInstance().init();
    }
}
