/*
 * Keeps pending audio records as a Gson JSON list in private SharedPreferences, with an in-memory
 * list that each change rewrites in full. The constructor loads the list once through getRecords,
 * dropping records older than the expiry age and deleting their files. addRecord replaces an equal
 * record and appends it at the end, removeRecord drops it and deletes its file, and both are
 * synchronized with getRecords.
 */
package com.didi.sdk.audiorecorder.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import com.didi.sdk.audiorecorder.RecorderConfig;
import com.didi.sdk.audiorecorder.utils.AudioLogger;
import com.didi.sdk.audiorecorder.model.AudioRecord2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class LocalRecordStore implements RecordStore {

    private List<AudioRecord2> records;
    private final long maxAgeMillis;
    private SharedPreferences prefs;

    public LocalRecordStore(Context context, RecorderConfig config) {
        // defaults to 14 days
        maxAgeMillis = config.getExpiredMillis() >= 0 ? config.getExpiredMillis() : 1209600000L;
        prefs = context.getSharedPreferences("audio_records", Context.MODE_PRIVATE);
        // records is still null here, so getRecords reads and purges the stored JSON instead of
        // returning a view.
        records = getRecords();
    }

    @Override
    public synchronized void addRecord(AudioRecord2 record) {
        // Matching uses AudioRecord2 equality, so re-adding a record moves it to the end instead
        // of duplicating it.
        int i = records.indexOf(record);
        if (i != -1) {
            records.remove(i);
        }

        records.add(record);
        save();
    }

    private void save() {
        String json = new Gson().toJson(records, new TypeToken<LinkedList<AudioRecord2>>() {}.getType());
        // apply() writes in the background, so later reads depend on the in-memory list rather
        // than on storage.
        prefs.edit().putString("record", json).apply();
    }

    @Override
    public synchronized void removeRecord(AudioRecord2 record) {
        int i = records.indexOf(record);
        if (i != -1) {
            records.remove(i);
            save();
        }
        // The file is deleted even when the record was not in the list.
        deleteFile(record);
    }

    @Override
    public synchronized List<AudioRecord2> getRecords() {
        if (records != null) {
            // Callers get a read-only view of the live list, so later changes still show through
            // it.
            return Collections.unmodifiableList(records);
        }
        List<AudioRecord2> all = null;

        String json = prefs.getString("record", "");
        try {
            all = new Gson().fromJson(json, new TypeToken<LinkedList<AudioRecord2>>() {}.getType());
        } catch (JsonParseException e) {
            AudioLogger.logError("Failed to loadLocalRecords.", e);
        }

        // When nothing is stored or the JSON cannot be parsed, an empty list is used.
        if (all == null) {
            all = new LinkedList<>();
        } else {
            purgeExpired(all);
        }

        return all;
    }

    private void purgeExpired(List<AudioRecord2> all) {
        // Expired records are collected first and removed afterwards, because removing them inside
        // the for-each loop would throw ConcurrentModificationException.
        List<AudioRecord2> expiredRecords = new ArrayList<>();
        for (AudioRecord2 record : all) {
            if (isExpired(record)) {
                expiredRecords.add(record);
            }
        }

        for (int i = 0; i < expiredRecords.size(); i++) {
            AudioRecord2 record = expiredRecords.get(i);
            all.remove(record);
            deleteFile(record);
        }

        // Storage is rewritten only when something expired.
        if (!expiredRecords.isEmpty()) {
            records = all;
            save();
        }
    }

    private boolean isExpired(AudioRecord2 record) {
        // With the 14-day default, a record started 15 days ago is purged, and one exactly 14 days
        // old also counts as expired.
        return System.currentTimeMillis() - record.getStartTime() >= maxAgeMillis;
    }

    private void deleteFile(AudioRecord2 record) {
        // The file is removed from disk right away.
        new File(record.getFilePath()).delete();
    }
}
