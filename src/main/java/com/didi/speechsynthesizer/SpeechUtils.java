package com.didi.speechsynthesizer;

import android.text.TextUtils;

import java.security.MessageDigest;

public class SpeechUtils {

    /**
     * Name of the stored voice file for a text: the md5 of the server url and the text.
     */
    public static String buildVoiceUrl(String serverUrl, String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest((serverUrl + text).getBytes("utf-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString() + ".mp3";
        } catch (Exception e) {
            return "";
        }
    }
}
