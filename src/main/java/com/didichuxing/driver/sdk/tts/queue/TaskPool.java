/*
 * Single entry point for queuing and cancelling playback tasks, with one shared priority queue
 * feeding one Dispatcher thread. addTask filters out rejected tasks, stamps an increasing sequence
 * number and hands the task to enqueue. enqueue compares the new task's priority with the task now
 * playing to either interrupt it, queue the new task or drop it, and gives text tasks a timeout
 * scaled to text length. The cancel methods set flags on the current or queued tasks; cancelled
 * queued tasks stay in the queue until the Dispatcher takes and discards them, except in
 * cancelAll, which clears the queue.
 */
package com.didichuxing.driver.sdk.tts.queue;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.apollo.sdk.ApolloConfig;
import com.didichuxing.apollo.sdk.ApolloParams;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.tts.Priority;
import com.didichuxing.driver.sdk.tts.TaskGuard;
import com.didichuxing.driver.sdk.tts.playtask.TextPlayTask;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.util.PassengerEventTracker;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 任务管理
 */
public final class TaskPool {

    /**
     * 过滤器
     */
    public interface Filter {
        boolean matches(Task<?, ?> task);
    }

    final static private TaskPool INSTANCE = new TaskPool();

    private final AtomicInteger sequence = new AtomicInteger();

    /**
     * 优先级排序队列
     */
    private final PriorityBlockingQueue<Task<?, ?>> queue = new PriorityBlockingQueue<>();
    /**
     * 调度器
     */
    private Dispatcher dispatcher;
    private boolean running = false;

    /**
     * 优先级策略
     * 行：0 优先级相同，1 新任务优先级更高，2 新任务优先级更低；列：新任务优先级
     * 值：1 打断当前任务并入队，0 入队，-1 丢弃
     */
    private static final int[][] PRIORITY_MATRIX = {
            {1, 0, 1, 0, 0},
            {1, 1, 1, 1, 1},
            {-1, 0, -1, 0, 0}
    };

    /**
     * Seconds of timeout per text character; it is 0.6 unless the remote config is enabled and
     * supplies a timeSpeedParam value.
     */
    private static float slowFactor;

    /**
     * 私有构造
     */
    private TaskPool() {
        // 配置初始化
        slowFactor = 0.6f;
        ApolloConfig config = ApolloClient.getConfig("DComponet_Audio_play_timeout_param");
        if (config.isEnabled()) {
            ApolloParams params = config.getParams();
            if (params != null) {
                slowFactor = params.getParam("timeSpeedParam", Float.valueOf(0.6f)).floatValue();
            }
        }
        // Starting the dispatcher here means the queue is consumed from the moment the singleton
        // exists.
        startDispatcher();
    }

    /**
     * 单例获取
     */
    public static TaskPool getInstance() {
        return INSTANCE;
    }

    public static boolean equalsSafe(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * 重新启动调度线程
     */
    public synchronized void startDispatcher() {
        // stop clears the queue and resets the sequence, so restarting drops every pending task;
        // the new thread shares the same queue object.
        stop();
        Logger.getInstance().log("TaskPool: start thread");
        try {
            dispatcher = new Dispatcher(queue);
            dispatcher.start();
            running = true;
        } catch (Exception e) {
            stop();
        }
    }

    /**
     * 监控线程存活
     *
     * @return true:存活
     */
    public boolean isAlive() {
        Dispatcher dispatcher = this.dispatcher;
        if (dispatcher != null && dispatcher.isRunning()) {
            return true;
        }
        Logger.getInstance().log("TaskPool:  restart thread");
        return false;
    }

    /**
     * 停止线程
     */
    public synchronized void stop() {
        running = false;
        if (dispatcher != null) {
            dispatcher.requestStop();
        }
        queue.clear();
        sequence.set(0);
        Logger.getInstance().log("TaskPool: stop thread");
    }

    /**
     * 获取任务顺序号
     *
     * @return 顺序号
     */
    private int nextSequence() {
        // The first value after a reset is 1.
        return sequence.incrementAndGet();
    }

    /**
     * 添加到队列
     */
    @SuppressWarnings("unchecked")
    public <I, O> Task<I, O> addTask(Task<I, O> task) {
        Logger.getInstance().log("TaskPool", "TaskPool: add task" + task);
        // 检查是否需要拦截静音
        if (TaskGuard.isDriverOnline(task)) {
            Logger.getInstance().log("TaskPool：" + " mute filter");
            return null;
        }
        if (task == null) {
            return null;
        }
        // 如果线程为开启状态
        if (!running) {
            return null;
        }
        // 不需要处理的优先级播报
        if (task.getPriority().getValue() == Priority.INVALID.getValue()) {
            return null;
        }
        task.setTaskPool(this);
        // The sequence must be set before enqueue, because the queue's ordering compares it when
        // priorities tie.
        task.setSequence(nextSequence());
        return enqueue(task);
    }

    /**
     * 将任务入队
     * 根据当前任务与新任务的优先级决定打断、入队或丢弃
     */
    private <I, O> Task<I, O> enqueue(Task<I, O> task) {
        // With nothing playing, actionType stays 0 and the task is simply queued.
        Task currentTask = dispatcher.getCurrentTask();
        int actionType = 0;

        //当前有任务在执行
        if (currentTask != null) {
            Priority taskPriority = task.getPriority();
            Priority currentTaskPriority = currentTask.getPriority();
            //判断单元格状态
            if (taskPriority.getValue() > currentTaskPriority.getValue()) {
                actionType = 1;
            } else if (taskPriority.getValue() != currentTaskPriority.getValue()) {
                actionType = 2;
            }
            // Row 0 means equal priorities, row 1 a higher new value and row 2 a lower one; the
            // column is the new task's value, which must be 0 to 4. For example, new 2 over
            // current 2 reads [0][2] = 1, which cancels the current task and queues the new one.
            // New 2 under current 3 reads [2][2] = -1, which drops the new task.
            actionType = PRIORITY_MATRIX[actionType][task.getPriority().getValue()];
            Logger.getInstance().log("TaskPool", "TaskPool currentTaskPriority: " + currentTaskPriority + ", taskPriority:" + taskPriority + "，状态+" + actionType);

            if (actionType == 1) {
                currentTask.cancel();
                queue.add(task);
                Logger.getInstance().log("TaskPool: data break,current size:" + queue.size());
                PassengerEventTracker.trackBreakTts(currentTaskPriority.getValue());
            }

            // A dropped task is not queued, but it is still returned, and a text task still gets a
            // timeout below.
            if (actionType == -1) {
                Logger.getInstance().log("TaskPool: data throw,current size:" + queue.size());
                PassengerEventTracker.trackThrowTts(taskPriority.getValue());
                if (!StringUtils.isEmpty(task.getTag()) && task instanceof TextPlayTask) {
                    TextPlayTask textPlayTask = (TextPlayTask) task;
                    PassengerEventTracker.trackNaviVoiceLoss(textPlayTask.getTag(), textPlayTask.getText(),
                            currentTask.getText(),
                            0, textPlayTask.getCategory(), textPlayTask.getLabel());
                }

            }
        }
        //无正在执行任务，或者添加条件满足
        if (actionType == 0) {
            queue.add(task);
            Logger.getInstance().log("TaskPool：data add queue,current size:" + queue.size());
        }
        // 设置超时
        if (task instanceof TextPlayTask) {
            String text = ((TextPlayTask) task).getText();
            double timeOut = 30000;
            if (text != null) {
                // The timeout grows with text length: 7 characters × 0.6 = 4.2, rounded up to 5
                // seconds and set as 5000 ms.
                timeOut = Math.ceil(text.length() * slowFactor);
            }
            task.setTimeout((long) (timeOut * 1000), TimeUnit.MILLISECONDS);
        }
        return task;
    }

    /**
     * 取消所有的任务
     * 打断当前任务，并清空队列
     */
    public void cancelAll() {
        Logger.getInstance().log("TaskPool stop all task");
        // Passing null as the filter cancels the current task whatever it is.
        cancelCurrent(null);
        // 追踪丢弃的任务
        for (Task<?, ?> task : queue) {
            if (!TextUtils.isEmpty(task.getTag()) && task instanceof TextPlayTask) {
                PassengerEventTracker
                        .trackNaviVoiceLoss(task.getTag(), task.getText(), "", 1, task.getCategory(), task.getLabel());
            }
        }
        // Clearing removes the queued tasks without calling cancel or markFinished on them.
        queue.clear();
    }

    /**
     * 取消当前执行的任务
     *
     * @return 取消过滤条件的任务
     */
    private boolean cancelCurrent(Filter filter) {
        Dispatcher dispatcher = this.dispatcher;
        if (dispatcher != null) {
            Task currentTask = dispatcher.getCurrentTask();
            if (currentTask != null && (filter == null || filter.matches(currentTask))) {
                currentTask.cancel();
                return true;
            }
        }
        return false;
    }

    /**
     * 取消满足条件的任务
     * 当前执行的任务满足条件时只取消当前任务，否则取消队列中满足条件的任务
     */
    public void cancelMatching(Filter filter) {
        // Queued tasks are only flagged here; each one stays in the queue until the Dispatcher
        // takes it and discards it because isCanceled is true.
        synchronized (queue) {
            if (filter != null) {
                if (cancelCurrent(filter)) {
                    return;
                }
                // 取消队列中所有满足过滤条件的任务
                for (Task<?, ?> task : queue) {
                    if (filter.matches(task)) {
                        task.cancel();
                    }
                }
            }
        }
    }

    /**
     * 取消指定标签的任务
     */
    public void cancelByTag(final Object tag) {
        Logger.getInstance().log("TaskPool stop by tag" + tag);
        cancelMatching(new Filter() {
            @Override
            public boolean matches(Task<?, ?> task) {

                if (tag != null) {
                    // Matches against the task's hashCode boxed to Integer, so tag must be an
                    // Integer, such as a value returned by a task's play. A Long with the same
                    // number does not match.
                    return equalsSafe(tag, task.hashCode());
                }
                return false;
            }
        });
    }

}
