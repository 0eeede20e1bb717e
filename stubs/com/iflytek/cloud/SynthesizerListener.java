/*
 * Stand-in written for this project for the iFlytek MSC speech SDK (com.iflytek.cloud), which cannot be
 * had here. Only the members the app calls; speech is made by android.speech.tts.TextToSpeech.
 */
package com.iflytek.cloud;

import android.os.Bundle;

/** Progress of one startSpeaking call; called on the main thread. */
public interface SynthesizerListener {
    void onSpeakBegin();

    void onSpeakPaused();

    void onSpeakResumed();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakProgress(int percent, int beginPos, int endPos);

    /** error is null when the whole text was spoken. */
    void onCompleted(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
