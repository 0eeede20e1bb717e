/*
 * Stand-in written for this project for the iFlytek MSC speech SDK (com.iflytek.cloud), which cannot be
 * had here. Only the members the app calls; speech is made by android.speech.tts.TextToSpeech.
 */
package com.iflytek.cloud;

/** Told once the synthesizer is ready (ErrorCode.SUCCESS) or failed to start. */
public interface InitListener {
    void onInit(int code);
}
