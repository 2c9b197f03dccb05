/*
 * Drives an Android legacy Camera as a preview and NV21 frame source. The constructor picks a
 * camera index from the configured id and precomputes display and data rotation. createView builds
 * a SurfaceView whose holder callbacks attach or detach the preview. start opens the camera,
 * applies format, focus and size, and forwards each preview frame to the registered callback,
 * while stop releases it. The surface and start() may come in either order: whichever happens
 * second starts the preview on the stored holder, and the previewing flag guards repeat starts.
 */
package com.dravelin.ivs.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dravelin.ivs.alg.LiveException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DeviceCamera extends AbstractCamera {
    public Camera camera;
    public int cameraIndex;
    public PreviewCallback previewCallback;
    public int previewOrientation;
    public boolean previewing;
    public SurfaceHolder surfaceHolder;

    public DeviceCamera() {
    }

    // Prefers the requested facing and falls back to the other one; -1 if none matches.
    private static int ensureCameraId(String cameraId) {
        // Ids other than the two constants give -1 without querying the hardware.
        if (cameraId.equals(CameraConfig.BACK_CAMERA)) {
            int cameraIndex = findBackCamera();
            if (cameraIndex == -1) {
                return findFrontCamera();
            } else {
                return cameraIndex;
            }
        } else if (cameraId.equals(CameraConfig.FRONT_CAMERA)) {
            int cameraIndex = findFrontCamera();
            if (cameraIndex == -1) {
                return findBackCamera();
            } else {
                return cameraIndex;
            }
        } else {
            return -1;
        }
    }


    /**
     * Returns the index of the first camera reporting back facing, scanning 0 to count-1, or -1
     * when none does, including on a device with no cameras.
     */
    private static int findBackCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }

        return -1;
    }


    /**
     * Same scan as findBackCamera, but for front facing.
     */
    private static int findFrontCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }

        return -1;
    }


    /**
     * Combines the sensor mount angle with the display rotation and returns its complement modulo
     * 360, whatever the facing; context must be an Activity because of the cast.
     */
    private static int getDataRotation(Context context, int cameraId) {
        int rotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();
        // An unexpected rotation value leaves degrees at 0.
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        // Example: sensor 90 with display 0 gives 360 - 90 = 270; sensor 270 with display 90 gives
        // 360 - 0 = 360, which the final % 360 turns into 0.
        int result = 360 - ((cameraInfo.orientation + degrees) % 360);
        return result % 360;
    }


    /**
     * Angle passed to setDisplayOrientation. Front cameras use the same complement formula as
     * getDataRotation, while back cameras subtract the display rotation from the sensor angle.
     */
    private static int getPreviewOrientation(Context context, int cameraId) {
        int rotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);

        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            degrees = 360 -  ((cameraInfo.orientation + degrees) % 360);
            return degrees % 360;
        } else {
            // Adding 360 keeps the value non-negative before the modulo, e.g. sensor 90 with
            // display 270 gives (90 - 270 + 360) % 360 = 180.
            return (cameraInfo.orientation - degrees + 360) % 360;
        }
    }


    /**
     * Needs an open camera and config. Sets NV21, and sets continuous video focus only when it is
     * listed as supported. The preview size is applied only when config.width x config.height is
     * an exact supported entry, and parameters are written back only in that case; otherwise it
     * throws, and start() turns that into a LiveException after releasing the camera.
     */
    private void setParameter() throws Exception {
        Camera.Parameters cameraParameters = camera.getParameters();
        cameraParameters.setPreviewFormat(ImageFormat.NV21);
        if (cameraParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        List<Camera.Size> previewSizeList = cameraParameters.getSupportedPreviewSizes();
        for (Camera.Size previewSize : previewSizeList) {
            if (previewSize.width == config.width && previewSize.height == config.height) {
                cameraParameters.setPreviewSize(config.width, config.height);
                camera.setParameters(cameraParameters);
                return;
            }
        }
        throw new Exception("invalid preview size");
    }


    /**
     * Called from the SurfaceHolder callbacks. The holder is stored even while the camera is
     * closed so start() can attach it later. With an open camera, a null holder stops the preview,
     * and a new holder is attached and the preview started.
     */
    private void setSurfaceHolder(SurfaceHolder sh) {
        if (surfaceHolder == sh) return;
        surfaceHolder = sh;
        if (camera == null) return;

        if (sh == null) {
            camera.stopPreview();
            previewing = false;
        } else {
            try {
                // A failure to attach is only printed; startPreview still runs and previewing
                // becomes true.
                camera.setPreviewDisplay(sh);
            } catch (IOException e) {
                e.printStackTrace();
            }
            camera.startPreview();
            previewing = true;
        }
    }


    /**
     * If no index is found, cameraIndex stays -1 and the rotation and facing fields keep their
     * defaults of 0 and false.
     */
    public DeviceCamera(Context context, CameraConfig config) {
        this.config = config;
        this.previewing = false;
        cameraIndex = ensureCameraId(config.cameraId);
        if (cameraIndex != -1) {
            previewOrientation = getPreviewOrientation(context, cameraIndex);
            dataRotation = getDataRotation(context, cameraIndex);
            // frontFacing follows the facing that CameraInfo reports for the selected index.
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraIndex, cameraInfo);
            frontFacing = (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
    }


    @Override
    public View createView(Context context) {
        SurfaceView view = new SurfaceView(context);
        // Rotated previews swap the axes, e.g. a 640x480 config shown at 90 degrees gives a view
        // 480 wide and 640 tall. With left and top at 0, setRight and setBottom give the view that
        // width and height before layout, which MLiveView reads as its content size.
        if (previewOrientation == 90 || previewOrientation == 270) {
            view.setRight(config.height);
            view.setBottom(config.width);
        } else {
            view.setRight(config.width);
            view.setBottom(config.height);

        }
        SurfaceHolder surfaceHolder = view.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                setSurfaceHolder(surfaceHolder);
            }

            // Size changes are ignored; the preview keeps the holder it already has.
            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                setSurfaceHolder(null);
            }
        });
        return view;
    }


    /**
     * Lists every camera index as a decimal string from "0" to count-1, independent of facing.
     */
    public List<String> getCameraIds() {
        List<String> cameraIds = new ArrayList<String>(0);
        int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            cameraIds.add(String.valueOf(i));
        }

        return cameraIds;
    }

    @Override
    public void handleZoomFactor(float zoom) {
        // Needs start() to have opened the camera. The zoom is truncated to an int index, so 2.7
        // sets 2. Values below 0 or above getMaxZoom are ignored, as is any call on hardware
        // without zoom.
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            int maxZoom = parameters.getMaxZoom();
            if (zoom >= 0 && zoom <= maxZoom) {
                parameters.setZoom((int) zoom);
                camera.setParameters(parameters);
            }
        }
    }


    @Override
    public void setPreviewCallback(PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
    }


    @Override
    public void start() throws LiveException {
        // A second call while the preview runs does nothing.
        if (previewing) return;
        try {
            camera = Camera.open(cameraIndex);
            camera.setDisplayOrientation(previewOrientation);
            setParameter();
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] bytes, Camera camera1) {
                    // Frames are reported with camera id 0 and the configured size, which
                    // setParameter has already required to be the actual preview size.
                    if (previewCallback != null)
                        previewCallback.onPreviewFrame(bytes, 0, config.width, config.height);
                }
            });
            // Attaches the surface only if it was created before start(); otherwise
            // setSurfaceHolder attaches it later.
            if (surfaceHolder != null)
                camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            previewing = true;
        } catch (Exception e) {
            // Releases a partly opened camera and keeps the cause's message in the LiveException.
            if (camera != null) {
                camera.release();
                camera = null;
            }
            throw new LiveException("camera error: " + e.getMessage());
        }
    }

    @Override
    public void stop() {
        // Does nothing if start() never opened a camera. The callback is removed before the
        // preview stops, and previewing is reset so start() can run again.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            previewing = false;
        }
    }
}
