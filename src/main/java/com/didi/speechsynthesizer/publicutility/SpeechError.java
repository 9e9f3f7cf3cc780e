package com.didi.speechsynthesizer.publicutility;

/**
 * Error code and description handed to SpeechSynthesizerListener.onError.
 */
public class SpeechError {
    public int code;
    public String description;

    public SpeechError(int code) {
        this.code = code;
    }

    public SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "SpeechError{code=" + code + ", description=" + description + "}";
    }
}
