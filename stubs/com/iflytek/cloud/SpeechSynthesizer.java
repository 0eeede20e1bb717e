/*
 * Stand-in written for this project for the iFlytek MSC speech SDK (com.iflytek.cloud), which cannot be
 * had here. Only the members the app calls; speech is made by android.speech.tts.TextToSpeech.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Speaks a text sentence by sentence through TextToSpeech. Pausing stops the speech and remembers
 * where it was; resuming speaks the rest from there. All listener calls come on the main thread.
 */
public class SpeechSynthesizer {
    private static final String SENTENCE_ENDS = "。！？；!?;\n";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParams = new HashMap<String, String>();
    private TextToSpeech mTts;
    private Integer mInitStatus;
    private String mText;
    private SynthesizerListener mListener;
    private int mSession;
    private int mPosition;
    private boolean mSpeaking;
    private boolean mBegun;
    private boolean mPaused;
    private boolean mPending;

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechUtility.init(context);
        return new SpeechSynthesizer(context, listener);
    }

    private SpeechSynthesizer(Context context, final InitListener listener) {
        mTts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                mInitStatus = status;
                if (status == TextToSpeech.SUCCESS) {
                    mTts.setLanguage(Locale.CHINA);
                    mTts.setOnUtteranceProgressListener(mProgress);
                    if (mPending) {
                        speakFrom(mPosition);
                    }
                } else if (mSpeaking) {
                    finish(new SpeechError(ErrorCode.ERROR_ENGINE_INIT_FAIL, "语音引擎初始化失败"));
                }
                if (listener != null) {
                    listener.onInit(status == TextToSpeech.SUCCESS ? ErrorCode.SUCCESS
                            : ErrorCode.ERROR_ENGINE_INIT_FAIL);
                }
            }
        });
    }

    /** Keys from SpeechConstant; speed, pitch and volume run 0..100 with 50 as normal. */
    public boolean setParameter(String key, String value) {
        // Every key is stored, but in this stub only speed, pitch, volume and stream_type are read
        // back, so engine_type and voice_name have no effect, whereas the iFlytek synthesizer uses
        // them to choose the engine and the voice.
        mParams.put(key, value);
        return true;
    }

    public int startSpeaking(String text, final SynthesizerListener listener) {
        if (mInitStatus != null && mInitStatus != TextToSpeech.SUCCESS) {
            return ErrorCode.ERROR_ENGINE_INIT_FAIL;
        }
        mSession++;
        if (mInitStatus != null) {
            mTts.stop();
        }
        mText = text == null ? "" : text;
        mListener = listener;
        mPosition = 0;
        mSpeaking = true;
        mBegun = false;
        mPaused = false;
        final int length = mText.length();
        // In this stub onBufferProgress is called just once, at 100 percent for the whole text,
        // before anything is spoken; the iFlytek synthesizer reports buffering step by step while
        // it synthesizes.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBufferProgress(100, 0, length, null);
            }
        });
        if (mInitStatus == null) {
            mPending = true;
            return ErrorCode.SUCCESS;
        }
        return speakFrom(0);
    }

    public void pauseSpeaking() {
        if (!mSpeaking || mPaused) {
            return;
        }
        mPaused = true;
        mPending = false;
        mSession++;
        if (mInitStatus != null) {
            mTts.stop();
        }
        post(mSession, new Runnable() {
            @Override
            public void run() {
                mListener.onSpeakPaused();
            }
        });
    }

    public void resumeSpeaking() {
        if (!mPaused) {
            return;
        }
        mPaused = false;
        post(mSession, new Runnable() {
            @Override
            public void run() {
                mListener.onSpeakResumed();
            }
        });
        if (mInitStatus == null) {
            mPending = true;
        } else {
            speakFrom(mPosition);
        }
    }

    public void destroy() {
        mSession++;
        mSpeaking = false;
        mPending = false;
        mTts.stop();
        mTts.shutdown();
    }

    /** Queues the text from start on, one sentence an utterance, ids "session:begin:end". */
    private int speakFrom(int start) {
        mPending = false;
        final int session = mSession;
        mTts.setSpeechRate(number(SpeechConstant.SPEED, 50) / 50f);
        mTts.setPitch(number(SpeechConstant.PITCH, 50) / 50f);
        Bundle params = new Bundle();
        // In this stub volume is capped at the normal level: a value of 80 gives 80 / 50 = 1.6,
        // which is cut to 1, so anything above 50 plays as 50 does, whereas the iFlytek
        // synthesizer plays louder up to 100.
        params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME,
                Math.min(1f, number(SpeechConstant.VOLUME, 50) / 50f));
        params.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, number(SpeechConstant.STREAM_TYPE, 3));
        int max = TextToSpeech.getMaxSpeechInputLength();
        int begin = start;
        while (begin < mText.length()) {
            int end = begin;
            while (end < mText.length() && end - begin < max
                    && (end == begin || SENTENCE_ENDS.indexOf(mText.charAt(end - 1)) < 0)) {
                end++;
            }
            if (mTts.speak(mText.substring(begin, end), TextToSpeech.QUEUE_ADD, params,
                    session + ":" + begin + ":" + end) != TextToSpeech.SUCCESS) {
                mTts.stop();
                finish(new SpeechError(ErrorCode.ERROR_ENGINE_CALL_FAIL, "语音合成失败"));
                return ErrorCode.ERROR_ENGINE_CALL_FAIL;
            }
            begin = end;
        }
        if (start >= mText.length()) {
            finish(null);
        }
        return ErrorCode.SUCCESS;
    }

    private int number(String key, int otherwise) {
        String value = mParams.get(key);
        return value == null ? otherwise : Integer.parseInt(value);
    }

    /** Ends the current text and tells the listener (error null: all spoken). */
    private void finish(final SpeechError error) {
        mSpeaking = false;
        mPending = false;
        final SynthesizerListener listener = mListener;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCompleted(error);
            }
        });
    }

    private void post(final int session, final Runnable task) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (session == mSession) {
                    task.run();
                }
            }
        });
    }

    private final UtteranceProgressListener mProgress = new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {
            final String[] id = utteranceId.split(":");
            post(Integer.parseInt(id[0]), new Runnable() {
                @Override
                public void run() {
                    mPosition = Integer.parseInt(id[1]);
                    if (!mBegun) {
                        mBegun = true;
                        mListener.onSpeakBegin();
                    }
                    mListener.onSpeakProgress(mPosition * 100 / mText.length(), mPosition,
                            Integer.parseInt(id[2]));
                }
            });
        }

        @Override
        public void onRangeStart(String utteranceId, final int start, final int end, int frame) {
            final String[] id = utteranceId.split(":");
            post(Integer.parseInt(id[0]), new Runnable() {
                @Override
                public void run() {
                    int begin = Integer.parseInt(id[1]);
                    mPosition = begin + start;
                    mListener.onSpeakProgress(mPosition * 100 / mText.length(), mPosition,
                            begin + end);
                }
            });
        }

        @Override
        public void onDone(String utteranceId) {
            final String[] id = utteranceId.split(":");
            post(Integer.parseInt(id[0]), new Runnable() {
                @Override
                public void run() {
                    mPosition = Integer.parseInt(id[2]);
                    if (mPosition >= mText.length()) {
                        mSession++;
                        finish(null);
                    }
                }
            });
        }

        @Override
        public void onError(String utteranceId) {
            final String[] id = utteranceId.split(":");
            post(Integer.parseInt(id[0]), new Runnable() {
                @Override
                public void run() {
                    mSession++;
                    mTts.stop();
                    finish(new SpeechError(ErrorCode.ERROR_ENGINE_CALL_FAIL, "语音合成失败"));
                }
            });
        }
    };
}
