package com.didi.speechsynthesizer.data;

/**
 * One piece of synthesized audio: raw bytes or a stored file. A negative index marks the last piece.
 */
public class AudioChunk {
    public int id;
    public int index;
    public int sessionId;
    public byte[] data;
    public String filePath;
}
