package com.didi.dqr.task.base;

public enum DqrTaskType {
    TASK_DETECTOR,
    TASK_DECODE
}
