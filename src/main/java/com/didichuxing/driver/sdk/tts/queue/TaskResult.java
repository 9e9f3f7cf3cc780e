/*
 * Immutable carrier for a task's outcome. of() is the only way to build one, so error is always
 * null.
 */
package com.didichuxing.driver.sdk.tts.queue;

/**
 * 结果
 */
public final class TaskResult<T> {

    public final Throwable error;
    public final T value;

    private TaskResult(T value) {
        this.value = value;
        this.error = null;
    }

    public static <T> TaskResult<T> of(T value) {
        return new TaskResult<>(value);
    }

    public interface Callback<T> {
        void accept(T value);
    }
}
