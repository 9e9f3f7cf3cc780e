/*
 * Runs the queued tasks in the order they were added. Each task's returned state is passed to the
 * next task, until one task yields a detection or a task returns nothing.
 */
package com.didi.dqr.task.base;

import java.util.Deque;
import java.util.LinkedList;

/**
 * 任务责任链。
 */

public class TaskChain {
    private Deque<DqrTask> tasks = new LinkedList<>();

    public TaskChain addTask(DqrTask task) {
        tasks.add(task);
        return this;
    }

    public TaskState execute(TaskState state) {
        TaskState ret = null;
        // poll removes each task as it runs, so the queue drains; calling execute again without
        // adding tasks returns null.
        DqrTask next = tasks.poll();
        while (next != null) {
            next.setChain(this);
            try {
                ret = next.run(state);
            } catch (Exception e) {

            }
            // A null result ends the whole chain with null.
            if (ret == null) {
                return null;
            }
            // Stamps the returned state with the type of the task that produced it, before
            // deciding whether to continue.
            ret.taskType = next.getTaskType();
            if (ret.hasDetection()) {
                break;
            } else {
                next = tasks.poll();
                state = ret;
            }
        }
        return ret;
    }
}
