package com.didi.sdk.audiorecorder.model;

import java.io.Serializable;

/**
 * Answer of the audio upload service: {"errno":0,"errmsg":"","retry":0}; retry 1 allows another try.
 */
public class UploadResponse implements Serializable {

    public int errno;
    public String errmsg;
    public int retry;
}
