/*
 * FaceAuthenticator is the face variant of BioAuthenticator. It reports a sensor only from API 30
 * on, with the face feature, and checks enrollment through BiometricManager at BIOMETRIC_WEAK. It
 * runs BiometricPrompt with an executor that posts to the main handler, so every callback reaches
 * the base class on the main thread. The prompt gives no face id, so a match is recorded as id 0.
 */
package com.zenletra.sdk.auth;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;
import android.provider.Settings;

import com.valmeza.ifaa.IFAAAuthTypeEnum;
import com.zenletra.sdk.util.DataUtils;

import java.util.concurrent.Executor;

/**
 * Face through the platform's BiometricPrompt (API 30+, a device with the face feature).
 */
public class FaceAuthenticator extends BioAuthenticator {

    public FaceAuthenticator(Context context) {
        super(context, IFAAAuthTypeEnum.AUTHTYPE_FACE.getValue());
    }

    @Override
    protected boolean isSensorPresent() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FACE);
    }

    @Override
    public boolean hasEnrolled() {
        if (!isSensorPresent()) {
            return false;
        }
        BiometricManager manager = mContext.getSystemService(BiometricManager.class);
        // A missing BiometricManager counts as nothing enrolled.
        return manager != null && manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }

    /**
     * The platform gives no ids for enrolled faces.
     */
    @Override
    public int[] getIDList() {
        return new int[0];
    }

    @Override
    protected void startVerification(final CancellationSignal signal) {
        if (!isSensorPresent()) {
            // With no sensor, the run ends at once; this error code maps to RESULT_FAILURE in the
            // base class.
            onVerifyError(BiometricPrompt.BIOMETRIC_ERROR_HW_NOT_PRESENT, "no face sensor");
            return;
        }
        // The executor posts to the main handler, so the prompt's callbacks keep the base class's
        // main-thread rule.
        Executor executor = new Executor() {
            @Override
            public void execute(Runnable command) {
                mMainHandler.post(command);
            }
        };
        BiometricPrompt prompt = new BiometricPrompt.Builder(mContext)
                .setTitle("人脸验证")
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                .setNegativeButton("取消", executor, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel answers RESULT_CANCELED and cancels the signal; any error
                        // callback the prompt sends after that finds no run and is dropped.
                        cancel();
                    }
                })
                .build();
        prompt.authenticate(signal, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                onVerifyError(errorCode, errString);
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                onInputting();
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                // The four little-endian bytes of 0 stand for the matched face.
                onVerified(DataUtils.intToLittleEndian(0));
            }

            @Override
            public void onAuthenticationFailed() {
                // A face that does not match counts toward the base class's no-match limit.
                onNoMatch();
            }
        });
    }

    @Override
    public void startSystemEnrollManger() {
        Intent intent;
        // On API 30 and above, enrollment asks for a weak biometric; older releases get the
        // security settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
            intent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                    BiometricManager.Authenticators.BIOMETRIC_WEAK);
        } else {
            intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        }
        // NEW_TASK is needed because mContext is normally the application context rather than an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
