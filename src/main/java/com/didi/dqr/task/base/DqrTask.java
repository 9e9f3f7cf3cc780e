/*
 * Defines one step of a processing pipeline: it takes a TaskState, returns a state, and reports
 * its own task type.
 */
package com.didi.dqr.task.base;

/**
 * 可扩展的任务处理节点
 */

public abstract class DqrTask {
    protected TaskChain chain;

    public void setChain(TaskChain chain) {
        this.chain = chain;
    }

    public abstract DqrTaskType getTaskType();

    public abstract TaskState run(TaskState state) throws Exception;
}
