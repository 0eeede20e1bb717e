/*
 * Stand-in written for this project for the iFlytek MSC speech SDK (com.iflytek.cloud), which cannot be
 * had here. Only the members the app calls; speech is made by android.speech.tts.TextToSpeech.
 */
package com.iflytek.cloud;

/** Result codes of the synthesizer. */
public class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int ERROR_COMPONENT_NOT_INSTALLED = 21002;
    public static final int ERROR_ENGINE_INIT_FAIL = 21003;
    public static final int ERROR_ENGINE_CALL_FAIL = 21004;
}
