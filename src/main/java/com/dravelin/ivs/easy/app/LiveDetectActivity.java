/*
 * Runs a face liveness check screen. It reads options from the launching Intent, builds a
 * LiveCamera with a LiveConfig, and lays out the preview with a square face frame, a ring, a
 * progress bar and hint texts around it. It then starts the camera's live session with actions
 * parsed from a digit string. The camera reports back through the LiveCallback methods:
 * beginAction shows a hint, plays a sound and starts a progress sweep timed to the action timeout,
 * while endAction and update react to passes, timeouts and the final status. Every exit path
 * checks and sets the `finished` flag first, so only one result is set. Camera permission is
 * requested in onResume, and startLive runs only once no request is pending.
 */
package com.dravelin.ivs.easy.app;

import app.audio.AudioPlayer;
import util.ScreenUtils;
import util.StringUtils;

import static app.audio.ResourceLookup.getResourceId;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dravelin.ivs.alg.Action;
import com.dravelin.ivs.alg.ActionConfig;
import com.dravelin.ivs.alg.ActionStatus;
import com.dravelin.ivs.alg.FaceQuality;
import com.dravelin.ivs.alg.FaceType;
import com.dravelin.ivs.alg.LightColor;
import com.dravelin.ivs.alg.LiveConfig;
import com.dravelin.ivs.alg.LiveException;
import com.dravelin.ivs.alg.LiveStatus;
import com.dravelin.ivs.camera.CameraConfig;
import com.dravelin.ivs.camera.LiveCallback;
import com.dravelin.ivs.camera.LiveCamera;
import com.dravelin.ivs.camera.MLiveView;
import com.dravelin.ivs.easy.view.FaceLayerView;
import com.dravelin.ivs.easy.view.HookAnimationView;
import com.dravelin.ivs.easy.view.RoundProgressBarView;

import notch.NotchScreenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The camera session calls beginAction, endAction, readyLight and update on this activity; the
 * view fields below are looked up in initViews by resource name through getResourceId.
 */
public class LiveDetectActivity extends Activity implements LiveCallback {
    public static final String TAG = "LiveDetectActivity";

    /*Intent parameter*/
    public String license;
    /**
     * Passed together with license to the LiveCamera constructor.
     */
    public String signKey;
    public boolean openSound;
    public boolean cameraBack;
    public boolean useEnglish;
    /**
     * One digit per action, in order; each digit is an index into Action.values(), see
     * buildActionList.
     */
    public String actionList;
    /**
     * Seconds per action, kept within 3..30 by readIntent; it sets both each action's timeout and
     * the length of the progress sweep.
     */
    public int actionTimeout = 8;
    /**
     * Default preview size; readIntent raises it to 720 x 1280 when highQualityPixel is set, and
     * layoutPreview checks for exactly that pair to pick a smaller top margin.
     */
    public int previewWidth = 480;
    public int previewHeight = 640;
    public LiveConfig liveConfig;
    /**
     * Read from the default shared preferences; when null, no result image is written to disk.
     */
    public String saveFolder;
    public boolean snapshot;

    public final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};
    /**
     * True from a camera permission request until its answer arrives; onResume and onPause both
     * read it, so the dialog neither starts nor cancels detection.
     */
    public boolean permissionPending;

    /**
     * Set once a result has been chosen; every finishWith method and onPause check it first, so
     * later callbacks cannot overwrite the result. onResume clears it again.
     */
    public boolean finished;
    public RelativeLayout previewContainer;
    public RoundProgressBarView progressBar;
    public FaceLayerView maskLayer;
    public RelativeLayout ringLayout;
    public RelativeLayout remindContainer;
    public TextView remindText;
    public TextView toastText;
    public ImageView ringImage;
    public HookAnimationView successView;

    public LiveCamera camera;
    /**
     * Time of the last showFaceTip pass that could change the toast; it throttles toast changes to
     * at most one per 500 ms.
     */
    public long lastToastTime = 0;
    /**
     * Back-camera zoom, the seek bar's last progress; restored from preferences in initViews and
     * saved in onPause.
     */
    public float zoomFactor;

    public AudioPlayer soundHelper;

    /**
     * Saved before onResume forces full brightness, so onPause can put the old level back.
     */
    public float originalBrightness;
    /**
     * Last action of the parsed list; passing it shows the detecting text instead of the tick
     * animation.
     */
    public Action finalAction;
    /**
     * Second-to-last action, set only when the list has more than two actions; passing it plays a
     * different sound from other non-final passes.
     */
    public Action secondLastAction;

    public NotchScreenHelper notchScreenHelper = NotchScreenHelper.getInstance();

    /**
     * Created on first use and reused for every action's progress sweep.
     */
    public ValueAnimator animator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Must come first: initCamera and initViews depend on the preview size, camera side,
        // language and LiveConfig set here.
        readIntent();
        originalBrightness = ScreenUtils.getBrightness(this);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        saveFolder = preferences.getString("HSFaceLiveSaveFolder", null);

        // The camera is built before the views because layoutPreview adds the camera's preview
        // view; if construction failed, camera stays null and no preview is added.
        initCamera();
        initViews();
        initSound();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Full brightness while detecting; onPause restores originalBrightness.
        ScreenUtils.setBrightness(this, 1.f);
        finished = false;
        // While a permission request is pending, startLive waits for the resume that follows the
        // answer.
        requestCameraPermission();
        if (!permissionPending) {
            startLive();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        ScreenUtils.setBrightness(this, originalBrightness);

        // Only the back camera has a zoom slider, so only its zoom is stored; the key matches the
        // one read in initViews.
        if (cameraBack) {
            SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = pre.edit();
            editor.putFloat("hs_camera_back_zoom_key", zoomFactor);
            editor.apply();
        }

        // Any pause before a result, such as leaving the screen, ends detection with
        // RESULT_CANCELED, except the pause caused by the permission dialog. The zoom is saved
        // above before that happens.
        if (!finished && !permissionPending) {
            finished = true;
            releaseSound();
            cancelAnimator();
            hideSuccessView();
            releaseCamera();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases again in case no finish path ran; releaseCamera does nothing once the camera
        // field has been set to null.
        releaseCamera();
        releaseSound();
        System.gc();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the preview size, face frame, ring and hint area for the new orientation on
        // the existing views.
        relayoutPreview();
    }

    private void initSound() {
        soundHelper = new AudioPlayer(this);
        // With openSound false the player is still created and play calls still reach it, at
        // volume 0.
        soundHelper.setVolume(openSound ? 0.8f : 0);
    }

    private void releaseSound() {
        if (soundHelper != null) {
            soundHelper.requestStop();
        }
    }

    private void initCamera() {
        // A licence from the Intent wins; only without one is the asset read and turned into a
        // String with the platform default charset. If the asset can't be read, license stays null
        // and LiveCamera receives null.
        if (license == null) {
            byte[] licenseArr = readAssetBytes(this, "Mobile_Live.lic");
            if(licenseArr != null) {
                license =  new String(licenseArr);
            }
        }

        try {
            CameraConfig cameraConfig = new CameraConfig();
            // cameraBack true gives camera id "0", false gives "1".
            cameraConfig.cameraId = cameraBack ? "0" : "1";
            // Width and height are passed swapped: the default 480 x 640 preview asks the camera
            // for 640 x 480, and high-quality mode asks for 1280 x 720.
            cameraConfig.width = previewHeight;
            cameraConfig.height = previewWidth;
            camera = new LiveCamera(this, license, signKey, cameraConfig);
        } catch (LiveException e) {
            // A construction failure shows the exception text and ends with code 2, "live init
            // fail"; onCreate still goes on into initViews with camera null.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            finishWithError(2);
        }

        if(camera != null){
            // Hands over the LiveConfig built by readIntent, with its face size limits, quality
            // checks and padding.
            camera.setLiveConfig(liveConfig);
        }
    }


    private void initViews() {
        int resId = getResourceId(this, "layout", "activity_livedetectv2");
        setContentView(resId);
        setupNotch();
        // Must run before the frame maths below, which reads the preview container's freshly set
        // size and margins.
        layoutPreview();

        // sdk authorize status
        try {
            // getExpireDate gives the days the licence has left; they become its yyyyMMdd expiry date.
            Calendar expiry = Calendar.getInstance();
            expiry.add(Calendar.DAY_OF_YEAR, Integer.parseInt(LiveCamera.getExpireDate(license)));
            String date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(expiry.getTime());
            int sdkDate = Integer.parseInt(date);
            // Both dates are yyyyMMdd integers, so a difference of 10000 is one calendar year. The
            // licence text appears only when the expiry is less than a year away: an expiry on
            // today's month and day next year gives 10000 - 10000 = 0 and stays hidden, while one
            // day earlier gives -1 and shows it.
            int validDay = sdkDate - Integer.parseInt(dateString()) - 10000;
            if (validDay < 0) {
                TextView licenseText = findViewById(getResourceId(this, "id", "face_license_text"));
                String dateStr = date;
                licenseText.setText(dateStr);
            }
        } catch (Exception e) {
            // Any failure here, such as a non-numeric getExpireDate result, just leaves the
            // licence text unset.
            e.printStackTrace();
        }

        previewContainer = findViewById(getResourceId(this, "id", "face_preview_container"));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) previewContainer.getLayoutParams();

        maskLayer = findViewById(getResourceId(this, "id", "face_mask_layer"));
        // The face frame is a square as wide as the preview and centred vertically in it: a 600 x
        // 800 preview at top margin T puts the frame at T + 100 with side 600.
        int realFaceWidth = params.width;
        int realFaceLeft = params.leftMargin;
        int realFaceTop = params.topMargin + (params.height - params.width) / 2;
        if (ScreenUtils.isLandscape(this)) {
            // landscape: narrow the face frame to 3/4 of the preview width
            realFaceWidth = params.width * 3 / 4;
            // Re-centres the narrower square: a 600-wide preview gives side 450, shifted right by
            // 75, and it is centred vertically the same way.
            realFaceLeft = params.leftMargin + (params.width - realFaceWidth) / 2;
            realFaceTop = params.topMargin + (params.height - realFaceWidth) / 2;
        }
        RectF borderRect = new RectF(realFaceLeft,
                realFaceTop,
                realFaceLeft + realFaceWidth,
                realFaceTop + realFaceWidth);
        // The mask is cut out along this square; the hint rect gets its own copy and is drawn only
        // for the non-English UI.
        maskLayer.drawHollowRect(borderRect);
        if(!useEnglish) {
            maskLayer.drawHintRect(new RectF(borderRect));
        }

        ringImage = findViewById(getResourceId(this, "id", "face_mask_ring"));
        RelativeLayout.LayoutParams ringParams = (RelativeLayout.LayoutParams) ringImage.getLayoutParams();
        // The ring is 1.2 times the frame and centred on it: a 600 frame gives a 720 ring starting
        // 60 px left of and 60 px above the frame.
        ringParams.leftMargin = realFaceLeft - realFaceWidth / 10;

        ringParams.width = realFaceWidth + realFaceWidth / 5;
        ringParams.height = realFaceWidth + realFaceWidth / 5;
        ringParams.topMargin = realFaceTop - (ringParams.height - realFaceWidth) / 2;
        ringImage.setLayoutParams(ringParams);

        ringLayout = findViewById(getResourceId(this, "id", "face_ring_rl"));
        params = (RelativeLayout.LayoutParams) ringLayout.getLayoutParams();
        // The ring layout is the frame grown by 1 px on every side, for example 602 x 602 around a
        // 600 frame.
        params.topMargin = realFaceTop - 1;
        params.leftMargin = realFaceLeft - 1;
        params.width = realFaceWidth + 2;
        params.height = realFaceWidth + 2;
        ringLayout.setLayoutParams(params);


        progressBar = findViewById(getResourceId(this, "id", "face_progress_bar"));
        successView = findViewById(getResourceId(this, "id", "face_action_success"));

        remindContainer = findViewById(getResourceId(this, "id", "face_remind_container"));
        params = (RelativeLayout.LayoutParams) remindContainer.getLayoutParams();
        // EnglishVersion special handling
        if(useEnglish){
            // English places the hint container a quarter of the frame above the frame's top;
            // otherwise it sits a tenth of the frame inside it.
            params.topMargin = realFaceTop - realFaceWidth / 4;
        }else{
            params.topMargin = realFaceTop + realFaceWidth / 10;
        }

        // Half again as wide as the frame and shifted left by a quarter of it, so it stays
        // centred: 900 wide, starting 150 px left of a 600 frame.
        params.width = realFaceWidth + realFaceWidth / 2;
        params.leftMargin = realFaceLeft - realFaceWidth / 4;
        remindContainer.setLayoutParams(params);
        remindText = findViewById(getResourceId(this, "id", "face_remind_text"));

        // Strings and colours come in two variants, and the En name is used when useEnglish is
        // set.
        resId = useEnglish ? getResourceId(this, "string", "facePrepareTextEn") : getResourceId(this, "string", "facePrepareText");
        remindText.setText(resId);
        int colorResId = useEnglish ? getResourceId(this, "color", "remindTextColorEn") : getResourceId(this, "color", "remindTextColor");
        int colorRes = getResources().getColor(colorResId);
        remindText.setTextColor(colorRes);

        toastText = findViewById(getResourceId(this, "id", "face_toast_text"));
        colorResId = useEnglish ? getResourceId(this, "color", "toastTextColorEn") : getResourceId(this, "color", "toastTextColor");
        colorRes = getResources().getColor(colorResId);
        toastText.setTextColor(colorRes);


        Button closeButton = findViewById(getResourceId(this, "id", "face_quit_button"));
        closeButton.setContentDescription(useEnglish ? "return" : "返回");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button ends detection with code 8, "interrupt while detect".
                quit(LiveDetectActivity.this, 8);
            }
        });

        // Bottom edge of the ring; the slider and then the custom view are stacked below it by
        // moving maxTop down.
        int maxTop = ringParams.topMargin + ringParams.height;

        if (cameraBack) {
            LinearLayout sliderLayout = findViewById(getResourceId(this, "id", "face_slider_ll"));
            sliderLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams sliderParam = (RelativeLayout.LayoutParams) sliderLayout.getLayoutParams();
            // The gap between the ring and the slider is a fifth of the ring's height.
            sliderParam.topMargin = maxTop + ringParams.height / 5;
            sliderLayout.setLayoutParams(sliderParam);
            SeekBar seekBar = findViewById(getResourceId(this, "id", "face_camera_slider"));
            // A missing or smaller saved zoom is raised to 8, so the first run starts at 8; the
            // seek bar gets that value truncated to int.
            zoomFactor = PreferenceManager.getDefaultSharedPreferences(this).getFloat("hs_camera_back_zoom_key", 0);
            zoomFactor = Math.max(zoomFactor, 8);
            seekBar.setProgress((int)zoomFactor);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The zoom goes to the live camera when there is one and is also kept in
                    // zoomFactor, which startLive reapplies and onPause saves.
                    if (getCamera(LiveDetectActivity.this) != null) {
                        getCamera(LiveDetectActivity.this).setZoomFactor(progress);
                    }
                    setZoom(LiveDetectActivity.this, progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // When the slider is shown, the custom view goes below the slider instead of below the
            // ring.
            maxTop = sliderParam.topMargin + sliderParam.height;
        }

        // custom ui
        try {
            // The custom view is inflated without a parent, so the container's own layout params
            // decide where it sits; it is placed at maxTop.
            RelativeLayout customLayout = findViewById(getResourceId(this, "id", "face_custom_container"));
            View custom = LayoutInflater.from(this).inflate(getResourceId(this, "layout", "sdk_user_custom_view"), null);
            params = (RelativeLayout.LayoutParams) customLayout.getLayoutParams();
            params.topMargin = maxTop;
            customLayout.setLayoutParams(params);
            customLayout.addView(custom);
        }catch (Exception e){
            // the custom view is optional
        }
    }

    private void readIntent() {
        Intent intent = this.getIntent();
        license = intent.getStringExtra("license");
        signKey = intent.getStringExtra("signKey");
        // Sound is on unless the caller turns it off; the front camera is the default.
        openSound = intent.getBooleanExtra("openSound", true);
        cameraBack = intent.getBooleanExtra("isCameraBack", false);
        snapshot = intent.getBooleanExtra("isSnapshot", false);
        int second = intent.getIntExtra("actionTimeout", 8);
        // Timeouts outside 3..30 seconds fall back to 8: 2 becomes 8, and 30 is kept.
        if(second < 3 || second > 30){
            second = 8;
        }
        this.actionTimeout = second;

        String actionList = intent.getStringExtra("actionList");
        // An absent value, or one StringUtils.isValid rejects, falls back to "1", a single action
        // Action.values()[1].
        if(StringUtils.isValid(actionList)){
            this.actionList = actionList;
        }else{
            this.actionList = "1";
        }

        useEnglish = intent.getBooleanExtra("useEnglish", false);
        boolean highQualityPixel = intent.getBooleanExtra("highQualityPixel", false);
        boolean openLightLive = intent.getBooleanExtra("openLightLive", false);

        // High quality raises the preview to 720 x 1280 and the allowed face size from 80..160 to
        // 120..280.
        if(highQualityPixel){
            previewWidth = 720;
            previewHeight = 1280;
        }

        liveConfig = new LiveConfig();
        liveConfig.minFaceSize = highQualityPixel ? 120 : 80;
        liveConfig.maxFaceSize = highQualityPixel ? 280 : 160;
        // The occlusion, mask and multi-face checks default to on; the mouth-close and glasses
        // checks default to off.
        liveConfig.checkOcclusion = intent.getBooleanExtra("checkOcclusion", true);
        liveConfig.checkMaskWear = intent.getBooleanExtra("checkMaskWear", true);
        liveConfig.checkMouthClose = intent.getBooleanExtra("closeMouthQuality", false);
        liveConfig.checkMultiFace = intent.getBooleanExtra("checkMultiFace", true);
        liveConfig.checkGlassesWear = intent.getBooleanExtra("checkGlassesWear", false);

        liveConfig.openLightLive = openLightLive;
        liveConfig.openSnapshotMode = snapshot;
        // Fixed padding of 30 on each side.
        liveConfig.leftPadding = 30;
        liveConfig.topPadding = 30;
        liveConfig.rightPadding = 30;
        liveConfig.bottomPadding = 30;
    }

    private void releaseCamera() {
        if (camera != null) {
            // Destroys the camera once and nulls the field, so later release calls and the null
            // checks in the callbacks skip it.
            camera.destroy();
            camera = null;
        }
    }

    private void cancelAnimator() {
        if (animator != null) {
            // cancel stops the sweep where it is, which is used when leaving; endAnimator instead
            // jumps to the end value.
            animator.cancel();
        }
    }

    private ArrayList<ActionConfig> buildActionList() throws LiveException {
        ArrayList<ActionConfig> actions = new ArrayList<>();
        // Each character is one action, parsed alone, so only single digits work: "012" gives
        // three actions with codes 0, 1 and 2.
        for (int i = 0; i < this.actionList.length(); i++) {
            char c = this.actionList.charAt(i);
            Action action = null;
            try {
                // A non-digit fails parseInt, and a digit past the last enum constant fails the
                // array index; both become a LiveException naming the character, which startLive
                // reports as code 7.
                int code = Integer.parseInt(c + "");
                action = Action.values()[code];
                ActionConfig config = new ActionConfig();
                config.action = action;
                // Every action gets the same timeout, for example 8 s becomes 8000 ms, plus a
                // fixed 2000 ms interval.
                config.timeoutMillis = actionTimeout * 1000;
                config.intervalMillis = 2 * 1000;
                actions.add(config);
            } catch (Exception e) {
                e.printStackTrace();
                throw new LiveException("sdk can not parse action: " + c);
            }
        }
        return actions;
    }

    private void endAnimator() {
        if (animator != null) {
            animator.end();
        }
    }

    private void layoutPreview() {
        previewContainer = findViewById(getResourceId(this, "id", "face_preview_container"));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) previewContainer.getLayoutParams();

        // In landscape, the height is four fifths of getScreenWidth and the width follows the
        // preview's aspect, so 1000 gives 800 high and 800 * 480 / 640 = 600 wide. In portrait,
        // the width is getScreenHeight / 5 * 3 with integer division, so 1000 gives 600, and the
        // height is 600 * 640 / 480 = 800.
        if (ScreenUtils.isLandscape(this)) {
            params.height = ScreenUtils.getScreenWidth(this) * 4 / 5;
            params.width = params.height * previewWidth / previewHeight;
        } else {
            params.width = ScreenUtils.getScreenHeight(this) / 5 * 3;
            params.height = params.width * previewHeight / previewWidth;
        }
        // The 720 x 1280 high-quality preview gets a top margin of a sixteenth of getScreenWidth
        // instead of an eighth.
        if (previewWidth == 720 && previewHeight == 1280) {
            params.topMargin = ScreenUtils.getScreenWidth(this) / 16;
        } else {
            params.topMargin = ScreenUtils.getScreenWidth(this) / 8;
        }
        // Centres the container horizontally against getScreenHeight, for example (1000 - 600) / 2
        // = 200.
        params.leftMargin = (ScreenUtils.getScreenHeight(this) - params.width) / 2;
        previewContainer.setLayoutParams(params);

        if (camera != null) {
            // The camera's preview fills the container with its own face drawing turned off; the
            // face frame comes from maskLayer instead.
            MLiveView preview = camera.getPreview(this);
            preview.faceEnabled = false;
            RelativeLayout.LayoutParams paramsPreview = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            paramsPreview.addRule(RelativeLayout.CENTER_IN_PARENT);
            previewContainer.addView(preview, paramsPreview);
        }
    }

    private void showActionHint(Action action) {
        // Hides any tick left from the previous action's pass before the new hint appears.
        hideSuccessView();
        String textId;
        // Each known action sets its hint text, shows it and restarts the progress sweep; any
        // other action changes nothing beyond hiding the tick.
        if (action == Action.Still) {
            String textRes;
            // In snapshot mode, Still shows the detecting text; otherwise it shows the keep-still
            // text.
            if (snapshot) {
                textRes = useEnglish ? "liveDetectTextEn" : "liveDetectText";
            } else {
                textRes = useEnglish ? "keepStillTextEn" : "keepStillText";
            }
            remindText.setText(getResourceId(this, "string", textRes));
            remindText.setVisibility(View.VISIBLE);
            startProgressAnimation();
        }

        if (action == Action.Nod) {
            textId = useEnglish ? "nodHeadTextEn" : "nodHeadText";
            remindText.setText(getResourceId(this, "string", textId));
            remindText.setVisibility(View.VISIBLE);
            startProgressAnimation();
        }

        if (action == Action.Shake) {
            textId = useEnglish ? "shakeHeadTextEn" : "shakeHeadText";
            remindText.setText(getResourceId(this, "string", textId));
            remindText.setVisibility(View.VISIBLE);
            startProgressAnimation();
        }

        if (action == Action.Blink) {
            textId = useEnglish ? "blinkEyeTextEn" : "blinkEyeText";
            remindText.setText(getResourceId(this, "string", textId));
            remindText.setVisibility(View.VISIBLE);
            startProgressAnimation();
        }

        if (action == Action.OpenMouth) {
            textId = useEnglish ? "openMouthTextEn" : "openMouthText";
            remindText.setText(getResourceId(this, "string", textId));
            remindText.setVisibility(View.VISIBLE);
            startProgressAnimation();
        }
    }

    private void startProgressAnimation() {
        // The bar runs on a 0..1000 scale and the animator maps the action timeout onto it
        // linearly, so with 8 s the bar shows 500 after 4 s.
        progressBar.setProgress(0);
        progressBar.setMaxProgress(1000);
        // The duration and listener are set only when the animator is created; actionTimeout
        // changes only in readIntent, so reusing the animator keeps the same timing.
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, 1000);
            animator.setDuration(actionTimeout * 1000L);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (getProgressBar(LiveDetectActivity.this) != null) {
                        getProgressBar(LiveDetectActivity.this).setProgress((Integer) animation.getAnimatedValue());
                    }
                }
            });
        }

        animator.start();
    }


    private void requestCameraPermission() {
        // Below API 23 nothing is requested and permissionPending stays false, so onResume starts
        // detection at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission(Manifest.permission.CAMERA, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                permissionPending = true;
                this.requestPermissions(cameraPermissions, 0);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionPending = false;
        // An empty result array counts as a denial; a denial ends with code 3, "open camera fail".
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            finishWithError(3);
        }
    }

    @Override
    public void beginAction(Action action) {
        // Plays the sound first, then shows the hint and starts the progress sweep for the action.
        playActionSound(action);
        showActionHint(action);
    }

    private void playActionSound(Action action) {
        // Still is silent in snapshot mode. Each action has a sound index for the non-English UI
        // and an English one seven higher, for example Nod plays 2 or 9.
        if (action == Action.Still && !snapshot) {
            soundHelper.play(useEnglish ? 8 : 1);
        } else if (action == Action.Nod) {
            soundHelper.play(useEnglish ? 9 : 2);
        } else if (action == Action.Shake) {
            soundHelper.play(useEnglish ? 10 : 3);
        } else if (action == Action.Blink) {
            soundHelper.play(useEnglish ? 11 : 4);
        } else if (action == Action.OpenMouth) {
            soundHelper.play(useEnglish ? 12 : 5);
        }
    }


    @Override
    public void endAction(Action action, ActionStatus status) {
        if (status == ActionStatus.ActionPass) {
            // Ends the sweep so the bar shows full for the passed action.
            endAnimator();
            // The last action shows the detecting text while the final result is awaited; update
            // delivers that result.
            if (action == finalAction) {
                remindText.setText(getResourceId(this, "string", useEnglish ? "liveDetectTextEn" : "liveDetectText"));
                remindText.setVisibility(View.VISIBLE);
            } else {
                showSuccessAnim();
                remindText.setText("");
                // A pass on the second-to-last action plays 7 (14 in English), other non-final
                // passes play 6 (13). With two or fewer actions secondLastAction is null, so every
                // non-final pass plays 6.
                if (secondLastAction != null && action == secondLastAction) {
                    soundHelper.play(useEnglish ? 14 : 7);
                } else {
                    soundHelper.play(useEnglish ? 13 : 6);
                }
            }
        } else if (status == ActionStatus.ActionTimeout) {
            // A timeout stops the session and ends with code 4, while ActionMutex ends with code
            // 6, "action is incorrect"; other statuses are ignored here.
            if (camera != null) {
                camera.stopLive();
            }
            finishWithError(4);
        } else if (status == ActionStatus.ActionMutex) {
            if (camera != null) {
                camera.stopLive();
            }
            finishWithError(6);
        }
    }

    private void showSuccessAnim() {
        if (successView != null) {
            successView.setVisibility(View.VISIBLE);
            // The tick animation runs for 1000 ms; the next showActionHint hides it.
            successView.startTickAnim(1000);
        }
    }

    public void hideSuccessView() {
        if (successView != null) {
            successView.setVisibility(View.GONE);
            successView.clearAnimation();
        }
    }

    @Override
    public void readyLight(LightColor lightColor) {
        if (maskLayer != null) {
            // Fills the mask background with the requested light colour; an unrecognised colour
            // gives a fully transparent fill.
            maskLayer.updateBgColor(lightColorToArgb(lightColor));
        }
    }


    @Override
    public void update(FaceQuality faceQuality, LiveStatus liveStatus) {
        // The quality tip is refreshed on every update before the status is checked, so even the
        // final frame updates the hint.
        showFaceTip(faceQuality.type);

        // Fail ends with code 5, Live with success and the image, NotLive with code 1 and the
        // image; any other status keeps the session running.
        if (liveStatus == LiveStatus.Fail) {
            if (camera != null) {
                camera.stopLive();
            }
            finishWithError(5);
        } else if (liveStatus == LiveStatus.Live) {
            if (camera != null) {
                camera.stopLive();
            }
            finishWithSuccess(faceQuality);
        } else if (liveStatus == LiveStatus.NotLive) {
            if (camera != null) {
                camera.stopLive();
            }
            finishWithFailure(faceQuality);
        }
    }


    /**
     * Static accessors let the anonymous listeners read the current field values, which may
     * already be null after a release.
     */
    public static LiveCamera getCamera(LiveDetectActivity activity) {
        return activity.camera;
    }

    public static RoundProgressBarView getProgressBar(LiveDetectActivity activity) {
        return activity.progressBar;
    }

    private void startLive() {
        // Without a camera, as after a failed construction, nothing starts; that case has already
        // ended with code 2.
        if (camera != null) {
            try {
                ArrayList<ActionConfig> actionConfigs = buildActionList();
                // Both actions are derived before the session starts so endAction can compare
                // against them: "0123" gives the actions for 3 and 2, while "12" sets only
                // finalAction.
                finalAction = actionConfigs.get(actionConfigs.size() - 1).action;
                if (actionConfigs.size() > 2) {
                    secondLastAction = actionConfigs.get(actionConfigs.size() - 2).action;
                }
                camera.startLive(actionConfigs, this);
                // Reapplies the saved or slider zoom after the session starts, for the back camera
                // only.
                if (cameraBack) {
                    camera.setZoomFactor(zoomFactor);
                }
            } catch (LiveException e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                // A message mentioning "camera" maps to code 3; any other, including an unparsable
                // action, maps to code 7.
                if (e.getMessage() != null && e.getMessage().contains("camera")) {
                    finishWithError(3);
                } else {
                    finishWithError(7);
                }
            }
        }
    }


    private void finishWithSuccess(FaceQuality faceQuality) {
        if (!finished) {
            finished = true;
            // The animator, tick and camera are released before the result is built, so no further
            // callbacks or frames change the screen.
            cancelAnimator();
            hideSuccessView();
            releaseCamera();

            // faceRect takes brightness and sharpness as left and top and adds blur and pose for
            // right and bottom, so those four fields are read as x, y, width and height.
            RectF rect = new RectF(faceQuality.brightness, faceQuality.sharpness, faceQuality.brightness + faceQuality.blur, faceQuality.sharpness + faceQuality.pose);
            byte[] imageData = faceQuality.imageData;
            if (saveFolder != null) {
                // Saved as <timestamp>-0.jpg, matching errorCode 0; a failed write is only
                // printed.
                saveImage(imageData, saveFolder + File.separator + timestampString() + "-0.jpg");
            }

            Intent data = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("errorCode", 0);
            bundle.putString("errorMessage", getResultMessage(0));
            bundle.putByteArray("liveImage", imageData);

            bundle.putParcelable("faceRect", rect);
            data.putExtra("result", bundle);
            // Success, failure and errors all use RESULT_OK, and the caller tells them apart by
            // errorCode in the "result" bundle; only onPause returns RESULT_CANCELED.
            setResult(RESULT_OK, data);
            finish();
        }

    }

    private void setupNotch() {
        // setting SDK notch setting
        boolean notchScreen = notchScreenHelper.hasNotch(this);
        if (notchScreen) {
            notchScreenHelper.applyNotchMode(this);
        }
    }

    /**
     * Errors carry only the code and its message, with no image and no faceRect.
     */
    private void finishWithError(int resultCode) {
        if (!finished) {
            finished = true;
            cancelAnimator();
            hideSuccessView();
            releaseCamera();

            Intent data = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("errorCode", resultCode);
            bundle.putString("errorMessage", getResultMessage(resultCode));
            data.putExtra("result", bundle);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private String getResultMessage(int errorCode) {
        return getResultMessage(errorCode, useEnglish);
    }

    /**
     * Codes 0 to 8 each map to an English text and a Chinese one; any other code gives an empty
     * string.
     */
    public static String getResultMessage(int errorCode, boolean useEnglish) {
        String message = "";
        if (errorCode == 0) {
            message = useEnglish ? "live detect pass" : "活体检测通过";
        } else if (errorCode == 1) {
            message = useEnglish ? "live detect fail" : "活体检测未通过";
        } else if (errorCode == 2) {
            message = useEnglish ? "live init fail" : "SDK初始化失败";
        } else if (errorCode == 3) {
            message = useEnglish ? "open camera fail" : "摄像头打开失败";
        } else if (errorCode == 4) {
            message = useEnglish ? "detect timeout fail" : "检测超时失败";
        } else if (errorCode == 5) {
            message = useEnglish ? "face detect error" : "人脸检测异常失败";
        } else if (errorCode == 6) {
            message = useEnglish ? "action is incorrect" : "动作不规范失败";
        } else if (errorCode == 7) {
            message = useEnglish ? "config parameter error" : "参数设置错误失败";
        } else if (errorCode == 8) {
            message = useEnglish ? "interrupt while detect" : "检测中断退出";
        }
        return message;
    }


    private void finishWithFailure(FaceQuality faceQuality) {
        if (!finished) {
            finished = true;
            cancelAnimator();
            hideSuccessView();
            releaseCamera();

            RectF rect = new RectF(faceQuality.brightness, faceQuality.sharpness, faceQuality.brightness + faceQuality.blur, faceQuality.sharpness + faceQuality.pose);
            byte[] imageData = faceQuality.imageData;
            if (saveFolder != null) {
                // A failed liveness result is saved as <timestamp>-1.jpg, matching errorCode 1.
                saveImage(imageData, saveFolder + File.separator + timestampString() + "-1.jpg");
            }

            Intent data = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("errorCode", 1);
            bundle.putString("errorMessage", getResultMessage(1));
            bundle.putByteArray("liveImage", imageData);

            bundle.putParcelable("faceRect", rect);
            data.putExtra("result", bundle);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void showFaceTip(FaceType type) {
        // A valid face shows the action hint and hides any quality toast; any other type hides the
        // hint.
        if (type == FaceType.HS_FACE_TYPE_VALID) {
            remindText.setVisibility(View.VISIBLE);
            toastText.setVisibility(View.GONE);
        } else {
            remindText.setVisibility(View.GONE);
        }

        // Allows at most one toast change per 500 ms. lastToastTime is reset even when no branch
        // matches, valid faces included, so a valid frame also delays the next toast.
        if (System.currentTimeMillis() - lastToastTime > 500) {
            String resId = "";
            if (type == FaceType.HS_FACE_TYPE_NULL) {
                resId = useEnglish ? "faceNullTextEn" : "faceNullText";
                toastText.setText(getResourceId(this, "string", resId));
                toastText.setVisibility(View.VISIBLE);
            } else if (type == FaceType.HS_FACE_TYPE_MULTI) {
                resId = useEnglish ? "faceMultiTextEn" : "faceMultiText";
                toastText.setText(getResourceId(this, "string", resId));
                toastText.setVisibility(View.VISIBLE);
            } else if (type == FaceType.HS_FACE_TYPE_OUTSIDE) {
                resId = useEnglish ? "faceOutsideTextEn" : "faceOutsideText";
                toastText.setText(getResourceId(this, "string", resId));
                toastText.setVisibility(View.VISIBLE);
            } else if (type == FaceType.HS_FACE_TYPE_FAR) {
                resId = useEnglish ? "faceFarTextEn" : "faceFarText";
                toastText.setText(getResourceId(this, "string", resId));
                toastText.setVisibility(View.VISIBLE);
            } else if (type == FaceType.HS_FACE_TYPE_CLOSE) {
                resId = useEnglish ? "faceCloseTextEn" : "faceCloseText";
                toastText.setText(getResourceId(this, "string", resId));
                toastText.setVisibility(View.VISIBLE);
            } else if (type == FaceType.HS_FACE_TYPE_YAW || type == FaceType.HS_FACE_TYPE_PITCH || type == FaceType.HS_FACE_TYPE_ROLL) {
                resId = useEnglish ? "faceYawTextEn" : "faceYawText";
                toastText.setText(getResourceId(this, "string", resId));
                toastText.setVisibility(View.VISIBLE);
            } else if (type == FaceType.HS_FACE_TYPE_BLUR) {
                resId = useEnglish ? "faceBlurTextEn" : "faceBlurText";
                toastText.setText(getResourceId(this, "string", resId));
                toastText.setVisibility(View.VISIBLE);
            } else if (type == FaceType.HS_FACE_TYPE_MASK) {
                resId = useEnglish ? "faceMaskTextEn" : "faceMaskText";
                toastText.setText(getResourceId(this, "string", resId));
                toastText.setVisibility(View.VISIBLE);
            } else if (type == FaceType.HS_FACE_TYPE_LIGHT) {
                resId = useEnglish ? "faceLightTextEn" : "faceLightText";
                toastText.setText(getResourceId(this, "string", resId));
                toastText.setVisibility(View.VISIBLE);
            } else if (type == FaceType.HS_FACE_TYPE_OCCLUSION) {
                resId = useEnglish ? "faceOcclusionTextEn" : "faceOcclusionText";
                toastText.setText(getResourceId(this, "string", resId));
                toastText.setVisibility(View.VISIBLE);
            } else if (type == FaceType.HS_FACE_TYPE_GLASSES) {
                resId = useEnglish ? "faceGlassesTextEn" : "faceGlassesText";
                toastText.setText(getResourceId(this, "string", resId));
                toastText.setVisibility(View.VISIBLE);
            } else if (type == FaceType.HS_FACE_TYPE_MOVING) {
                resId = useEnglish ? "faceMovingTextEn" : "faceMovingText";
                toastText.setText(getResourceId(this, "string", resId));
                toastText.setVisibility(View.VISIBLE);
            } else if (type == FaceType.HS_FACE_TYPE_MOUTH_OPEN) {
                resId = useEnglish ? "faceMouthOpenTextEn" : "faceMouthOpenText";
                toastText.setText(getResourceId(this, "string", resId));
                toastText.setVisibility(View.VISIBLE);
            } else if (type == FaceType.HS_FACE_TYPE_EYES_CLOSE) {
                resId = useEnglish ? "faceEyesCloseTextEn" : "faceEyesCloseText";
                toastText.setText(getResourceId(this, "string", resId));
                toastText.setVisibility(View.VISIBLE);
            }
            lastToastTime = System.currentTimeMillis();
        }
    }


    private int lightColorToArgb(LightColor light) {
        float a, r, g, b;
        if (light == LightColor.LightWhite) {
            a = 1.f;
            r = 1.f;
            g = 1.f;
            b = 1.f;
        } else if (light == LightColor.LightRed) {
            a = 1.f;
            r = 1.f;
            g = 0.f;
            b = 0.f;
        } else if (light == LightColor.LightGreen) {
            a = 1.f;
            r = 0.f;
            g = 1.f;
            b = 0.f;
        } else if (light == LightColor.LightBlue) {
            a = 1.f;
            r = 0.f;
            g = 0.f;
            b = 1.f;
        } else {
            a = 0.f;
            r = 0.f;
            g = 0.f;
            b = 0.f;
        }
        // The cast binds tighter than the shift, so each channel is rounded to 0..255 before being
        // packed as ARGB. Alpha 255 shifted by 24 gives a negative int, which is the normal ARGB
        // form. White packs to 0xFFFFFFFF, red, green and blue to their opaque colours, and LightNone to 0.
        return (int) (a * 255.0f + 0.5f) << 24 |
                (int) (r * 255.0f + 0.5f) << 16 |
                (int) (g * 255.0f + 0.5f) << 8 |
                (int) (b * 255.0f + 0.5f);
    }

    /**
     * Returns the value it stores; the seek bar listener ignores the return.
     */
    public static float setZoom(LiveDetectActivity activity, float progress) {
        activity.zoomFactor = progress;
        return progress;
    }

    public static void quit(LiveDetectActivity activity, int resultCode) {
        activity.finishWithError(resultCode);
    }

    // for live save folder

    private static void saveImage(byte[] imageData, String file) {
        // Any I/O failure is printed and swallowed, so the finishing method still sets its result.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(imageData);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Today's date as yyyyMMdd, compared numerically with the licence expiry in initViews.
     */
    private String dateString() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return df.format(new Date());
    }

    /**
     * Millisecond timestamp used as the saved image's file name.
     */
    private String timestampString() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault());
        return df.format(new Date());
    }

    private static byte[] readAssetBytes(Context context, String assetPath) {
        byte[] bytes = null;
        try (InputStream inputStream = context.getAssets().open(assetPath)) {
            // The size comes from available() and a single read call fills the buffer; an asset
            // that can't be opened or reports no bytes gives null.
            int size = inputStream.available();
            if (size > 0) {
                bytes = new byte[size];
                inputStream.read(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Repeats layoutPreview's size and margin maths and initViews' frame, ring and ring-layout
     * maths on the existing views, without adding the preview again.
     */
    private void relayoutPreview() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) previewContainer.getLayoutParams();

        if (ScreenUtils.isLandscape(this)) {
            params.height = ScreenUtils.getScreenWidth(this) * 4 / 5;
            params.width = params.height * previewWidth / previewHeight;
        } else {
            params.width = ScreenUtils.getScreenHeight(this) / 5 * 3;
            params.height = params.width * previewHeight / previewWidth;
        }

        if (previewWidth == 720 && previewHeight == 1280) {
            params.topMargin = ScreenUtils.getScreenWidth(this) / 16;
        } else {
            params.topMargin = ScreenUtils.getScreenWidth(this) / 8;
        }
        params.leftMargin = (ScreenUtils.getScreenHeight(this) - params.width) / 2;

        previewContainer.setLayoutParams(params);

        int realFaceWidth = params.width;
        int realFaceLeft = params.leftMargin;
        int realFaceTop = params.topMargin + (params.height - params.width) / 2;
        if (ScreenUtils.isLandscape(this)) {
            // landscape: narrow the face frame to 3/4 of the preview width
            realFaceWidth = params.width * 3 / 4;
            realFaceLeft = params.leftMargin + (params.width - realFaceWidth) / 2;
            realFaceTop = params.topMargin + (params.height - realFaceWidth) / 2;
        }

        RectF borderRect = new RectF(realFaceLeft,
                realFaceTop,
                realFaceLeft + realFaceWidth,
                realFaceTop + realFaceWidth);
        // Only the hollow rect is redrawn; the hint rect drawn in initViews is left as it was.
        maskLayer.drawHollowRect(borderRect);

        RelativeLayout.LayoutParams ringParams = (RelativeLayout.LayoutParams) ringImage.getLayoutParams();
        ringParams.leftMargin = realFaceLeft - realFaceWidth / 10;

        ringParams.width = realFaceWidth + realFaceWidth / 5;
        ringParams.height = realFaceWidth + realFaceWidth / 5;
        ringParams.topMargin = realFaceTop - (ringParams.height - realFaceWidth) / 2;
        ringImage.setLayoutParams(ringParams);

        params = (RelativeLayout.LayoutParams) ringLayout.getLayoutParams();
        params.topMargin = realFaceTop - 1;
        params.leftMargin = realFaceLeft - 1;
        params.width = realFaceWidth + 2;
        params.height = realFaceWidth + 2;
        ringLayout.setLayoutParams(params);


        // Here the hint container is always the frame's own width and sits a tenth of the frame
        // inside its top for both languages, which differs from the placement set in initViews.
        params = (RelativeLayout.LayoutParams) remindContainer.getLayoutParams();
        params.topMargin = realFaceTop + realFaceWidth / 10;
        params.width = realFaceWidth;
        params.leftMargin = realFaceLeft;
        remindContainer.setLayoutParams(params);
    }

}
