/*
 * Declares the upload of one audio record, plus a shared yyyy-MM-dd HH:mm:ss default-locale
 * formatter for record times.
 */
package com.didi.sdk.audiorecorder.core;

import com.didi.sdk.audiorecorder.model.AudioRecord2;

import java.text.SimpleDateFormat;
import java.util.Locale;

public interface Uploader {

    SimpleDateFormat TIMESTAMP_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    void upload(AudioRecord2 recordResult);
}
