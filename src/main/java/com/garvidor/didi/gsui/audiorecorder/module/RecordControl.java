/*
 * Recorder operations plus release, and readouts of the elapsed recording time and the accumulated
 * file size.
 */
package com.garvidor.didi.gsui.audiorecorder.module;

import com.didi.sdk.audiorecorder.core.Recorder;

public interface RecordControl extends Recorder {
    public void release();

    // 已录音的时长
    public int getElapsed();

    // 已录音的文件大小
    public long getFileSize();
}
