/*
 * Stand-in written for this project for the iFlytek MSC speech SDK (com.iflytek.cloud), which cannot be
 * had here. Only the members the app calls; speech is made by android.speech.tts.TextToSpeech.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

/** Available once a synthesizer has been created; tells whether the device has a speech engine. */
public class SpeechUtility {
    private static SpeechUtility sUtility;
    private final Context mContext;

    private SpeechUtility(Context context) {
        mContext = context;
    }

    static void init(Context context) {
        if (sUtility == null) {
            sUtility = new SpeechUtility(context.getApplicationContext());
        }
    }

    public static SpeechUtility getUtility() {
        return sUtility;
    }

    public boolean checkServiceInstalled() {
        Intent intent = new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE);
        return !mContext.getPackageManager().queryIntentServices(intent, 0).isEmpty();
    }
}
