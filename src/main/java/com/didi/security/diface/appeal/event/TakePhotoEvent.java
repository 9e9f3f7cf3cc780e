/*
 * Carries a captured photo's file name and raw bytes to subscribers such as PhotoSubmitAct.
 */
package com.didi.security.diface.appeal.event;

/**
 * Event - 人脸申诉拍照
 *
 */
public class TakePhotoEvent {
    public final String fileName;
    public final byte[] data;

    public TakePhotoEvent(String fileName,byte[] data) {
        this.fileName = fileName;
        this.data = data;
    }
}
