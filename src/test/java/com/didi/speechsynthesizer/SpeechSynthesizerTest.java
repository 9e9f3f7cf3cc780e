package com.didi.speechsynthesizer;

import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;

import com.didi.speechsynthesizer.config.PlayerConfig;
import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.data.AudioSource;
import com.didi.speechsynthesizer.data.SynthesisResultListener;
import com.didi.speechsynthesizer.data.cache.OrderedAudioCache;
import com.didi.speechsynthesizer.data.cache.SynthesisCacheManager;
import com.didi.speechsynthesizer.player.BasePlayer;
import com.didi.speechsynthesizer.player.SynthesisListener;
import com.didi.speechsynthesizer.player2.FilePlayer;
import com.didi.speechsynthesizer.player2.StreamPlayer;
import com.didi.speechsynthesizer.publicutility.SpeechError;
import com.didi.speechsynthesizer.util.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        StreamPlayer player = new StreamPlayer(source.asBuffer(), PlayerConfig.getInstance(), new PlayerListener() {
            @Override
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

    @Test
    public void aDomainVoiceTimedOutWhileQueuedBehindTheFetchBeforeItFails() throws Exception {
        // the TTS server takes the first fetch and has not answered yet
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        server.setSoTimeout(10000);
        System.setProperty("driver.backend", "http://127.0.0.1:" + server.getLocalPort() + "/");
        PlayerConfig.getInstance().setParam("speaker", "[\"xiaoyan\"]");
        PlayerConfig.getInstance().setParam("time", "500");
        final List<Integer> errors = new CopyOnWriteArrayList<>();
        SpeechSynthesizer synthesizer = SpeechSynthesizer.newInstance(1, RuntimeEnvironment.getApplication(), null);
        synthesizer.initEngine();
        Socket first = null;
        try {
            assertEquals(0, synthesizer.synthesizeDomainVoice("first", null, new Listener()));
            first = server.accept();
            assertEquals(0, synthesizer.synthesizeDomainVoice("second", null, new Listener() {
                @Override
                public void onError(SpeechSynthesizer s, SpeechError error) {
                    errors.add(error.code);
                }
            }));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            assertEquals(Arrays.asList(3002), errors);
        } finally {
            synthesizer.releaseSynthesizer();
            PlayerConfig.getInstance().getParams().remove("time");
            PlayerConfig.getInstance().getParams().remove("speaker");
            System.clearProperty("driver.backend");
            if (first != null) {
                first.close();
            }
            server.close();
        }
    }

    @Test
    public void aVoiceFileThatFailsToLoadStillEndsTheSpeech() throws Exception {
        String path = StorageUtils.getDirPath(RuntimeEnvironment.getApplication(), "tts/voice") + File.separator + "broken.mp3";
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("not an audio file"));
        final CountDownLatch finished = new CountDownLatch(1);
        OrderedAudioCache online = newOnlineSource();
        FilePlayer player = new FilePlayer(RuntimeEnvironment.getApplication(), online, PlayerConfig.getInstance(), new PlayerListener() {
            @Override
            public void onFinish(BasePlayer task) {
                finished.countDown();
            }
        });

        player.play();
        online.addChunk(voiceFile("broken.mp3"));

        assertTrue("no finish after the voice file failed to load", finished.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void aVoiceFromTheServerIsPlayed() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        final AtomicReference<MediaPlayer> media = new AtomicReference<>();
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> media.set(mp));
        OrderedAudioCache online = newOnlineSource();
        FilePlayer player = new FilePlayer(RuntimeEnvironment.getApplication(), online, PlayerConfig.getInstance(), new PlayerListener());

        player.play();
        AudioChunk chunk = new AudioChunk();
        chunk.data = new byte[640];
        chunk.index = -1;
        online.addChunk(chunk);

        try {
            assertTrue("the server's voice was never started", waitUntilPlaying(media.get()));
        } finally {
            player.stop();
        }
    }

    @Test
    public void aPausedVoiceResumesWhereItStopped() throws Exception {
        String path = StorageUtils.getDirPath(RuntimeEnvironment.getApplication(), "tts/voice") + File.separator + "turn.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        final AtomicReference<MediaPlayer> media = new AtomicReference<>();
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> media.set(mp));
        final AtomicInteger finishes = new AtomicInteger();
        OrderedAudioCache online = newOnlineSource();
        FilePlayer player = new FilePlayer(RuntimeEnvironment.getApplication(), online, PlayerConfig.getInstance(), new PlayerListener() {
            @Override
            public void onFinish(BasePlayer task) {
                finishes.incrementAndGet();
            }
        });
        player.play();
        online.addChunk(voiceFile("turn.mp3"));
        assertTrue(waitUntilPlaying(media.get()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        player.pause();
        player.play();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        try {
            assertEquals("the resumed voice did not play on to its end", 1, finishes.get());
        } finally {
            player.stop();
        }
    }

    @Test
    public void aStreamPlayerWithoutListenerPlaysEveryPiece() throws Exception {
        SynthesisCacheManager source = new SynthesisCacheManager(RuntimeEnvironment.getApplication(), PlayerConfig.getInstance());
        StreamPlayer player = new StreamPlayer(source.asBuffer(), PlayerConfig.getInstance(), null);
        source.write(new byte[320]);
        source.write(new byte[320]);
        source.setFinished(true);

        player.play();
        for (int i = 0; i < 100 && !source.isDone(); i++) {
            Thread.sleep(20);
        }

        try {
            assertTrue("the pump stopped before the last piece", source.isDone());
        } finally {
            player.stop();
        }
    }

    @Test
    public void releasingTheSynthesizerEndsItsPlayerThread() throws Exception {
        final CountDownLatch finished = new CountDownLatch(1);
        final AtomicReference<Thread> pump = new AtomicReference<>();
        SpeechSynthesizer synthesizer = SpeechSynthesizer.newInstance(1, RuntimeEnvironment.getApplication(), null);
        synthesizer.initEngine();
        synthesizer.synthesizeAndSpeak("turn left", true, new Listener() {
            @Override
            public void onSpeechProgressChanged(SpeechSynthesizer s, byte[] data, int size) {
                pump.set(Thread.currentThread());
            }

            @Override
            public void onSpeechFinish(SpeechSynthesizer s) {
                finished.countDown();
            }
        });
        assertTrue(finished.await(10, TimeUnit.SECONDS));

        synthesizer.releaseSynthesizer();
        pump.get().join(2000);

        assertFalse("the player's thread is still alive after release", pump.get().isAlive());
    }

    private static OrderedAudioCache newOnlineSource() {
        OrderedAudioCache online = new OrderedAudioCache(RuntimeEnvironment.getApplication(), PlayerConfig.getInstance());
        online.setListener(new SynthesisResultListener() {
            public void onChunkReceived(AudioSource source, int sessionId) {
            }

            public void onStatus(AudioSource source, int code, String message) {
            }

            public void onAudio(AudioSource source, byte[] data, boolean last) {
            }
        });
        return online;
    }

    private static AudioChunk voiceFile(String name) {
        AudioChunk chunk = new AudioChunk();
        chunk.filePath = name;
        chunk.index = -1;
        return chunk;
    }

    private static boolean waitUntilPlaying(MediaPlayer media) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (shadowOf(media).getState() == ShadowMediaPlayer.State.STARTED) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    private static class PlayerListener implements SynthesisListener {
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
        }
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
