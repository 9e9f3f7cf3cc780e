package com.didi.speechsynthesizer.config;

/**
 * Names of the model files shipped in assets and the parameter keys of the synthesizer.
 */
public class SpeechConstants {
    public static final String TTS_SPEECH_MODLE = "speech_chn_didi";
    public static final String TTS_TEXT_MODLE = "text_hts_didi.dat";

    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
}
