/*
 * Stand-in written for this project for the iFlytek MSC speech SDK (com.iflytek.cloud), which cannot be
 * had here. Only the members the app calls; speech is made by android.speech.tts.TextToSpeech.
 */
package com.iflytek.cloud;

/** Why speaking stopped before the end of the text. */
public class SpeechError {
    private final int mCode;
    private final String mDescription;

    public SpeechError(int code, String description) {
        mCode = code;
        mDescription = description;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? mDescription + " (错误码:" + mCode + ")" : mDescription;
    }
}
