/*
 * Plays navigation and order voice prompts through TtsFacade; the public entry points differ only
 * in priority and listener. playSound logs the prompt and tracks NAVI prompts that carry a time. A
 * null prompt, or any prompt during a phone call, is dropped. A prompt without an asset path is
 * spoken as text only; one with a path queues the asset's bytes followed by the text. NAVI prompts
 * go through speakPlayList with the prompt's time, and every other priority goes through
 * speakPlayListWithPriority.
 */
package com.garvidor.didi.map;

import android.content.res.AssetManager;

import com.didi.common.navigation.data.NaviVoice;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.tts.PlayData;
import com.didichuxing.driver.sdk.tts.Priority;
import com.didichuxing.driver.sdk.tts.PlayListener;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.AppUtil;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.util.OmegaEventTracker;
import com.garvidor.didi.util.PassengerEventTracker;

import java.io.InputStream;
import java.util.ArrayList;

public class NaviSoundPlayer {

    public static void playNaviSound(NaviVoice voice) {
        playSound(voice, Priority.NAVI, null);
    }

    public static void playNaviSound(NaviVoice voice, PlayListener playListener) {
        playSound(voice, Priority.NAVI, playListener);
    }

    public static void playOrderSound(NaviVoice voice, PlayListener playListener) {
        playSound(voice, Priority.ORDER, playListener);
    }

    private static void playSound(final NaviVoice voice, final Priority priority, PlayListener playListener) {
        logNaviSound(voice, priority);

        //播报打点
        if (voice != null && priority == Priority.NAVI && !StringUtils.isEmpty(voice.time)) {
            OmegaEventTracker.trackNaviVoiceSwitch(voice.time, voice.text);
        }

        //1. 通话状态，无法播报
        if (AppUtil.isInCall(DriverApplication.getInstance()) || voice == null) {
            //打点
            if (voice != null) {
                if (priority == Priority.NAVI && !StringUtils.isEmpty(voice.time)) {
                    PassengerEventTracker.trackNaviVoiceLoss(voice.time, voice.text, "", 4, "2", "");
                }
                if (playListener != null) {
                    playListener.onTaskEnd(-1);
                }
            }
            return;
        }

        //2. 无音频路径，只播报文本
        if (StringUtils.isEmpty(voice.path)) {
            ArrayList<PlayData> playList = new ArrayList<>();
            playList.add(new PlayData(voice.text));

            // Text-only path: the list holds one text item, and the priority decides which
            // TtsFacade method plays it.
            if (priority == Priority.NAVI) {
                TtsFacade.speakPlayList(playList, playListener, voice.time);
            } else {
                TtsFacade.speakPlayListWithPriority(playList, priority, playListener);
            }
            return;
        }

        //3. 有音频路径，播放音频文件后播报文本
        playSoundWithPath(voice.path, voice.text, voice.time, priority, playListener);
    }

    private static void playSoundWithPath(String path, String voiceContext, String time, Priority priority, PlayListener playListener) {
        ArrayList<PlayData> playList = new ArrayList<>();
        // Asset audio comes first and the text second, in one list. If the asset cannot be read,
        // the audio item is built from whatever readAssetBytes returned, which may be null.
        playList.add(new PlayData(readAssetBytes(path)));
        playList.add(new PlayData(voiceContext));

        if (priority == Priority.NAVI) {
            TtsFacade.speakPlayList(playList, playListener, time);
        } else {
            TtsFacade.speakPlayListWithPriority(playList, priority, playListener);
        }
    }

    private static void logNaviSound(NaviVoice voice, Priority priority) {
        String logInfo = "";
        if (voice != null) {
            // The log line includes the voice's type, text, path and the chosen priority. A null
            // voice gets a fixed message instead.
            logInfo = String.format("playNaviSound >> TtsText =(type =%s,text=%s,path=%s,priority=%s)", voice.type, voice.text, voice.path, priority);
        } else {
            logInfo = "printNaviSoundLog voice == null";
        }
        Logger.getInstance().logSound(logInfo);
    }

    /**
     * 获取音频文件的byte数组
     *
     * @param fileName 音频文件在assets目录中的名字（需要后缀）
     */
    public static byte[] readAssetBytes(String fileName) {
        // The buffer is sized from available() and filled by a single read. If open throws, b
        // stays null. If an exception occurs after the buffer is allocated, the buffer is returned
        // as it stands. Either exception is only printed.
        AssetManager am = DriverApplication.getInstance().getAssets();
        InputStream in = null;
        byte[] b = null;

        try {
            in = am.open(fileName);

            b = new byte[in.available()];
            in.read(b);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The stream is closed in finally whether or not reading failed, and a failure to
            // close is only printed.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return b;
    }


}
