/*
 * Wraps one platform TextToSpeech engine. init must run before startSpeech or stopSpeech, both of
 * which use the tts field it sets. Every utterance carries the same id, and the end of an
 * utterance is passed from the engine's callback to the main thread, where the listener set at
 * that moment is called.
 */
package com.nd.shihua.baidutts;

import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.nd.shihua.application.FlowerApplication;

import java.util.Locale;

/** Reads texts aloud in Chinese with the platform's TextToSpeech. */
public class TextToAudio {
    private static final String UTTERANCE_ID = "description";

    public interface OnSpeechFinishListener {
        /** Called on the main thread when a text has been spoken to its end. */
        void onSpeechFinish();
    }

    private TextToSpeech tts;
    private OnSpeechFinishListener finishListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void init() {
        tts = new TextToSpeech(FlowerApplication.getContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The language is set only if the engine started; otherwise the engine keeps its
                // default language.
                if (status == TextToSpeech.SUCCESS) {
                    tts.setLanguage(Locale.CHINA);
                }
            }
        });
        // Registered straight after the engine is created, without waiting for onInit.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // onDone is not called on the main thread, so the call is posted to the main
                // Looper; the listener is read when the post runs.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finishListener != null) {
                            finishListener.onSpeechFinish();
                        }
                    }
                });
            }

            @Override
            public void onError(String utteranceId) {
            }
        });
    }

    public void setSpeechFinishListener(OnSpeechFinishListener listener) {
        finishListener = listener;
    }

    public void startSpeech(String text) {
        // QUEUE_FLUSH drops whatever is playing or queued, so a new text cuts off the previous
        // one.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, UTTERANCE_ID);
    }

    public void stopSpeech() {
        tts.stop();
    }
}
