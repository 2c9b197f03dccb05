/*
 * Ties a camera backend to the liveness detector. The constructors build a LiveDetector from the
 * app id and licence, then either a device camera or an ImageProducer-backed camera. startLive
 * routes each preview frame into the detector with the camera's rotation and facing, starts the
 * camera, then registers the actions. Its listener relays detector events to the caller and face
 * updates to the preview view. stopLive resets the detector and stops the camera; destroy also
 * releases the detector.
 */
package com.dravelin.ivs.camera;

import android.content.Context;

import com.dravelin.ivs.alg.Action;
import com.dravelin.ivs.alg.ActionConfig;
import com.dravelin.ivs.alg.ActionStatus;
import com.dravelin.ivs.alg.FaceQuality;
import com.dravelin.ivs.alg.LightColor;
import com.dravelin.ivs.alg.LiveConfig;
import com.dravelin.ivs.alg.LiveDetector;
import com.dravelin.ivs.alg.LiveException;
import com.dravelin.ivs.alg.LiveStatus;

import com.dravelin.ivs.alg.LiveSdk.LiveListener;

import java.util.ArrayList;

/*相机入口类*/
public class LiveCamera {
    public AbstractCamera camera;
    public LiveDetector engine;
    public MLiveView livePreview;

    public LiveCamera() {
    }

    /**
     * A LiveException from the detector is thrown before any camera is created.
     */
    public LiveCamera(Context context, String appId, String licence, CameraConfig config) throws LiveException {
        this.engine = new LiveDetector(context, appId, licence);
        this.camera = new DeviceCamera(context, config);
    }

    public LiveCamera(Context context, String appId, String licence, ImageProducer source) throws LiveException {
        this.engine = new LiveDetector(context, appId, licence);
        this.camera = new ImageSourceCamera(source);
    }

    public void setLiveConfig(LiveConfig liveConfig) {
        this.engine.applyConfig(liveConfig);
    }
    //获取到版本号
    public static String getVersion() {
        return LiveDetector.getVersion();
    }

    public static String getExpireDate(String licence) {
        return LiveDetector.checkLicenseExpire(licence);
    }

    /**
     * If the camera fails to start, the exception leaves here before setActions, so the new
     * actions are never registered.
     */
    public void startLive(ArrayList<ActionConfig> actionConfigs, final LiveCallback liveCallback) throws LiveException {
        this.camera.setPreviewCallback(new PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] frameData, int cameraId, int width, int height) {
                // cameraId is whatever the backend reports, which is 0 for both backends here.
                LiveCamera.this.engine.pushFrame(frameData, width, height, cameraId, LiveCamera.this.camera.dataRotation, LiveCamera.this.camera.frontFacing);
            }
        });
        this.camera.start();
        // liveCallback may be null; each event is then dropped, but face updates still reach the
        // preview.
        this.engine.setActions(actionConfigs, new LiveListener() {
            @Override
            public void readyLight(LightColor lightColor) {
                if (liveCallback != null) {
                    liveCallback.readyLight(lightColor);
                }
            }

            @Override
            public void beginAction(Action action) {
                if (liveCallback != null) {
                    liveCallback.beginAction(action);
                }
            }

            @Override
            public void endAction(Action action, ActionStatus actionStatus) {
                if (liveCallback != null) {
                    liveCallback.endAction(action, actionStatus);
                }
            }

            @Override
            public void update(FaceQuality faceQuality, LiveStatus liveStatus) {
                if (liveCallback != null) {
                    liveCallback.update(faceQuality, liveStatus);
                }
                // livePreview is set only once getPreview has been called.
                if (LiveCamera.this.livePreview != null) {
                    LiveCamera.this.livePreview.faceFound(faceQuality);
                }
            }
        });
    }

    public void stopLive() {
        this.engine.reset();
        this.camera.setPreviewCallback(null);
        this.camera.stop();
    }

    public void destroy() {
        this.engine.reset();
        this.camera.setPreviewCallback(null);
        this.camera.stop();
        // Release comes last, after the frame callback is cleared and the camera stopped.
        this.engine.release();
    }

    public MLiveView getPreview(Context context) {
        // The camera's frontFacing is passed as the mirror flag for face drawing; a later call
        // replaces the preview that receives face updates.
        this.livePreview = new MLiveView(context, this.camera.createView(context), this.camera.frontFacing);
        return this.livePreview;
    }

    public void setZoomFactor(float zoom) {
        this.camera.handleZoomFactor(zoom);
    }
}
