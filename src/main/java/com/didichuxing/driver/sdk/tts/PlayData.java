package com.didichuxing.driver.sdk.tts;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * 一条待播报的数据: 文本, 音频字节, raw 资源, 音频文件, 或者按顺序播报的一组 PlayData
 */
public class PlayData {

    public enum DataType {
        DATA_TYPE_TXT, DATA_TYPE_BYTE, DATA_TYPE_RAW, DATA_TYPE_FILE, DATA_TYPE_LIST
    }

    private final DataType dataType;
    private String text;
    private byte[] bytes;
    private int raw;
    private File file;
    private List<PlayData> dataList = Collections.emptyList();

    public PlayData(String text) {
        this.dataType = DataType.DATA_TYPE_TXT;
        this.text = text;
    }

    public PlayData(byte[] bytes) {
        this.dataType = DataType.DATA_TYPE_BYTE;
        this.bytes = bytes;
    }

    public PlayData(int raw) {
        this.dataType = DataType.DATA_TYPE_RAW;
        this.raw = raw;
    }

    public PlayData(File file) {
        this.dataType = DataType.DATA_TYPE_FILE;
        this.file = file;
    }

    public PlayData(List<PlayData> dataList) {
        this.dataType = DataType.DATA_TYPE_LIST;
        if (dataList != null) {
            this.dataList = dataList;
        }
    }

    public DataType getDataType() {
        return dataType;
    }

    public String getText() {
        return text;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public int getRaw() {
        return raw;
    }

    public File getFile() {
        return file;
    }

    public List<PlayData> getDataList() {
        return dataList;
    }

    @Override
    public String toString() {
        return "PlayData{" + dataType + (text != null ? ", text=" + text : "") + '}';
    }
}
