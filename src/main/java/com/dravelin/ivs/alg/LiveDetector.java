/*
 * Runs face liveness detection through a native library reached via JNA. The constructor copies
 * the model assets into app storage, configures and initializes the library, and starts one
 * background DetectThread. Camera frames pushed by the caller are buffered in that thread and
 * converted to RGB. Each frame then goes either to single-frame detection, used when neither
 * actions nor light live is enabled, or to per-frame action detection, which drives a state
 * machine over the configured ActionConfig list and a shuffled light sequence. Results are posted
 * as Messages to a main-looper Handler, and handleMessage turns them into LiveListener callbacks.
 * Within this class only setActions enables the thread; reset disables it, and release also stops
 * it and uninitializes the library.
 */
package com.dravelin.ivs.alg;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.dravelin.live.vl.sdk.THIDFaceLiveResult;
import com.dravelin.live.vl.sdk.THIDFacePoint;
import com.dravelin.live.vl.sdk.THIDFaceRect;
import com.dravelin.live.vl.sdk.THIDLiveDetectLibrary;
import com.sun.jna.ptr.IntByReference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活体检测，如果动作数量为0，则自动进行单帧检测
 */
public class LiveDetector implements Handler.Callback {
    public static final String TAG = "hi";
    /**
     * Invoked only from handleMessage on the main thread; reset sets it to null, so messages still
     * queued after a reset reach no listener.
     */
    public LiveSdk.LiveListener listener = null;//callback
    public boolean initialized = false;
    public DetectThread detectThread = null;
    /**
     * Loop condition of DetectThread.run. run never checks its interrupt status, so clearing this
     * flag is what actually ends the thread.
     */
    public volatile boolean running = false;
    /**
     * Set true by setActions when it receives a non-empty list, and not cleared anywhere in this
     * class; together with lightLiveEnabled it makes run choose detectFrame over
     * detectSingleFrame.
     */
    public boolean actionsEnabled = false;
    /**
     * This and snapshotMode are written only by applyConfig, and only when it receives a non-null
     * config.
     */
    public boolean lightLiveEnabled = false;
    public boolean snapshotMode = false;
    /**
     * Sixteen bytes from the library, turned into a String with the platform default charset;
     * encodeResult passes it to ImageSigner.wrapPayload with the licence.
     */
    public String randomKey = null;
    public String licence = null;
    /**
     * Read from the default shared preferences; when non-null, detectFrame writes JPEG snapshots
     * of action and light frames into this folder.
     */
    public String saveFolder = null;
    /**
     * Bound to the main looper with this object as its callback, so every detect-thread result is
     * delivered on the main thread.
     */
    public Handler handler;

    public LiveDetector(){}

    /**
     * Static and independent of construction. The library writes the day count into the
     * IntByReference out-parameter, which starts at 0, so the result is "0" if nothing is written;
     * the count is returned as a decimal string.
     */
    public static String checkLicenseExpire(String lic) {
        IntByReference outDays = new IntByReference(0);
        THIDLiveDetectLibrary.INSTANCE.checkLicExpire(lic, outDays);
        return String.valueOf(outDays.getValue());
    }

    /**
     * Clears running first so the loop can exit, and nulls the field before joining so pushFrame
     * and reset stop reaching the old thread. join blocks the caller until run returns. If the
     * caller is interrupted while waiting, the exception is only printed and the thread may still
     * be running.
     */
    private void stopDetectThread() {
        running = false;
        try {
            Thread moribund = detectThread;
            detectThread = null;
            if (moribund != null) {
                moribund.interrupt();
                moribund.join();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inverse of the LiveStatus.X.ordinal() values that the detect thread puts into arg1. The
     * round trip holds only while LiveStatus declares Wait, Fail, Live and NotLive at ordinals 0
     * to 3 in that order. Wait is ordinal 0 and falls to the default branch.
     */
    private LiveStatus toLiveStatus(int status) {
        if (status == 1) return LiveStatus.Fail;
        else if (status == 2) return LiveStatus.Live;
        else if (status == 3) return LiveStatus.NotLive;
        else return LiveStatus.Wait;
    }

    /**
     * Dispatches by what: 1 is a quality/live-status update, 2 starts an action, 3 ends an action
     * with a status in arg1, and 4 announces a light colour. Returning false lets the Handler's
     * own handleMessage run as well, which is a no-op for a plain Handler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            FaceQuality faceQuality = (FaceQuality) msg.obj;
            LiveStatus state = toLiveStatus(msg.arg1);
            if (listener != null) listener.update(faceQuality, state);
        } else if (msg.what == 2) {
            Action action = (Action) msg.obj;
            if (listener != null) listener.beginAction(action);
        } else if (msg.what == 3) {
            Action action = (Action) msg.obj;
            ActionStatus status = toActionStatus(msg.arg1);
            if (listener != null) listener.endAction(action, status);
        } else if (msg.what == 4) {
            LightColor color = (LightColor) msg.obj;
            if (listener != null) listener.readyLight(color);
        }
        return false;
    }

    public static String getVersion() {
        return "3.5.4";
    }

    /**
     * The order matters. reset drops the listener and disables frame processing, the join then
     * waits for any in-flight detection call to finish, and only after that is the native library
     * uninitialized.
     */
    public void release() {
        reset();
        stopDetectThread();
        THIDLiveDetectLibrary.INSTANCE.uninit();
    }

    /**
     * Model files are copied before anything else because init reads them from casePath. Any copy
     * failure surfaces as a LiveException with a message, while a non-zero init result surfaces as
     * a LiveException carrying that code. The handler is created before the thread starts, so the
     * thread never posts to a null handler.
     */
    public LiveDetector(Context context, String key, String licence) throws LiveException {
        // Models live under the app's private files directory; copyAssets skips files that already
        // exist there, so only the first run pays the copy cost.
        String casePath = context.getFilesDir().getAbsolutePath() + File.separator + "HSFaceData";
        try {
            copyAssets(context, "HSFaceData", casePath);
        } catch (Exception file) {
            throw new LiveException("copy models failed, please check storage cache");
        }
        // Construction is refused whenever the LiveSdk.DeviceSafety check returns false.
        if (!LiveSdk.DeviceSafety.isSafe()) throw new LiveException("the device is unsafe");
        if (licence != null) {
            // A licence containing any character above 127 is rejected with code 1 before it
            // reaches the native init; a null licence skips this check.
            if (!isAsciiOnly(licence)) throw new LiveException(1);
        }
        saveFolder = PreferenceManager.getDefaultSharedPreferences(context).getString("HSFaceLiveSaveFolder", null);
        // Either preference may be absent, and a null log path is passed through to setLiveConfig
        // unchanged.
        String logPath = PreferenceManager.getDefaultSharedPreferences(context).getString("HSFaceLiveLogPath", null);
        THIDLiveDetectLibrary.INSTANCE.setLiveConfig("debug_log_path", logPath);
        THIDLiveDetectLibrary.INSTANCE.setLiveConfig("release_date", "20240312");
        THIDLiveDetectLibrary.INSTANCE.setLiveConfig("target_platform", "android");
        // The setLiveConfig calls above come first so the library sees them at init time.
        int liveInit = THIDLiveDetectLibrary.INSTANCE.init(casePath, key, licence);
        if (liveInit != 0) throw new LiveException(liveInit);

        this.initialized = true;
        this.licence = licence;
        // Generated after a successful init because the key comes from the library.
        this.randomKey = generateRandomKey();
        this.handler = new Handler(Looper.getMainLooper(), this);
        startDetectThread();
    }

    /**
     * The listener is cleared before the thread is disabled. A frame already in detection still
     * finishes and may post messages, but those arrive at a null listener and are ignored.
     */
    public void reset() {
        listener = null;
        THIDLiveDetectLibrary.INSTANCE.reset();
        if (detectThread != null) detectThread.setEnabled(false);
    }

    /**
     * Applies defaults, then overrides each one the config supplies. Sizes and paddings of 0 or
     * less keep their defaults. The maximum is accepted only if it exceeds config.minFaceSize, not
     * the effective minimum: config min 0 and max 150 gives min 80 and max 150. Each check flag is
     * inverted into an allow flag and sent as 1 or 0. A null config writes every default but
     * leaves lightLiveEnabled and snapshotMode as they were.
     */
    public void applyConfig(LiveConfig config) {
        int minFaceSize = 80;
        int maxFaceSize = 180;
        int leftPadding = 30, topPadding = 30, rightPadding = 30, bottomPadding = 30;
        boolean allowWearingMask = false;
        boolean allowFaceOcclusion = false;
        boolean allowMouthOpen = true;
        boolean allowManyFace = true;
        boolean allowWearingGlasses = true;
        if (config != null) {
            if (config.minFaceSize > 0) minFaceSize = config.minFaceSize;
            if (config.maxFaceSize > config.minFaceSize) maxFaceSize = config.maxFaceSize;
            if (config.leftPadding > 0) leftPadding = config.leftPadding;
            if (config.rightPadding > 0) rightPadding = config.rightPadding;
            if (config.topPadding > 0) topPadding = config.topPadding;
            if (config.bottomPadding > 0) bottomPadding = config.bottomPadding;
            allowWearingMask = !config.checkMaskWear;
            allowFaceOcclusion = !config.checkOcclusion;
            allowMouthOpen = !config.checkMouthClose;
            allowManyFace = !config.checkMultiFace;
            allowWearingGlasses = !config.checkGlassesWear;
            lightLiveEnabled = config.openLightLive;
            snapshotMode = config.openSnapshotMode;
        }
        // The face-size limits are passed to the library as min_eye_dist and max_eye_dist.
        THIDLiveDetectLibrary.INSTANCE.setLiveConfig("min_eye_dist", String.valueOf(minFaceSize));
        THIDLiveDetectLibrary.INSTANCE.setLiveConfig("max_eye_dist", String.valueOf(maxFaceSize));

        THIDLiveDetectLibrary.INSTANCE.setLiveConfig("roi_left", String.valueOf(leftPadding));
        THIDLiveDetectLibrary.INSTANCE.setLiveConfig("roi_top", String.valueOf(topPadding));
        THIDLiveDetectLibrary.INSTANCE.setLiveConfig("roi_right", String.valueOf(rightPadding));
        THIDLiveDetectLibrary.INSTANCE.setLiveConfig("roi_bottom", String.valueOf(bottomPadding));

        THIDLiveDetectLibrary.INSTANCE.setLiveConfig("allow_wear_mask", String.valueOf(allowWearingMask ? 1 : 0));
        THIDLiveDetectLibrary.INSTANCE.setLiveConfig("allow_many_face", String.valueOf(allowManyFace ? 1 : 0));
        THIDLiveDetectLibrary.INSTANCE.setLiveConfig("allow_wear_glasses", String.valueOf(allowWearingGlasses ? 1 : 0));
        THIDLiveDetectLibrary.INSTANCE.setLiveConfig("allow_mouth_open", String.valueOf(allowMouthOpen ? 1 : 0));
        THIDLiveDetectLibrary.INSTANCE.setLiveConfig("allow_face_occlusion", String.valueOf(allowFaceOcclusion ? 1 : 0));
        // The pose, eyes-closed and quick-check keys are written only when snapshotMode is true; a
        // later call with it false writes nothing for them, so the library keeps whatever it last
        // received.
        if (snapshotMode) {
            THIDLiveDetectLibrary.INSTANCE.setLiveConfig("pose_yaw", String.valueOf(45));
            THIDLiveDetectLibrary.INSTANCE.setLiveConfig("pose_pitch", String.valueOf(30));
            THIDLiveDetectLibrary.INSTANCE.setLiveConfig("pose_roll", String.valueOf(30));
            THIDLiveDetectLibrary.INSTANCE.setLiveConfig("allow_eyes_close", String.valueOf(1));
            THIDLiveDetectLibrary.INSTANCE.setLiveConfig("live_check_quickly", String.valueOf(1));
        }
    }

    private String generateRandomKey() {
        byte[] array = new byte[16];
        THIDLiveDetectLibrary.INSTANCE.getRandomKey(array, 16);
        return new String(array, 0, 16);
    }

    private boolean isAsciiOnly(String licence) {
        // The mask keeps every bit above the low seven, so any char above 127 yields non-zero: 'é'
        // (0xE9) & mask = 0x80, giving false. An empty string returns true.
        for (int i = 0; i < licence.length(); i++) if ((licence.charAt(i) & 0xFFFFFF80) != 0) return false;
        return true;
    }

    /**
     * Frames are ignored until construction succeeded; the detect thread additionally drops them
     * while disabled.
     */
    public void pushFrame(byte[] data, int width, int height, int format, int rotation, boolean mirror) {
        if (initialized) {
            if (detectThread != null) detectThread.pushFrame(data, width, height, format, rotation, mirror);
        }
    }

    /**
     * Validation applies only to a non-empty list: Idle is rejected and Still must be present. A
     * null or empty list skips validation, leaves actionsEnabled unchanged, and makes the thread
     * fall back to a single Still action. The native reset, action list and light sequence are all
     * set before setEnabled(true). Because enabled is volatile, the first frame the thread
     * processes afterwards sees that new state.
     */
    public void setActions(ArrayList<ActionConfig> actions, LiveSdk.LiveListener listener) throws LiveException {
        if (actions != null && actions.size() != 0) {
            actionsEnabled = true;
            boolean still = false;
            // Every entry is checked for Idle.
            for (int i = 0; i < actions.size(); i++) {
                Action action = actions.get(i).action;
                if (action == Action.Idle) throw new LiveException("sdk not support action: " + Action.Idle);
                if (action == Action.Still) {
                    still = true;
                }
            }
            if (!still) throw new LiveException("you should set action " + Action.Still);
        }
        this.listener = listener;
        THIDLiveDetectLibrary.INSTANCE.reset();
        if (detectThread != null) {
            detectThread.setActions(actions);
            detectThread.prepareLightSequence();
            detectThread.setEnabled(true);
        }
    }

    /**
     * running is set before start so the loop does not exit immediately. The thread starts
     * disabled and buffers no frames until setActions enables it.
     */
    private void startDetectThread() {
        running = true;
        detectThread = new DetectThread();
        detectThread.setEnabled(false);
        detectThread.start();
    }

    private ActionStatus toActionStatus(int status) {
        if (status == 1) return ActionStatus.ActionPass;
        else if (status == 2) return ActionStatus.ActionMutex;
        else if (status == 3) return ActionStatus.ActionTimeout;
        else return ActionStatus.ActionWait;
    }

    /**
     * Copies every entry listed under the asset folder into outputPath in 1 KB chunks;
     * try-with-resources closes both streams even on failure. A missing or empty asset folder
     * throws. Existing files are skipped, so a changed asset with the same name is not copied
     * again.
     */
    private void copyAssets(Context context, final String folder, final String outputPath) throws Exception {
        String[] assets = context.getAssets().list(folder);
        if (assets != null && assets.length > 0) {
            File file = new File(outputPath);
            if (!file.exists()) file.mkdirs();
            for (String file1 : assets) {
                file = new File(outputPath + File.separator + file1);
                if (file.exists()) continue;
                try (InputStream istream = context.getAssets().open(folder + File.separator + file1);
                     FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    byte[] bytes = new byte[1024];
                    int read;
                    while ((read = istream.read(bytes)) != -1) fileOutputStream.write(bytes, 0, read);
                    fileOutputStream.flush();
                }
            }
            return;
        }
        throw new LiveException("can not find assets file");
    }

    /**
     * The worker that owns the action state machine. run, detectFrame and updateState read and
     * advance its state on this thread, while setActions and prepareLightSequence rewrite it from
     * the caller's thread.
     */
    public class DetectThread extends Thread {
        /**
         * Index in actionConfigs of the last action started; -1 before the first, so the first
         * advance moves it to 0.
         */
        public int actionIndex;
        /**
         * Value passed to liveDetectFrame: 0 while waiting, the Action ordinal 1 to 5 while an
         * action runs, and 6 once all actions are done.
         */
        public int currentAction;
        /**
         * While waiting, this holds the ordinal of the upcoming action, used to look up its
         * interval.
         */
        public int currentActionOrdinal;
        /**
         * Start of the current wait or action, used against both intervalFor and timeoutFor.
         */
        public long actionStartTime;
        /**
         * Light codes, 1 followed by a shuffle of 2, 3 and 4, for example [1, 3, 4, 2].
         */
        public int[] lightSequence;
        public int lightIndex;
        /**
         * 0 means no colour is showing, which makes the next updateState call advance to the next
         * colour.
         */
        public int currentLight;
        /**
         * Set just before encodeResult in each verdict branch, because encodeResult reads this and
         * facePointJson.
         */
        public JSONObject faceRectJson;
        public JSONObject facePointJson;
        /**
         * A single slot shared with pushFrame; a newer frame replaces an older one that has not
         * been processed yet.
         */
        public final FrameBuffer frameBuffer = new FrameBuffer();
        public volatile boolean frameReady = false;
        public volatile boolean enabled = false;
        public final ArrayList<ActionConfig> actionConfigs = new ArrayList<ActionConfig>(0);

        private DetectThread() {}

        /**
         * Runs the library's one-shot check. Status 0 posts Wait. Statuses 1 and 2 post Live and
         * NotLive, each with a score and an encoded image built from the input frame. Any other
         * status posts nothing.
         */
        private void detectSingleFrame(byte[] frameData, int width, int height) {
            THIDFaceLiveResult outResult = new THIDFaceLiveResult();
            FaceQuality faceQuality = new FaceQuality();
            THIDLiveDetectLibrary.INSTANCE.liveDetectSingle(frameData, width, height, outResult);
            faceQuality.type = toFaceType(outResult.faceInspector.faceType);
            faceQuality.code = outResult.faceInspector.faceNum;
            faceQuality.brightness = outResult.faceInspector.faceRect.x;// face's left edge
            faceQuality.sharpness = outResult.faceInspector.faceRect.y;
            faceQuality.blur = outResult.faceInspector.faceRect.width;
            faceQuality.pose = outResult.faceInspector.faceRect.height;
            int liveStatus = outResult.liveStatus;
            if (liveStatus == 0) {
                Message msg = LiveDetector.this.handler.obtainMessage();
                msg.obj = faceQuality;
                msg.what = 1;
                msg.arg1 = LiveStatus.Wait.ordinal();
                LiveDetector.this.handler.sendMessage(msg);
                return;
            } else if (liveStatus == 1) {
                // Resets the library's state once a verdict has been reached on this frame.
                THIDLiveDetectLibrary.INSTANCE.reset();
                faceQuality.score = outResult.liveScore;
                Bitmap bmp = rgbToBitmap(frameData, width, height);
                faceRectJson = faceRectToJson(outResult.faceInspector.faceRect);
                facePointJson = facePointToJson(outResult.faceInspector.facePoint);
                faceQuality.imageData = encodeResult(bmp);
                Message msg = LiveDetector.this.handler.obtainMessage();
                msg.obj = faceQuality;
                msg.what = 1;
                msg.arg1 = LiveStatus.Live.ordinal();
                LiveDetector.this.handler.sendMessage(msg);
            } else if (liveStatus == 2) {
                THIDLiveDetectLibrary.INSTANCE.reset();
                faceQuality.score = outResult.liveScore;
                Bitmap bmp = rgbToBitmap(frameData, width, height);
                faceRectJson = faceRectToJson(outResult.faceInspector.faceRect);
                facePointJson = facePointToJson(outResult.faceInspector.facePoint);
                faceQuality.imageData = encodeResult(bmp);
                Message msg = LiveDetector.this.handler.obtainMessage();
                msg.obj = faceQuality;
                msg.what = 1;
                msg.arg1 = LiveStatus.NotLive.ordinal();
                LiveDetector.this.handler.sendMessage(msg);
            }
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public void run() {
            // Spins without sleeping while disabled or while no frame is waiting, and exits only
            // when running goes false.
            while (running) {
                if (!enabled || !frameReady) continue;
                // Three bytes per RGB pixel; a 640x480 frame gives 921600 bytes.
                int nv = frameBuffer.width * frameBuffer.height * 3;
                byte[] rgb = new byte[nv];
                // format 0 is YUV and needs conversion, anything else is already RGB
                if (frameBuffer.format == 0) ImageTranslator.yuv2rgb(frameBuffer.data, rgb, frameBuffer.width, frameBuffer.height, frameBuffer.rotation, frameBuffer.mirror);
                else System.arraycopy(frameBuffer.data, 0, rgb, 0, nv);
                // A 90 or 270 degree rotation swaps the output dimensions, so a 640x480 frame is
                // passed to detection as 480 wide by 640 high.
                if (frameBuffer.rotation == 90 || frameBuffer.rotation == 270) {
                    // The one-shot path is taken only when neither actions nor light live is
                    // enabled.
                    if (!actionsEnabled && !lightLiveEnabled) detectSingleFrame(rgb, frameBuffer.height, frameBuffer.width);
                    else detectFrame(rgb, frameBuffer.height, frameBuffer.width);
                } else {
                    if (!actionsEnabled && !lightLiveEnabled) detectSingleFrame(rgb, frameBuffer.width, frameBuffer.height);
                    else detectFrame(rgb, frameBuffer.width, frameBuffer.height);
                }
                // Cleared only after detection, so run waits for the next pushFrame before
                // processing again.
                frameReady = false;
            }
        }

        public void pushFrame(byte[] data, int width, int height, int format, int rotation, boolean mirror) {
            if (enabled) {
                frameBuffer.pushFrame(data, width, height, format, rotation, mirror);
                frameReady = true;
            }
        }

        /**
         * An empty or null list becomes a single Still action with an 8000 ms timeout and a 1000
         * ms interval, so get(0) below always has an entry. State restarts in the waiting phase
         * (0) with actionIndex -1. The first action begins once a valid face has been seen and its
         * interval has elapsed.
         */
        public void setActions(List<ActionConfig> actions) {
            actionConfigs.clear();
            if (actions == null || actions.size() == 0) {
                ActionConfig config = new ActionConfig();
                config.action = Action.Still;
                config.timeoutMillis = 8000;
                config.intervalMillis = 1000;
                actionConfigs.add(config);
            } else actionConfigs.addAll(actions);
            currentAction = 0;
            currentActionOrdinal = actionConfigs.get(0).action.ordinal();
            actionStartTime = System.currentTimeMillis();
            actionIndex = -1;
        }

        public void prepareLightSequence() {
            // White (1) always comes first and the other three colours follow in random order; "1"
            // + "342" gives [1, 3, 4, 2].
            lightSequence = parseDigits("1" + shuffleDigits("234", 3));
            currentLight = 0;
            lightIndex = -1;
        }

        // currentAction 0: waiting between actions, 6: all actions done
        private void updateState(int liveStatus, FaceType faceType) {
            // Advances the machine after each detectFrame call; liveStatus 6 marks a passed action
            // and 4 a mutex result. While Still (ordinal 1) runs with light live on, the light
            // branch replaces the normal Still handling. It steps through lightSequence, and Still
            // passes only after the last colour has reached status 6. Other actions, and Still
            // without lights, pass on the first status 6. After a pass the machine either waits
            // for the next action or moves to 6.
            int currentTimeOut, currentInterval;
            long now = System.currentTimeMillis();
            if (currentAction == 1 && lightLiveEnabled) {
                // With no colour showing, the next colour is sent to the library and announced
                // with what=4. The method then returns, so the timeout is not checked on this
                // frame.
                if (currentLight == 0) {
                    lightIndex++;
                    if (lightIndex < lightSequence.length) {
                        currentLight = lightSequence[lightIndex];
                        THIDLiveDetectLibrary.INSTANCE.setFlashColor(currentLight);
                        Message msg = LiveDetector.this.handler.obtainMessage();
                        msg.what = 4;
                        msg.obj = toLightColor(currentLight);
                        LiveDetector.this.handler.sendMessage(msg);
                    }
                    return;
                }
                // The deadline counts from the start of Still, so the whole light sequence must
                // fit inside Still's timeout.
                currentTimeOut = timeoutFor(currentAction);
                if (now - actionStartTime > currentTimeOut) {
                    Message msg = LiveDetector.this.handler.obtainMessage();
                    msg.what = 3;
                    msg.obj = toAction(currentAction);
                    // State is left unchanged, so each later frame past the deadline posts another
                    // timeout until reset or setActions.
                    msg.arg1 = ActionStatus.ActionTimeout.ordinal();
                    LiveDetector.this.handler.sendMessage(msg);
                    return;
                }
                if (liveStatus == 6) {
                    // With [1, 3, 4, 2], status 6 at indices 0 to 2 clears the colour so the next
                    // call shows the next one; at index 3 the action passes instead.
                    if (lightIndex < lightSequence.length - 1) currentLight = 0;
                    if (lightIndex == lightSequence.length - 1) {
                        Message msg = LiveDetector.this.handler.obtainMessage();
                        msg.what = 3;
                        msg.obj = toAction(currentAction);
                        msg.arg1 = ActionStatus.ActionPass.ordinal();
                        LiveDetector.this.handler.sendMessage(msg);
                        if (actionIndex < actionConfigs.size() - 1) {//轮询动作
                            currentAction = 0;
                            currentActionOrdinal = actionConfigs.get(actionIndex + 1).action.ordinal();
                            actionStartTime = System.currentTimeMillis();
                        }
                        if (actionIndex == actionConfigs.size() - 1) {
                            currentAction = 6;
                            currentActionOrdinal = 6;
                            actionStartTime = System.currentTimeMillis();
                        }
                    }
                }
                return;
            }
            if (currentAction == 0) {
                // Waits for a valid face and for the upcoming action's interval. With Still at
                // 1000 ms, the first valid face seen after more than 1000 ms raises actionIndex to
                // 0, sets currentAction to 1 and posts beginAction.
                if (faceType == FaceType.HS_FACE_TYPE_VALID) {//動作间隔条件
                    currentInterval = intervalFor(currentActionOrdinal);
                    if (now - actionStartTime > currentInterval) {
                        actionIndex++;
                        // Once actionIndex passes the end, nothing starts and the state stays
                        // waiting.
                        if (actionIndex < actionConfigs.size()) {
                            currentAction = actionConfigs.get(actionIndex).action.ordinal();
                            actionStartTime = System.currentTimeMillis();
                            Message msg = LiveDetector.this.handler.obtainMessage();
                            msg.what = 2;
                            msg.obj = toAction(currentAction);
                            msg.arg1 = ActionStatus.ActionWait.ordinal();
                            LiveDetector.this.handler.sendMessage(msg);
                        }
                    }
                }
            } else {
                // Same rule as the light branch: a timeout is posted repeatedly while the state
                // stays unchanged.
                currentTimeOut = timeoutFor(currentAction);
                if (now - actionStartTime > currentTimeOut) {
                    Message msg = LiveDetector.this.handler.obtainMessage();
                    msg.what = 3;
                    msg.obj = toAction(currentAction);
                    msg.arg1 = ActionStatus.ActionTimeout.ordinal();
                    LiveDetector.this.handler.sendMessage(msg);
                    return;
                }
                if (liveStatus == 6) {
                    Message msg = LiveDetector.this.handler.obtainMessage();
                    msg.what = 3;
                    msg.obj = toAction(currentAction);
                    msg.arg1 = ActionStatus.ActionPass.ordinal();
                    LiveDetector.this.handler.sendMessage(msg);
                    if (actionIndex < actionConfigs.size() - 1) {//轮询动作
                        currentAction = 0;
                        currentActionOrdinal = actionConfigs.get(actionIndex + 1).action.ordinal();
                        actionStartTime = System.currentTimeMillis();
                    }
                    // 6 is past every Action ordinal, so detectFrame stops saving snapshots for
                    // it.
                    if (actionIndex == actionConfigs.size() - 1) {
                        currentAction = 6;
                        currentActionOrdinal = 6;
                        actionStartTime = System.currentTimeMillis();
                    }
                } else if (liveStatus == 4) {
                    Message msg = LiveDetector.this.handler.obtainMessage();
                    msg.what = 3;
                    msg.obj = toAction(currentAction);
                    msg.arg1 = ActionStatus.ActionMutex.ordinal();
                    LiveDetector.this.handler.sendMessage(msg);
                }
            }
        }

        private LightColor toLightColor(int lightValue) {
            // The same codes were sent to setFlashColor; anything outside 1 to 4 maps to
            // LightNone.
            if (lightValue == 1) return LightColor.LightWhite;
            else if (lightValue == 2) return LightColor.LightRed;
            else if (lightValue == 3) return LightColor.LightGreen;
            else if (lightValue == 4) return LightColor.LightBlue;
            else return LightColor.LightNone;
        }

        private FaceType toFaceType(int foundValue) {
            // Library codes 1 to 16 map to specific types; 0 and any unknown code stay
            // HS_FACE_TYPE_NULL.
            FaceType faceType = FaceType.HS_FACE_TYPE_NULL;
            switch (foundValue) {
                case 1:
                    faceType = FaceType.HS_FACE_TYPE_VALID;
                    break;
                case 2:
                    faceType = FaceType.HS_FACE_TYPE_MULTI;
                    break;
                case 3:
                    faceType = FaceType.HS_FACE_TYPE_CLOSE;
                    break;
                case 4:
                    faceType = FaceType.HS_FACE_TYPE_FAR;
                    break;
                case 5:
                    faceType = FaceType.HS_FACE_TYPE_OUTSIDE;
                    break;
                case 6:
                    faceType = FaceType.HS_FACE_TYPE_YAW;
                    break;
                case 7:
                    faceType = FaceType.HS_FACE_TYPE_PITCH;
                    break;
                case 8:
                    faceType = FaceType.HS_FACE_TYPE_ROLL;
                    break;
                case 9:
                    faceType = FaceType.HS_FACE_TYPE_BLUR;
                    break;
                case 10:
                    faceType = FaceType.HS_FACE_TYPE_LIGHT;
                    break;
                case 11:
                    faceType = FaceType.HS_FACE_TYPE_MASK;
                    break;
                case 12:
                    faceType = FaceType.HS_FACE_TYPE_OCCLUSION;
                    break;
                case 13:
                    faceType = FaceType.HS_FACE_TYPE_GLASSES;
                    break;
                case 14:
                    faceType = FaceType.HS_FACE_TYPE_MOVING;
                    break;
                case 15:
                    faceType = FaceType.HS_FACE_TYPE_MOUTH_OPEN;
                    break;
                case 16:
                    faceType = FaceType.HS_FACE_TYPE_EYES_CLOSE;
                    break;
            }
            return faceType;
        }

        private Action toAction(int actionValue) {
            // Inverse of action.ordinal() for 1 to 5; the state values 0 and 6 both map to Idle.
            if (actionValue == 1) return Action.Still;
            else if (actionValue == 2) return Action.Nod;
            else if (actionValue == 3) return Action.Shake;
            else if (actionValue == 4) return Action.Blink;
            else if (actionValue == 5) return Action.OpenMouth;
            else return Action.Idle;
        }

        /**
         * 每个动作间的时间间隔
         */
        private int intervalFor(int action) {
            // The first config whose action matches wins, so a duplicated action always uses the
            // first entry's interval. With no match, 1000 ms is used.
            for (int i = 0; i < actionConfigs.size(); i++) {
                if (action == actionConfigs.get(i).action.ordinal()) return actionConfigs.get(i).intervalMillis;
            }
            return 1000;
        }

        /**
         * 每个动作的超时时长
         */
        private int timeoutFor(int action) {
            // As in intervalFor, the first match wins; with no match the timeout is 8000 ms.
            for (int i = 0; i < actionConfigs.size(); i++) {
                if (action == actionConfigs.get(i).action.ordinal()) return actionConfigs.get(i).timeoutMillis;
            }
            return 8000;
        }

        /**
         * Passes the current state to the library so it checks for that action. Snapshots are
         * written only during actions 1 to 5: during the light phase on status 6, otherwise on
         * status 6 or 4. A Live or NotLive verdict encodes the library's own output image, not the
         * input frame. Statuses 3 and 5 both report Fail after a reset. Statuses 4 and 6 post no
         * update and only drive updateState, which runs after every result, including a final
         * verdict.
         */
        private void detectFrame(byte[] frameData, int width, int height) {
            THIDFaceLiveResult outResult = new THIDFaceLiveResult();
            FaceQuality faceQuality = new FaceQuality();
            THIDLiveDetectLibrary.INSTANCE.liveDetectFrame(frameData, width, height, currentAction, outResult);
            faceQuality.type = toFaceType(outResult.faceInspector.faceType);
            faceQuality.code = outResult.faceInspector.faceNum;
            faceQuality.brightness = outResult.faceInspector.faceRect.x;// face's left edge
            faceQuality.sharpness = outResult.faceInspector.faceRect.y;
            faceQuality.blur = outResult.faceInspector.faceRect.width;
            faceQuality.pose = outResult.faceInspector.faceRect.height;
            if (currentAction != 0 && currentAction != 6) {
                if (currentAction == 1 && lightLiveEnabled) {
                    if (outResult.liveStatus == 6) {
                        if (saveFolder != null) {
                            // Quality 80 on Bitmap's 0 to 100 scale.
                            byte[] jpeg = compressJpeg(rgbToBitmap(frameData, width, height), 80);
                            // The name carries the light code and a millisecond timestamp, so two
                            // snapshots taken in the same second get distinct names.
                            String filename = String.format(Locale.getDefault(), "light-%d-%s.jpg", currentLight, currentTimestamp());
                            String filepath = saveFolder + File.separator + filename;
                            writeBytes(jpeg, filepath);
                        }
                    }
                } else {
                    if (outResult.liveStatus == 6 || outResult.liveStatus == 4) {
                        if (saveFolder != null) {
                            byte[] jpeg = compressJpeg(rgbToBitmap(frameData, width, height), 80);
                            String filename = String.format(Locale.getDefault(), "action-%d-%s.jpg", currentAction, currentTimestamp());
                            String filepath = saveFolder + File.separator + filename;
                            writeBytes(jpeg, filepath);
                        }
                    }
                }
            }
            int liveStatus = outResult.liveStatus;
            if (liveStatus == 0) {
                Message msg = LiveDetector.this.handler.obtainMessage();
                msg.obj = faceQuality;
                msg.what = 1;
                msg.arg1 = LiveStatus.Wait.ordinal();
                LiveDetector.this.handler.sendMessage(msg);
            } else if (liveStatus == 1) {
                THIDLiveDetectLibrary.INSTANCE.reset();
                // The output image is read from native memory as width*height*3 bytes at the size
                // the library reports.
                byte[] imageData = outResult.data.getByteArray(0, outResult.width * outResult.height * 3);
                Bitmap bmp = rgbToBitmap(imageData, outResult.width, outResult.height);
                faceRectJson = faceRectToJson(outResult.faceInspector.faceRect);
                facePointJson = facePointToJson(outResult.faceInspector.facePoint);
                faceQuality.score = outResult.liveScore;
                faceQuality.imageData = encodeResult(bmp);
                Message msg = LiveDetector.this.handler.obtainMessage();
                msg.obj = faceQuality;
                msg.what = 1;
                msg.arg1 = LiveStatus.Live.ordinal();
                LiveDetector.this.handler.sendMessage(msg);
            } else if (liveStatus == 2) {
                THIDLiveDetectLibrary.INSTANCE.reset();
                byte[] imageData = outResult.data.getByteArray(0, outResult.width * outResult.height * 3);
                Bitmap bmp = rgbToBitmap(imageData, outResult.width, outResult.height);
                faceRectJson = faceRectToJson(outResult.faceInspector.faceRect);
                facePointJson = facePointToJson(outResult.faceInspector.facePoint);
                faceQuality.score = outResult.liveScore;
                faceQuality.imageData = encodeResult(bmp);
                Message msg = LiveDetector.this.handler.obtainMessage();
                msg.obj = faceQuality;
                msg.what = 1;
                msg.arg1 = LiveStatus.NotLive.ordinal();
                LiveDetector.this.handler.sendMessage(msg);
            } else if (liveStatus == 3) {
                THIDLiveDetectLibrary.INSTANCE.reset();
                Message msg = LiveDetector.this.handler.obtainMessage();
                msg.obj = faceQuality;
                msg.what = 1;
                msg.arg1 = LiveStatus.Fail.ordinal();
                LiveDetector.this.handler.sendMessage(msg);
            } else if (liveStatus == 5) {
                THIDLiveDetectLibrary.INSTANCE.reset();
                Message msg = LiveDetector.this.handler.obtainMessage();
                msg.obj = faceQuality;
                msg.what = 1;
                msg.arg1 = LiveStatus.Fail.ordinal();
                LiveDetector.this.handler.sendMessage(msg);
            }
            updateState(outResult.liveStatus, faceQuality.type);
        }

        /**
         * Coordinates are truncated to int. A JSONException is only printed, and a partially
         * filled object is returned.
         */
        private JSONObject faceRectToJson(THIDFaceRect r) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("x", (int) r.x);
                jsonObject.put("y", (int) r.y);
                jsonObject.put("width", (int) r.width);
                jsonObject.put("height", (int) r.height);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        private String currentTimestamp() {
            // A new formatter per call; the fields run from year to milliseconds, separated by
            // hyphens, so the file names sort in time order.
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault());
            return sf.format(new Date());
        }

        private JSONObject facePointToJson(THIDFacePoint p) {
            // Seven landmarks become fourteen integer keys, with the mouth points renamed to the
            // mouth_<side> form.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("left_eye_x", (int) p.left_eye.x);
                jsonObject.put("left_eye_y", (int) p.left_eye.y);
                jsonObject.put("right_eye_x", (int) p.right_eye.x);
                jsonObject.put("right_eye_y", (int) p.right_eye.y);
                jsonObject.put("nose_tip_x", (int) p.nose_tip.x);
                jsonObject.put("nose_tip_y", (int) p.nose_tip.y);
                jsonObject.put("mouth_left_x", (int) p.left_mouth.x);
                jsonObject.put("mouth_left_y", (int) p.left_mouth.y);
                jsonObject.put("mouth_right_x", (int) p.right_mouth.x);
                jsonObject.put("mouth_right_y", (int) p.right_mouth.y);
                jsonObject.put("mouth_top_x", (int) p.top_mouth.x);
                jsonObject.put("mouth_top_y", (int) p.top_mouth.y);
                jsonObject.put("mouth_bottom_x", (int) p.bottom_mouth.x);
                jsonObject.put("mouth_bottom_y", (int) p.bottom_mouth.y);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        /**
         * Expands each 3-byte pixel to 4 bytes with the fourth set to 0xFF (-1 as a byte);
         * copyPixelsFromBuffer reads ARGB_8888 pixels in R, G, B, A byte order. A non-positive
         * width or height returns null.
         */
        private Bitmap rgbToBitmap(byte[] data, int imageWidth, int imageHeight) {
            if (imageWidth > 0 && imageHeight > 0) {
                byte[] argb = new byte[data.length * 4];
                for (int i = 0; i < data.length / 3; i++) {
                    argb[i * 4] = data[i * 3];
                    argb[i * 4 + 1] = data[i * 3 + 1];
                    argb[i * 4 + 2] = data[i * 3 + 2];
                    argb[i * 4 + 3] = -1;
                }
                Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(argb));
                return bitmap;
            } else return null;
        }

        /**
         * Write failures are only printed, so a failed snapshot never stops detection.
         */
        private void writeBytes(byte[] jpeg, String filepath) {
            try (FileOutputStream stream = new FileOutputStream(filepath)) {
                stream.write(jpeg);
                stream.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Any exception, including one from a null bitmap, is printed and yields null.
         */
        private byte[] compressJpeg(Bitmap bitmap, int quality) {
            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                byte[] jpeg = outputStream.toByteArray();
                outputStream.close();
                return jpeg;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Turns each character into one digit, so "1342" gives [1, 3, 4, 2]. A non-digit character
         * throws NumberFormatException, and a null or empty input returns null.
         */
        private static int[] parseDigits(String input) {
            if (!TextUtils.isEmpty(input)) {
                input.trim();
                input.replace(" ", "");
                int[] array = new int[input.length()];
                for (int i = 0; i < input.length(); i++) {
                    array[i] = Integer.parseInt(input.substring(i, i + 1));
                }
                return array;
            }
            return null;
        }

        /**
         * Fisher–Yates shuffle with SecureRandom: for i from the last index down, swap with a
         * random j in 0..i, then keep the first length digits. A length greater than the digit
         * count makes arraycopy throw. Null or empty input returns an empty string.
         */
        public static String shuffleDigits(String input, int length) {
            StringBuilder sb = new StringBuilder();
            int[] digits = parseDigits(input);
            if (digits == null) return sb.toString();
            Random r = new SecureRandom();
            for (int i = digits.length - 1; i >= 0; i--) {
                int j = r.nextInt(i + 1);
                int m = digits[j];
                digits[j] = digits[i];
                digits[i] = m;
            }
            int[] todo = new int[length];
            System.arraycopy(digits, 0, todo, 0, length);
            for (int n : todo) sb.append(n);
            return sb.toString();
        }

        /**
         * Builds the metadata from the version string and the rect and point JSON set just before
         * this call, then hands it to ImageSigner.signImage with the bitmap. A non-empty licence
         * additionally wraps the result with the licence and randomKey; the bytes end up in
         * FaceQuality.imageData.
         */
        private byte[] encodeResult(Bitmap bitmap) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sdkVer", "Android-" + getVersion());
                jsonObject.put("faceRect", faceRectJson);
                jsonObject.put("facePoint", facePointJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            byte[] jpeg = ImageSigner.signImage(bitmap, jsonObject);
            if (licence != null && licence.length() > 0) jpeg = ImageSigner.wrapPayload(jpeg, licence, randomKey);
            return jpeg;
        }
    }
}
