/*
 * Requested camera id and preview size, with the two recognized camera ids.
 */
package com.dravelin.ivs.camera;

public class CameraConfig {
    public String cameraId;
    public int width;
    public int height;
    public static final String BACK_CAMERA = "0";         //后置
    public static final String FRONT_CAMERA = "1";       //前置
}
