/*
 * Checked exception for camera controller failures; it has only the default constructor, so it
 * carries no message.
 */
package com.didichuxing.driver.sdk.qr.camera3.cameracontroller;

public class CameraControllerException extends Exception {
    private static final long serialVersionUID = 7904697847749213106L;
}
