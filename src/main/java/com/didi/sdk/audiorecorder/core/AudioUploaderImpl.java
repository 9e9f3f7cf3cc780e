/*
 * Uploads stored audio records through an RPC UploadService and keeps the record store in step
 * with the result. upload posts the work to the supplied handler, which checks the file, marks the
 * upload start, formats the times and picks the plain or extras upload by business type. The RPC
 * callback leads to handleResponse or handleFailure. A success removes the record. A failure
 * either saves the record back with a higher retry count or removes it once retries run out or the
 * server says not to retry. The listener hears about results only for records whose user and
 * business IDs match the config.
 */
package com.didi.sdk.audiorecorder.core;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.didi.sdk.audiorecorder.RecorderConfig;
import com.didi.sdk.audiorecorder.utils.AudioLogger;
import com.didi.sdk.audiorecorder.model.AudioRecord2;
import com.didi.sdk.audiorecorder.model.UploadResponse;
import com.didi.sdk.audiorecorder.net.UploadService;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.File;
import java.io.IOException;

public class AudioUploaderImpl implements Uploader {
    private RecorderConfig config;

    private RecordStore store;
    private Handler handler;

    private UploadService uploadService;
    /**
     * Upper bound for retry counts. A negative configured value falls back to 10, while 0 means a
     * failed upload is never kept for retry.
     */
    private final int maxRetries;

    private UploadListener listener;

    public AudioUploaderImpl(Context context, RecorderConfig config, RecordStore store, Handler handler) {
        this.config = config;
        this.store = store;
        this.handler = handler;
        maxRetries = config.getMaxUploadRetry() >= 0 ? config.getMaxUploadRetry() : 10;
        String host = config.getUploadUrl();
        // Without an upload URL no service is built, and each upload call returns early with a
        // warning.
        if (!TextUtils.isEmpty(host)) {
            uploadService = new RpcClient(context).create(UploadService.class, host);
        }
    }

    /**
     * Upload a recordResult on the handler's thread. A record whose audio file is missing or empty
     * is discarded.
     */
    @Override
    public void upload(AudioRecord2 recordResult) {
        if (uploadService == null) {
            Log.w("AudioUploaderImpl", "Failed to upload recordResult, because of NULL uploadAudioService.");
            return;
        }
        // The file check and the RPC call run on the handler's thread, not the caller's.
        handler.post(new Runnable() {
            @Override
            public void run() {
                File file = new File(recordResult.getFilePath());
                if (!file.exists() || file.length() == 0) {
                    discardRecord(recordResult);
                    return;
                }

                recordResult.markUploadStart();
                AudioLogger.log("start upload audio file. " + recordResult.toString());

                String start = TIMESTAMP_FORMAT.format(recordResult.getStartTime());
                String end = TIMESTAMP_FORMAT.format(recordResult.getEndTime());
                try {
                    // Business types other than 1 and 2 upload nothing, so the record stays in the
                    // store untouched.
                    switch (recordResult.getBizType()) {
                        case 1:
                            uploadAudio(recordResult, file, start, end);
                            break;
                        case 2:
                            uploadAudioWithExtras(recordResult, file, start, end);
                            break;
                    }
                } catch (Exception e) {
                    Log.w("AudioUploaderImpl", "Failed to upload audio.", e);
                }
            }
        });
    }

    /**
     * 移除本地录音记录并删除录音文件
     */
    private void discardRecord(AudioRecord2 recordResult) {
        store.removeRecord(recordResult);
    }

    private void uploadAudio(final AudioRecord2 record, File audio, String startTime, String endTime) {
        uploadService.upload(record.getBusinessId(), record.getUserId(), record.getOrderId(),
                audio, record.getCaller(), record.getScene(), startTime, endTime, new RpcService.Callback() {
                    @Override
                    public void onSuccess(Object o) {
                        onResponse((UploadResponse) o);
                    }

                    public void onResponse(UploadResponse response) {
                        handleResponse(response, record);
                    }

                    @Override
                    public void onFailure(IOException e) {
                        // Network failures are always treated as retryable, so only the retry
                        // limit can discard the record.
                        handleFailure(record, true);
                    }
                });
    }

    private void uploadAudioWithExtras(final AudioRecord2 record, File audio, String startTime, String endTime) {
        uploadService.uploadWithExtras(record.getBusinessId(), record.getUserId(), record.getOrderId(),
                audio, record.getCaller(), record.getScene(), startTime, endTime, record.getExtras(), new RpcService.Callback() {
                    @Override
                    public void onSuccess(Object o) {
                        onResponse((UploadResponse) o);
                    }

                    public void onResponse(UploadResponse response) {
                        handleResponse(response, record);
                    }

                    @Override
                    public void onFailure(IOException e) {
                        handleFailure(record, true);
                    }
                });
    }

    private void handleResponse(UploadResponse response, final AudioRecord2 record) {
        // A null response changes nothing: the record is neither removed nor retried and no
        // listener is called.
        if (response == null) {
            return;
        }
        if (response.errno == 0) {
            // Removal is posted to the handler's thread, while the listener below is called on the
            // callback's own thread, possibly before the removal runs.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AudioLogger.log("upload audio success, remove audioFile : " + record.toString());
                    discardRecord(record);
                }
            });
            if (belongsToCurrentUser(record)) {
                if (listener != null) {
                    listener.onUploaded(record);
                }
            }
        } else {
            // 由服务端返回的 retry 字段决定是否重试
            handleFailure(record, response.retry == 1);
        }
    }

    /**
     * @param retryable 是否可进行远程重试
     */
    private void handleFailure(AudioRecord2 record, boolean retryable) {
        // With maxRetries 10, a record at retry count 8 becomes 9 and is saved again. At count 9
        // it would reach 10, fail the check and be removed.
        int retryTimes = record.getRetryCount() + 1;
        if (retryable && retryTimes < maxRetries) {
            record.setRetryCount(retryTimes);
            // With LocalRecordStore, saving the same record again replaces its earlier entry with
            // the updated retry count.
            store.addRecord(record);
        } else {
            discardRecord(record);
        }
        // The listener is told of the failure whether the record was kept for retry or discarded.
        if (belongsToCurrentUser(record)) {
            if (listener != null) {
                listener.onUploadFailed(record);
            }
        }
    }

    /**
     * 判断记录是否属于当前用户和业务线
     */
    private boolean belongsToCurrentUser(AudioRecord2 recordResult) {
        // Both IDs must match the config, so records of another account or business line are
        // handled without listener calls.
        boolean currentAccount = recordResult.getUserId().equals(config.getUserId());
        boolean currentBid = recordResult.getBusinessId().equals(config.getBusinessId());
        return currentAccount && currentBid;
    }

    public interface UploadListener {
        void onUploaded(AudioRecord2 recordResult);

        void onUploadFailed(AudioRecord2 recordResult);
    }
}
