/*
 * Base for prioritised playback tasks: it orders tasks for the priority queue, holds cancel, drop
 * and timeout state, and turns a subclass's doInBackground into a blocking runTask call. runTask
 * takes one of two paths depending on isAsync. On the runSync path, a ResultHolder is handed to
 * doInBackground and the call waits on a one-shot latch, which is counted down either by the
 * holder's accept or by release. On the runAsync path, doInBackground runs on a shared
 * single-thread executor and the call waits on its Future. cancel sets the flag and calls release,
 * which unblocks either path.
 */
package com.didichuxing.driver.sdk.tts.queue;

import android.os.SystemClock;

import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.tts.Priority;
import com.garvidor.didi.util.PassengerEventTracker;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 队列任务
 */
public abstract class Task<I, O> implements Comparable {

    /**
     * Shared by every task, so runAsync work and runnables passed to post all run one at a time on
     * this single thread.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    protected final Task<I, O>.ResultHolder resultHolder = new ResultHolder();
    /**
     * 是否是取消状态
     */
    protected boolean canceled = false;
    /**
     * 优先级
     */
    protected Priority priority = Priority.PUSH_MSG;
    protected String tag = "";
    protected String category = "";
    protected String label = "";
    /**
     * Set at construction, so getWaitTime counts from when the task object was created, not from
     * when it was queued.
     */
    long startTime = SystemClock.elapsedRealtime();
    private Integer sequence;
    private transient TaskPool taskPool;
    /**
     * 任务丢弃
     */
    private boolean dropped = false;
    /**
     * 是否是超时状态
     */
    private boolean timedOut = false;
    /**
     * 超时时间
     */
    private long timeoutMillis = 0L;
    /**
     * 过期时间
     */
    private long expiresAt = -1;
    /**
     * 任务的状态
     */
    private State state = State.PENDING;
    /**
     * 加锁
     */
    private Lock lock = new ReentrantLock();
    /**
     * 计数阻塞线程
     */
    private CountDownLatch latch = new CountDownLatch(1);
    private Future<O> future;

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isTimedOut() {
        return timedOut;
    }

    public boolean isDropped() {
        return dropped;
    }

    /**
     * 任务池
     */
    public void setTaskPool(TaskPool taskPool) {
        this.taskPool = taskPool;
    }

    public long getTimeout() {
        return timeoutMillis;
    }

    /**
     * Rejects values that do not fit an int of milliseconds or that round down to zero. For
     * example, 500 MICROSECONDS converts to 0 ms and throws, while 0 of any unit is accepted and
     * means wait without limit.
     */
    public void setTimeout(long timeout, TimeUnit unit) {
        if (timeout < 0L) {
            throw new IllegalArgumentException("timeout < 0");
        } else if (unit == null) {
            throw new IllegalArgumentException("unit == null");
        } else {
            long millis = unit.toMillis(timeout);
            if (millis > Integer.MAX_VALUE) {
                throw new IllegalArgumentException("Timeout too large.");
            } else if (millis == 0L && timeout > 0L) {
                throw new IllegalArgumentException("Timeout too small.");
            } else {
                this.timeoutMillis = millis;
            }
        }
    }

    protected void post(Runnable r) {
        if (r != null) {
            executor.execute(r);
        }
    }

    public Priority getPriority() {
        return priority;
    }

    final void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * 具体任务类实现
     */
    protected abstract O doInBackground(TaskResult.Callback<O> callback) throws Exception;

    public abstract boolean isAsync();

    /**
     * 任务开始执行前回调
     */
    public abstract void onPrepare();

    /**
     * 任务执行结束回调
     */
    public abstract void onComplete();

    public abstract String getText();

    @Override
    public int compareTo(Object o) {
        return compareOrder((Task) o);
    }

    /**
     * according to the priority and order, for internal use
     */
    public int compareOrder(Task another) {
        Priority myPriority = this.getPriority();
        Priority theirPriority = another.getPriority();
        // Equal priorities fall back to sequence, so earlier additions come first. Otherwise the
        // larger priority value sorts first: mine 3 and theirs 1 gives 1-3 = -2, placing this task
        // ahead. Both tasks need a sequence from setSequence, because it is unboxed here.
        return myPriority == theirPriority ? this.sequence - another.sequence : theirPriority.getValue() - myPriority.getValue();
    }

    /**
     * 同步方式，等待回调返回结果
     */
    private final TaskResult<O> runSync() throws Exception {
        state = State.EXECUTING;
        lock.lock();
        try {
            doInBackground(resultHolder);
            // When a timeout lapses the wait simply ends, and the result is still read, holding
            // whatever accept stored, or null if accept never ran.
            if (timeoutMillis > 0) {
                latch.await(getTimeout(), TimeUnit.MILLISECONDS);
            } else {
                latch.await();
            }
            // A cancelled task yields null rather than a TaskResult.
            return isCanceled() ? null : resultHolder.toResult();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 异步方式实现
     */
    @Deprecated
    private final TaskResult<O> runAsync() throws Throwable {
        state = State.EXECUTING;
        while (true) {
            timedOut = false;
            try {
                long startTime = System.currentTimeMillis();
                future = executor.submit(new Callable<O>() {
                    @Override
                    public O call() throws Exception {
                        return doInBackground(null);
                    }
                });
                // doInBackground receives null on this path, so subclasses get no callback here
                // and return their result directly.
                O value = timeoutMillis > 0 ? future.get(getTimeout(), TimeUnit.MILLISECONDS) : future.get();
                long end = System.currentTimeMillis();
                long totalTime = end - startTime;
                // Elapsed time at or past the timeout is tracked as a timeout event, even though a
                // value did arrive.
                if (totalTime - getTimeout() >= 0) {
                    PassengerEventTracker.trackPlayTtsResult("timeout", String.valueOf(totalTime));
                }
                return TaskResult.of(value);
            } catch (TimeoutException timeoutException) {
                timedOut = true;
                rethrow(timeoutException);
            } catch (ExecutionException e) {
                rethrow(e.getCause());
            } finally {
                // release runs on every exit from this attempt, cancelling the Future if it is
                // still live and counting the latch down.
                release();
            }
        }
    }

    public final TaskResult<O> runTask() throws Throwable {
        if (isAsync()) {
            return runSync();
        } else {
            return runAsync();
        }
    }

    private void rethrow(Throwable t) throws Throwable {
        throw t;
    }

    public long getWaitTime() {
        return SystemClock.elapsedRealtime() - startTime;
    }

    /**
     * Used by both paths and by cancel: interrupting a running Future stops async work, and
     * counting down the latch frees a runSync wait. The latch is never reset, so any later wait on
     * this task returns at once.
     */
    private void release() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
        }
        latch.countDown();
        Logger.getInstance().log("TaskPool", "TaskPool cancel task====" + this);
    }

    /**
     * 任务被丢弃时标记为结束
     */
    void markFinished() {
        // Called by Dispatcher for tasks it discards; onDispatched runs only for tasks that
        // TaskPool.addTask registered with setTaskPool.
        state = State.FINISHED;
        if (taskPool != null) {
            onDispatched();
        }
    }

    /**
     * 任务已加入任务池并结束时的回调
     */
    protected void onDispatched() {

    }

    public String getTag() {
        return tag;
    }

    public String getCategory() {
        return category;
    }

    public String getLabel() {
        return label;
    }

    public void cancel() {
        canceled = true;
        release();
    }

    @Override
    public String toString() {
        return "Task{" +
                "mIsTimeout=" + timedOut +
                ", mTimeout=" + timeoutMillis +
                ", mExpiresTime=" + expiresAt +
                ", mPriority=" + priority +
                ", mState=" + state +
                ", isAsyncCall=" + isAsync() +
                ", mSequence=" + sequence +
                '}';
    }

    public boolean isExpired() {
        if (expiresAt == -1) { // not set
            return false;
        }
        long currentTime = System.currentTimeMillis();
        return expiresAt > currentTime;
    }

    public enum State {
        PENDING,
        EXECUTING,
        FINISHED
    }

    /**
     * 结果保存
     */
    public class ResultHolder implements TaskResult.Callback<O> {

        private O value;

        /**
         * This is the callback passed to doInBackground on the synchronous path. The first call
         * frees the waiting runSync, and any later call only overwrites the stored value.
         */
        @Override
        public void accept(O value) {
            this.value = value;
            latch.countDown();
        }

        public TaskResult<O> toResult() {
            return TaskResult.of(value);
        }
    }
}
