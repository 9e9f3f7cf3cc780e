/*
 * Defines storage for pending audio records: add or replace, remove, and list them.
 */
package com.didi.sdk.audiorecorder.core;

import com.didi.sdk.audiorecorder.model.AudioRecord2;

import java.util.List;

public interface RecordStore {
    void addRecord(AudioRecord2 audioRecord);

    void removeRecord(AudioRecord2 audioRecord);

    List<AudioRecord2> getRecords();
}
