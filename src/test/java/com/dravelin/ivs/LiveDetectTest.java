package com.dravelin.ivs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dravelin.ivs.alg.ImageTranslator;
import com.dravelin.ivs.easy.app.LiveDetectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.gov.velsatia.gt4.bundle.tpass.depend.util.LiveDetectUtil;

/**
 * The liveness screen. The app ships no licence (assets/Mobile_Live.lic) and none may be made, so
 * the screen ends at the engine's licence check; these tests show that refusal as its callers get it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveDetectTest {

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The extras LiveDetectTransitionActivity.startLiveDetect sends. */
    static Intent callerIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetectActivity.class);
        intent.putExtra("actionList", LiveDetectUtil.randomActions("2345", 2).append("1").toString());
        intent.putExtra("openLightLive", true);
        intent.putExtra("checkOcclusion", false);
        return intent;
    }

    /**
     * Creates the screen as Android does: one that finishes in onCreate is destroyed without being
     * resumed.
     */
    static LiveDetectActivity run(Intent intent) {
        ActivityController<LiveDetectActivity> controller = Robolectric.buildActivity(LiveDetectActivity.class, intent).create();
        LiveDetectActivity live = controller.get();
        assertTrue(live.isFinishing());
        controller.destroy();
        return live;
    }

    /** The "result" bundle the screen returned with RESULT_OK. */
    static Bundle result(LiveDetectActivity live) {
        assertEquals(Activity.RESULT_OK, shadowOf(live).getResultCode());
        return shadowOf(live).getResultIntent().getBundleExtra("result");
    }

    static String licenceText(LiveDetectActivity live) {
        TextView text = live.findViewById(live.getResources().getIdentifier("face_license_text", "id", live.getPackageName()));
        return text.getText().toString();
    }

    @Test
    public void withoutLicenceTheScreenEndsAtTheLicenceCheck() {
        LiveDetectActivity live = run(callerIntent());

        assertEquals("THID_KEY_ERROR:1", ShadowToast.getTextOfLatestToast());
        Bundle result = result(live);
        assertEquals(2, result.getInt("errorCode"));
        assertEquals("SDK初始化失败", result.getString("errorMessage"));
        assertNull(result.getByteArray("liveImage"));
        // no licence has no days left: it shows as expiring today
        assertEquals(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()), licenceText(live));
    }

    /**
     * A front camera (sensor 270, DeviceCamera gives rotation 90 and mirror) delivers the face
     * lying on its side; the detector must get it upright: pixel (x, y) of a w x h frame lands at
     * (h-1-y, w-1-x), colours by BT.601.
     */
    @Test
    public void frontCameraFramesTurnUprightAndMirrored() {
        int w = 4, h = 2;
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int i = 0; i < w * h; i++) nv21[i] = (byte) (16 + i * 20);
        nv21[5] = 81;
        // V,U of the left 2x2 block red, of the right one grey
        nv21[8] = (byte) 240;
        nv21[9] = (byte) 90;
        nv21[10] = (byte) 128;
        nv21[11] = (byte) 128;
        byte[] rgb = new byte[w * h * 3];
        ImageTranslator.yuv2rgb(nv21, rgb, w, h, 90, true);

        for (int y = 0; y < h; y++) {
            for (int x = 2; x < w; x++) {
                int o = ((w - 1 - x) * h + (h - 1 - y)) * 3;
                int grey = Math.min(255, (y * w + x) * 20 * 1192 >> 10);
                assertEquals(grey, rgb[o] & 0xFF);
                assertEquals(grey, rgb[o + 1] & 0xFF);
                assertEquals(grey, rgb[o + 2] & 0xFF);
            }
        }
        // frame pixel (1,1), Y 81 under the red V,U, is pure red
        int o = ((w - 1 - 1) * h + (h - 1 - 1)) * 3;
        assertEquals(254, rgb[o] & 0xFF);
        assertEquals(0, rgb[o + 1] & 0xFF);
        assertEquals(0, rgb[o + 2] & 0xFF);
    }
}
