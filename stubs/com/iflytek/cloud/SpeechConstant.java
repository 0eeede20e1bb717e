/*
 * Stand-in written for this project for the iFlytek MSC speech SDK (com.iflytek.cloud), which cannot be
 * had here. Only the members the app calls; speech is made by android.speech.tts.TextToSpeech.
 */
package com.iflytek.cloud;

/** Parameter names for SpeechSynthesizer.setParameter. */
public class SpeechConstant {
    public static final String ENGINE_TYPE = "engine_type";
    public static final String VOICE_NAME = "voice_name";
    public static final String SPEED = "speed";
    public static final String PITCH = "pitch";
    public static final String VOLUME = "volume";
    public static final String STREAM_TYPE = "stream_type";
}
