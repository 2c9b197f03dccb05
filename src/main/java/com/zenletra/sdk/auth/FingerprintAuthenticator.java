/*
 * FingerprintAuthenticator is the fingerprint variant of BioAuthenticator. The FingerprintManager
 * service, which is null below API 23, answers whether a sensor is present, whether fingerprints
 * are enrolled and which ids are enrolled; authenticate runs with the base class's signal and
 * main-thread handler. A match passes the fingerprint's biometric id to onVerified as 4
 * little-endian bytes, sensor help maps to onInputting, and a rejected finger maps to onNoMatch.
 */
package com.zenletra.sdk.auth;

import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.hardware.fingerprint.Fingerprint;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.provider.Settings;

import com.valmeza.ifaa.IFAAAuthTypeEnum;
import com.zenletra.sdk.util.DataUtils;

import java.util.List;

/**
 * Fingerprint through the platform's FingerprintManager (API 23+).
 */
public class FingerprintAuthenticator extends BioAuthenticator {

    public FingerprintAuthenticator(Context context) {
        super(context, IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT.getValue());
    }

    private FingerprintManager manager() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 there is no fingerprint service, and every caller treats null as having
            // no sensor.
            return null;
        }
        return (FingerprintManager) mContext.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    @Override
    protected boolean isSensorPresent() {
        try {
            FingerprintManager fm = manager();
            // A SecurityException from the service counts as no sensor instead of being thrown.
            return fm != null && fm.isHardwareDetected();
        } catch (SecurityException e) {
            AuthenticatorLOG.error(e);
            return false;
        }
    }

    @Override
    public boolean hasEnrolled() {
        try {
            FingerprintManager fm = manager();
            // A SecurityException here counts as nothing enrolled.
            return fm != null && fm.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            AuthenticatorLOG.error(e);
            return false;
        }
    }

    @Override
    public int[] getIDList() {
        try {
            // A null manager below API 23 throws here too, and the catch turns it into an empty
            // array.
            List<Fingerprint> fingerprints = manager().getEnrolledFingerprints();
            int[] ids = new int[fingerprints.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = fingerprints.get(i).getBiometricId();
            }
            return ids;
        } catch (Throwable t) {
            // hidden on some releases
            AuthenticatorLOG.error("getIDList: " + t);
            return new int[0];
        }
    }

    @Override
    protected void startVerification(CancellationSignal signal) {
        FingerprintManager fm = manager();
        if (fm == null) {
            // This error code maps to RESULT_FAILURE in the base class, which ends the run at
            // once.
            onVerifyError(FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE, "no fingerprint service");
            return;
        }
        // authenticate is called with no CryptoObject and flags 0, and its callbacks come through
        // mMainHandler.
        fm.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                onVerifyError(errorCode, errString);
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                onInputting();
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                // For example, a fingerprint with id 5 becomes the bytes 05 00 00 00.
                onVerified(DataUtils.intToLittleEndian(fingerprintId(result)));
            }

            @Override
            public void onAuthenticationFailed() {
                onNoMatch();
            }
        }, mMainHandler);
    }

    private static int fingerprintId(FingerprintManager.AuthenticationResult result) {
        try {
            Fingerprint fingerprint = result.getFingerprint();
            // A missing fingerprint, or a failed call in the catch below, gives id 0.
            return fingerprint == null ? 0 : fingerprint.getBiometricId();
        } catch (Throwable t) {
            // hidden on some releases
            return 0;
        }
    }

    @Override
    public void startSystemEnrollManger() {
        Intent intent;
        // Enrollment asks for a strong biometric on API 30 and above, opens fingerprint enrollment
        // on API 28 and 29, and opens the security settings on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
            intent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                    BiometricManager.Authenticators.BIOMETRIC_STRONG);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            intent = new Intent(Settings.ACTION_FINGERPRINT_ENROLL);
        } else {
            intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        }
        // NEW_TASK is needed because mContext is normally the application context rather than an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
