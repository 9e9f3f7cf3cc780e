/*
 * Runs queued playback tasks one at a time on a background-priority thread. Each loop takes the
 * highest-ranked task from the shared priority queue and discards it if it is cancelled, timed
 * out, dropped or expired. Otherwise it marks the task current, reports its queue time, runs it to
 * completion with runTask, then calls onComplete. TaskPool reads currentTask to decide whether a
 * new task interrupts it, and stops the thread with requestStop.
 */
package com.didichuxing.driver.sdk.tts.queue;

import android.os.Process;

import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.util.PassengerEventTracker;

import java.util.concurrent.BlockingQueue;

/**
 * 任务调度线程
 */
final class Dispatcher extends Thread {

    /**
     * 优先级排序队列
     */
    private final BlockingQueue<Task<?, ?>> queue;

    private volatile boolean stopRequested = false;

    private volatile boolean running = false;

    /**
     * 当前正在执行的任务
     */
    private Task<?, ?> currentTask;

    public Dispatcher(BlockingQueue<Task<?, ?>> queue) {
        this.queue = queue;
    }

    @Override
    public synchronized void start() {
        super.start();
        // running is set only after super.start has returned, so isRunning never reports a thread
        // whose start threw.
        running = true;
    }

    /**
     * 调度器关闭
     */
    public void requestStop() {
        stopRequested = true;
        // The interrupt wakes a thread blocked in queue.take; the resulting InterruptedException
        // makes run return, because the flag is already set.
        interrupt();
    }

    /**
     * 调度器工作中
     */
    public boolean isRunning() {
        return running;
    }

    public Task<?, ?> getCurrentTask() {
        return currentTask;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            try {
                Task<?, ?> task = takeTask();
                if (task == null) {
                    continue;
                }
                currentTask = task;
                reportQueueTime();
                // executePlay catches every Throwable, so a failing task does not end the loop.
                executePlay();
                finishCurrent();
            } catch (InterruptedException e) {
                finishCurrent();
                // After an interrupt without a stop request, the loop goes on taking tasks, but
                // isRunning stays false, and TaskPool.isAlive reports that.
                running = false;
                if (stopRequested) {
                    return;
                }
            }
        }
    }

    private Task<?, ?> takeTask() throws InterruptedException {
        Task task = queue.take();
        Logger.getInstance().log("TaskPool", "Dispatcher: current size:" + queue.size());
        // 是否丢弃该播报任务
        if (task.isCanceled() || task.isTimedOut() || task.isDropped() || task.isExpired()) {
            Logger.getInstance().log("TaskPool",
                    "Dispatcher：cancel or timeout " + task.isCanceled() + "," + task.isTimedOut());
            task.markFinished();
            return null;
        }
        return task;
    }

    private void reportQueueTime() {
        if (currentTask != null) {
            currentTask.onPrepare();
            if (!StringUtils.isEmpty(currentTask.tag)) {
                // 添加队列的时长
                long queueTime = currentTask.getWaitTime();
                Logger.getInstance().log("TaskPool", "Dispatcher: queueTime" + queueTime);
                PassengerEventTracker.trackNaviVoiceTts(currentTask.tag, queueTime, currentTask.category);
            }
        }
    }

    private void executePlay() {
        try {
            Logger.getInstance().log("TaskPool", "Dispatcher：start play " + currentTask);
            currentTask.runTask();
            Logger.getInstance().log("TaskPool", "Dispatcher：end play");
        } catch (Throwable e) {
            Logger.getInstance().log("TaskPool", "Dispatcher：end play error, " + e.getMessage());
            if (e instanceof InterruptedException) {
                // Restoring the flag makes the next queue.take throw at once, so an interrupt that
                // arrives during play still reaches the handling in run.
                Thread.currentThread().interrupt();
            }
        }
    }

    private void finishCurrent() {
        if (currentTask != null) {
            currentTask.onComplete();
        }
        currentTask = null;
    }
}
