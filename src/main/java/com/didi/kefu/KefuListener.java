package com.didi.kefu;

import org.json.JSONObject;

/**
 * The page that hosts the customer-service voice input.
 */
public interface KefuListener {

    /** Recognition of a recording finished: {id, word, err_num, err_info}. */
    void onVoiceUploadFinish(JSONObject json);

    /** A played answer finished: {id}. */
    void onVoiceLocalFinish(JSONObject json);

    /** Text to show while recording or recognising. */
    void onStatusText(String status);

    boolean isSupported();

    boolean isBackToOrder();
}
