package com.didi.speechsynthesizer;

import android.app.Application;

import com.didi.speechsynthesizer.config.PlayerConfig;
import com.didi.speechsynthesizer.data.cache.SynthesisCacheManager;
import com.didi.speechsynthesizer.player.BasePlayer;
import com.didi.speechsynthesizer.player.SynthesisListener;
import com.didi.speechsynthesizer.player2.StreamPlayer;
import com.didi.speechsynthesizer.publicutility.SpeechError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeechSynthesizerTest {

    @Test
    public void speakRunsToTheEndOnceAndEmptyTextIsRefused() throws Exception {
        final CountDownLatch finished = new CountDownLatch(1);
        final AtomicInteger finishes = new AtomicInteger();
        SpeechSynthesizer synthesizer = SpeechSynthesizer.newInstance(1, RuntimeEnvironment.getApplication(), null);
        assertEquals(SpeechSynthesizer.ERROR_NOT_INIT, synthesizer.synthesizeAndSpeak("hello", true, null));
        synthesizer.initEngine();
        assertEquals(SpeechSynthesizer.ERROR_EMPTY_TEXT, synthesizer.synthesizeAndSpeak("", true, null));

        int ret = synthesizer.synthesizeAndSpeak("turn left", true, new Listener() {
            @Override
            public void onSpeechFinish(SpeechSynthesizer s) {
                finishes.incrementAndGet();
                finished.countDown();
            }
        });

        assertEquals(0, ret);
        assertTrue(finished.await(10, TimeUnit.SECONDS));
        Thread.sleep(200);
        assertEquals(1, finishes.get());
        synthesizer.releaseSynthesizer();
    }

    @Test
    public void streamPlayerStopsPullingOnceItsSourceHasEnded() throws Exception {
        final CountDownLatch finished = new CountDownLatch(1);
        final AtomicInteger finishes = new AtomicInteger();
        SynthesisCacheManager source = new SynthesisCacheManager(RuntimeEnvironment.getApplication(), PlayerConfig.getInstance());
        StreamPlayer player = new StreamPlayer(source.asBuffer(), PlayerConfig.getInstance(), new SynthesisListener() {
            public void onStart(BasePlayer task) {
            }

            public void onAudioData(BasePlayer task, byte[] buffer, int size) {
            }

            public void onProgress(BasePlayer task, int processC) {
            }

            public void onPause(BasePlayer task) {
            }

            public void onResume(BasePlayer task) {
            }

            public void onFinish(BasePlayer task) {
                finishes.incrementAndGet();
                finished.countDown();
            }
        });
        // one piece, then the end, as the engine gives them; the empty last piece follows the end
        source.write(new byte[3200]);
        source.setFinished(true);
        player.play();
        assertTrue(finished.await(5, TimeUnit.SECONDS));
        source.write(new byte[0]);
        Thread.sleep(300);

        assertEquals(1, finishes.get());
        player.stop();
    }

    private static class Listener implements SpeechSynthesizerListener {
        public void onStartWorking(SpeechSynthesizer s) {
        }

        public void onSpeechStart(SpeechSynthesizer s) {
        }

        public void onSynthesizeFinish(SpeechSynthesizer s) {
        }

        public void onSpeechFinish(SpeechSynthesizer s) {
        }

        public void onSpeechPause(SpeechSynthesizer s) {
        }

        public void onSpeechResume(SpeechSynthesizer s) {
        }

        public void onCancel(SpeechSynthesizer s) {
        }

        public void onNewDataArrive(SpeechSynthesizer s, byte[] data, boolean last) {
        }

        public void onError(SpeechSynthesizer s, SpeechError error) {
        }

        public void onSpeechProgressChanged(SpeechSynthesizer s, byte[] data, int size) {
        }
    }
}
