/*
 * Carries one scan through the task chain: the request source, the scan options, the decode result
 * and any detection data. hasDetection decides whether the chain stops early.
 */
package com.didi.dqr.task.base;

import com.didi.dqr.ScanCallback2;
import com.didi.dqr.ScanOptions;
import com.didi.dqr.ScanRequest;
import com.didi.dqr.common.CollectionUtils;
import com.didi.dqr.common.DetectionData;
import com.didi.dqr.common.DqrResult;

/**
 * 任务状态
 */

public class TaskState {
    /**
     * Written by TaskChain after each task runs; protected access also gives same-package classes
     * such as the chain direct access.
     */
    protected DqrTaskType taskType;
    private DqrResult result;
    private ScanRequest source;
    private DetectionData matrix;
    private ScanOptions options;
    private ScanCallback2 extra;

    public ScanRequest getSource() {
        return source;
    }

    public void setSource(ScanRequest source) {
        this.source = source;
    }

    public DqrResult getResult() {
        return result;
    }

    public void setResult(DqrResult result) {
        this.result = result;
    }

    public DetectionData getMatrix() {
        return matrix;
    }

    public void setMatrix(DetectionData matrix) {
        this.matrix = matrix;
    }

    public ScanOptions getOptions() {
        return options;
    }

    public void setOptions(ScanOptions options) {
        this.options = options;
    }

    public void setExtra(ScanCallback2 extra) {
        this.extra = extra;
    }

    /**
     * True only when detection data exists and its result list is non-empty; when it is true,
     * TaskChain breaks out of its loop and returns this state.
     */
    public boolean hasDetection() {
        return matrix != null && !CollectionUtils.isEmpty(matrix.getResults());
    }
}
