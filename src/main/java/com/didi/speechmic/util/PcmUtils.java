/*
 * Converts raw 16-bit PCM bytes to samples and checks whether enough samples exceed an amplitude
 * threshold.
 */
package com.didi.speechmic.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PcmUtils {

    /**
     * @param audioData 音频数据
     * @param audioTrackLen 录音缓冲区长度
     * @param valueThreshold 音频数据阈值 > valueThreshold 判定为噪音，无效音区
     * @param minSamplesNeeded 超过阈值的采样数少于该值时返回 1
     */
    public static int countSamplesOver(byte[] audioData, int audioTrackLen,
                                       int valueThreshold, int minSamplesNeeded) {
        //  错误码 -1，非法参数
        if (audioData == null || audioTrackLen < 0 || audioTrackLen % 2 != 0) {
            return -1;
        }
        //  返回值说明
        //  1.    0表示无效音频
        //  2.    1表示到有效音频
        //  3.    -1非法参数，如 audioData 为 null
        if (audioTrackLen == 0) {
            return 0;
        }

        short[] audiosShort = toShortArray(audioData);

        int curCount = 0;
        // Reads audioTrackLen / 2 samples, so audioTrackLen must not exceed audioData.length. The
        // comparison uses signed values, so only positive peaks are counted.
        for (int i = 0; i < audioTrackLen / 2; i++) {
            if (audiosShort[i] > valueThreshold) {
                curCount++;
            }
        }
        // Example: with threshold 1000 and minSamplesNeeded 5, three samples above 1000 give 1,
        // and five or more give 0.
        return (curCount < minSamplesNeeded) ? 1 : 0;
    }

    public static short[] toShortArray(byte[] audioData) {
        ByteBuffer byteBuf = ByteBuffer.allocate(audioData.length);
        byteBuf.order(ByteOrder.nativeOrder());
        byteBuf.put(audioData);
        // Resets the position to 0 so the short view starts at the first byte. Samples use the
        // device's native byte order, and an odd trailing byte is dropped.
        byteBuf.clear();

        short[] audiosShort = new short[audioData.length / 2];
        byteBuf.asShortBuffer().get(audiosShort);
        return audiosShort;
    }
}
