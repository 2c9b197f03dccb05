/*
 * The biometric authenticator holds at most one verification at a time. The asynchronous process
 * checks and decodes the request, stores it under the object's lock, and then posts the sensor
 * start to the main thread; the subclass's sensor callbacks settle it. takePending is the one
 * place that clears the pending state and cancels the signal. Whichever of a match, a sensor
 * error, cancel or the last allowed no-match comes first gets the callback, and any that comes
 * later finds null and does nothing. The synchronous process handles only deregistration, which
 * needs no user.
 */
package com.zenletra.sdk.auth;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.valmeza.ifaa.IFAAManager;
import com.zenletra.sdk.auth.message.AuthenticatorMessage;
import com.zenletra.sdk.auth.message.AuthenticatorResponse;
import com.zenletra.sdk.authenticatorservice.common.manager.IFAAManagerSystem;
import com.zenletra.sdk.authenticatorservice.compat.constants.TagType;
import com.zenletra.sdk.authenticatorservice.compat.entity.params.AuthRequestParam;
import com.zenletra.sdk.authenticatorservice.compat.entity.params.AuthResponseParam;
import com.zenletra.sdk.authenticatorservice.compat.entity.params.RegRequestParam;
import com.zenletra.sdk.authenticatorservice.compat.entity.params.RegResponseParam;
import com.zenletra.sdk.authenticatorservice.compat.entity.params.UnReqRequestParam;
import com.zenletra.sdk.authenticatorservice.compat.entity.tlv.ifaa.TLV;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.authenticatorservice.compat.manager.AuthInfoManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.DeviceManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.EtasKeystore;
import com.zenletra.sdk.authenticatorservice.compat.manager.UserManager;
import com.zenletra.sdk.util.HexUtils;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;

/**
 * The IFAA authenticator on the keystore ("compat"): it verifies the user with the device's
 * biometric sensor, then answers the server's request with the compat params.
 * <ul>
 * <li>registration request (TLV root TAG_REG_REQUEST): a new user key for the request's token,
 * answered by a RegResponseParam signed with the device key;</li>
 * <li>authentication request (TAG_AUTH_REQUEST): answered by an AuthResponseParam signed with the
 * token's user key;</li>
 * <li>deregistration: the token's user key is removed.</li>
 * </ul>
 * Message and response data are the Base64 (NO_WRAP) of the TLV bytes. A subclass drives its
 * sensor and reports through onVerified, onNoMatch, onInputting and onVerifyError; sensor
 * callbacks run on the main thread.
 */
public abstract class BioAuthenticator implements IAuthenticator {

    /**
     * The application context is kept when there is one, so an authenticator that
     * AuthenticatorFactory caches for the whole process does not hold an Activity.
     */
    protected final Context mContext;
    /**
     * The IFAA type value of this authenticator; a request whose type differs is refused.
     */
    protected final int mAuthType;
    /**
     * The sensor start is posted to this handler, and both subclasses deliver their sensor
     * callbacks through it.
     */
    protected final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Non-null exactly while a verification runs, and read and written only under the object's
     * lock, so it doubles as the busy flag.
     */
    private AuthenticatorCallback mPendingCallback;
    /**
     * The decoded TLV bytes of the running request, kept until onVerified builds the answer.
     */
    private byte[] mPendingRequest;
    /**
     * Set from the TLV root tag; it picks register or authenticate once the user matches.
     */
    private boolean mPendingIsRegistration;
    /**
     * The signal of the current run; isPending compares it by identity so that a start posted for
     * a run that has already ended is skipped.
     */
    private CancellationSignal mCancelSignal;
    /**
     * Counts no-matches in the current run and is reset to 0 by each new process call.
     */
    private int mFailedAttempts;
    /**
     * The last successful verification; it outlives the run and is what getAuthInfo returns.
     */
    private AuthInfo mAuthInfo;

    protected BioAuthenticator(Context context, int authType) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mAuthType = authType;
        // connect to the IFAA framework of the ROM, if any, before the keystore is used
        IFAAManagerSystem.getInstance(mContext);
    }

    /**
     * The device has the sensor this authenticator needs.
     */
    protected abstract boolean isSensorPresent();

    /**
     * Starts the sensor; signal stops it.
     */
    protected abstract void startVerification(CancellationSignal signal);

    @Override
    public boolean isSupported() {
        // Both the sensor and keystore support are required.
        return isSensorPresent() && EtasKeystore.isSupport();
    }

    @Override
    public int init(Context context) {
        // The argument is not used; the result is 0 when supported and -1 otherwise.
        return isSupported() ? 0 : -1;
    }

    @Override
    public int getEnabled() {
        // 1 only when supported and at least one biometric is enrolled, otherwise 0.
        return isSupported() && hasEnrolled() ? 1 : 0;
    }

    @Override
    public String getDeviceId() {
        try {
            // The device id as hex; any failure is logged and yields null.
            return HexUtils.toHexString(DeviceManager.getDeviceIdOrg(mContext));
        } catch (Exception e) {
            AuthenticatorLOG.error(e);
            return null;
        }
    }

    @Override
    public AuthInfo getAuthInfo() {
        return mAuthInfo;
    }

    @Override
    public int checkUserStatus(String token) {
        try {
            // The token is a hex string, and the user counts as registered when the keystore has a
            // user key under its bytes; an exception, for example from a token that is not hex,
            // counts as unregistered.
            return UserManager.isKeyEntry(HexUtils.hexStringToByteArray(token))
                    ? USER_STATUS_REGISTERED : USER_STATUS_UNREGISTERED;
        } catch (Exception e) {
            return USER_STATUS_UNREGISTERED;
        }
    }

    @Override
    public String process(AuthenticatorMessage message) {
        // The synchronous path serves only deregistration; every other type needs the sensor and
        // gets null.
        if (message.getType() != AuthenticatorMessage.MSG_DEREGISTER_REQUEST) {
            AuthenticatorLOG.error("message type " + message.getType() + " needs user verification");
            return null;
        }
        try {
            UnReqRequestParam request = new UnReqRequestParam(Base64.decode(message.getData(), Base64.NO_WRAP));
            if (request.getAuthType() != mAuthType) {
                // A type mismatch lands in the catch below, so the caller gets null.
                throw new AuthenticatorException(1001, "auth type " + request.getAuthType() + " is not " + mAuthType);
            }
            byte[] token = request.getDeregData();
            UserManager.deleteKey(token);
            AuthenticatorLOG.debug("user key removed");
            // The response data is the Base64 of the token whose key was removed.
            return Base64.encodeToString(token, Base64.NO_WRAP);
        } catch (Exception e) {
            AuthenticatorLOG.error(e);
            return null;
        }
    }

    @Override
    public void process(AuthenticatorMessage message, AuthenticatorCallback callback) {
        AuthenticatorLOG.debug("process message type " + message.getType() + " v" + message.getVersion()
                + ", user " + message.getUserId() + ", transType " + message.getTransType());
        // Deregistration is answered at once with onResult only: no sensor and no onStatus.
        if (message.getType() == AuthenticatorMessage.MSG_DEREGISTER_REQUEST) {
            String data = process(message);
            callback.onResult(data != null
                    ? new AuthenticatorResponse(AuthenticatorResponse.RESULT_SUCCESS, data, null)
                    : new AuthenticatorResponse(AuthenticatorResponse.RESULT_FAILURE, null, "deregistration failed"));
            return;
        }
        byte[] request;
        boolean registration;
        try {
            // Every check runs before any pending state is set, so a bad request is answered with
            // RESULT_FAILURE and leaves the authenticator free for the next call.
            if (message.getType() != AuthenticatorMessage.MSG_PROCESS_REQUEST) {
                throw new AuthenticatorException(1001, "unsupported message type " + message.getType());
            }
            request = Base64.decode(message.getData(), Base64.NO_WRAP);
            TLV root = new TLV();
            root.decode(request);
            int requestType;
            // The root tag decides the kind. For example, a TAG_REG_REQUEST root means
            // registration, and the type compared below is the RegRequestParam's reg type.
            if (root.getTag() == TagType.TAG_REG_REQUEST.getValue()) {
                registration = true;
                requestType = new RegRequestParam(request).getRegType();
            } else if (root.getTag() == TagType.TAG_AUTH_REQUEST.getValue()) {
                registration = false;
                requestType = new AuthRequestParam(request).getAuthType();
            } else {
                throw new AuthenticatorException(1001, "unknown request tag " + root.getTag());
            }
            if (requestType != mAuthType) {
                throw new AuthenticatorException(1001, "auth type " + requestType + " is not " + mAuthType);
            }
        } catch (Exception e) {
            AuthenticatorLOG.error(e);
            callback.onResult(new AuthenticatorResponse(AuthenticatorResponse.RESULT_FAILURE, null,
                    "bad request: " + e.getMessage()));
            return;
        }

        final CancellationSignal signal;
        // Checking and claiming under one lock means two concurrent calls cannot both start; the
        // second gets RESULT_SERVICE_BUSY and the first is untouched.
        synchronized (this) {
            if (mPendingCallback != null) {
                callback.onResult(new AuthenticatorResponse(AuthenticatorResponse.RESULT_SERVICE_BUSY, null,
                        "another verification is running"));
                return;
            }
            mPendingCallback = callback;
            mPendingRequest = request;
            mPendingIsRegistration = registration;
            mFailedAttempts = 0;
            // Each run gets its own signal, which is what isPending and takePending use to tell
            // runs apart.
            mCancelSignal = signal = new CancellationSignal();
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The check is needed because cancel may run between posting and running; it
                // clears the signal, so the sensor is never started for a run that has ended.
                if (isPending(signal)) {
                    callback.onStatus(AuthenticatorResponse.STATUS_WAITING_FOR_INPUT);
                    startVerification(signal);
                }
            }
        });
    }

    @Override
    public void cancel() {
        // takePending also cancels the sensor signal. Any sensor error caused by that cancel finds
        // no run and is dropped, so the caller hears RESULT_CANCELED only once. With no run,
        // nothing happens.
        AuthenticatorCallback callback = takePending();
        if (callback != null) {
            callback.onResult(new AuthenticatorResponse(AuthenticatorResponse.RESULT_CANCELED, null, "canceled"));
        }
    }

    @Override
    public void cancel(Context context) {
        // The context is not used.
        cancel();
    }

    /**
     * The sensor matched: answer the pending request.
     */
    protected void onVerified(byte[] authInfo) {
        byte[] request;
        boolean registration;
        synchronized (this) {
            // The request and its kind are read before takePending, which sets mPendingRequest to
            // null.
            request = mPendingRequest;
            registration = mPendingIsRegistration;
        }
        // Claiming the callback here means a match that arrives after cancel or an error is
        // ignored.
        AuthenticatorCallback callback = takePending();
        if (callback == null) {
            return;
        }
        try {
            // The auth info is recorded before the response is built and stays recorded even if
            // building fails.
            mAuthInfo = new AuthInfo(mAuthType, authInfo);
            AuthInfoManager.getInstance().setCurrentAuthInfo(mAuthInfo);
            byte[] response = registration ? register(request) : authenticate(request);
            // The success status comes first, then the result with the Base64 of the encoded
            // response.
            callback.onStatus(AuthenticatorResponse.STATUS_SUCCESS);
            callback.onResult(new AuthenticatorResponse(AuthenticatorResponse.RESULT_SUCCESS,
                    Base64.encodeToString(response, Base64.NO_WRAP), null));
        } catch (Exception e) {
            AuthenticatorLOG.error(e);
            // A key or response failure after a good match still ends the run, with RESULT_FAILURE
            // and the exception's message.
            callback.onResult(new AuthenticatorResponse(AuthenticatorResponse.RESULT_FAILURE, null,
                    String.valueOf(e.getMessage())));
        }
    }

    /**
     * The sensor read a biometric that does not match. After IFAAManager.getAuthNumber() such
     * reads the verification ends with RESULT_NO_MATCH.
     */
    protected void onNoMatch() {
        AuthenticatorCallback callback;
        boolean exhausted;
        synchronized (this) {
            callback = mPendingCallback;
            // Worked example: when getAuthNumber() returns 3, the first two no-matches only report
            // STATUS_NO_MATCH and the third also ends the run; a value of 1 or less ends it on the
            // first.
            exhausted = ++mFailedAttempts >= IFAAManager.getAuthNumber();
        }
        if (callback == null) {
            return;
        }
        callback.onStatus(AuthenticatorResponse.STATUS_NO_MATCH);
        if (exhausted) {
            // The callback is claimed again through takePending, since another path may have ended
            // the run after the lock was released; only a callback still pending gets
            // RESULT_NO_MATCH.
            callback = takePending();
            if (callback != null) {
                callback.onResult(new AuthenticatorResponse(AuthenticatorResponse.RESULT_NO_MATCH, null, "no match"));
            }
        }
    }

    protected void onInputting() {
        AuthenticatorCallback callback;
        synchronized (this) {
            callback = mPendingCallback;
        }
        if (callback != null) {
            // Sensor help only reports progress; the run continues.
            callback.onStatus(AuthenticatorResponse.STATUS_INPUTTING);
        }
    }

    /**
     * The sensor gave up. Its error codes (shared by FingerprintManager and BiometricPrompt) map
     * to timeout, cancel, lock-out or a plain failure.
     */
    protected void onVerifyError(int errorCode, CharSequence message) {
        // Every sensor error ends the run, whatever it maps to.
        AuthenticatorCallback callback = takePending();
        if (callback == null) {
            return;
        }
        int result;
        // Any code not listed, such as BiometricPrompt's no-hardware error sent by
        // FaceAuthenticator, maps to RESULT_FAILURE.
        switch (errorCode) {
            case FingerprintManager.FINGERPRINT_ERROR_TIMEOUT:
                result = AuthenticatorResponse.RESULT_TIMEOUT;
                break;
            case FingerprintManager.FINGERPRINT_ERROR_CANCELED:
            case FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED:
            case 13: // BiometricPrompt.BIOMETRIC_ERROR_NEGATIVE_BUTTON
                result = AuthenticatorResponse.RESULT_CANCELED;
                break;
            case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
            case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT:
                result = AuthenticatorResponse.RESULT_SYSTEMBLOCK;
                break;
            default:
                result = AuthenticatorResponse.RESULT_FAILURE;
                break;
        }
        callback.onResult(new AuthenticatorResponse(result, null, "sensor error " + errorCode + ": " + message));
    }

    private synchronized boolean isPending(CancellationSignal signal) {
        // A run that ended, or a newer run with a different signal, makes this false.
        return mPendingCallback != null && mCancelSignal == signal;
    }

    /**
     * Ends the running verification (stopping the sensor) and hands back its callback, or null
     * when none is running.
     */
    private AuthenticatorCallback takePending() {
        AuthenticatorCallback callback;
        CancellationSignal signal;
        // The state is cleared under the lock, but the signal is canceled outside it.
        // mPendingIsRegistration and mFailedAttempts are left as they are, because the next
        // process call overwrites them.
        synchronized (this) {
            callback = mPendingCallback;
            signal = mCancelSignal;
            mPendingCallback = null;
            mPendingRequest = null;
            mCancelSignal = null;
        }
        // The isCanceled check avoids canceling a signal a second time.
        if (signal != null && !signal.isCanceled()) {
            signal.cancel();
        }
        return callback;
    }

    private byte[] register(byte[] request) throws AuthenticatorException {
        // The device key must exist first, because the RegResponseParam is signed with it; then a
        // user key is made under the request's token.
        ensureDeviceKey();
        RegRequestParam param = new RegRequestParam(request);
        UserManager.genKey(param.getToken());
        return new RegResponseParam(mContext, param).genResponseEncode();
    }

    private byte[] authenticate(byte[] request) throws AuthenticatorException {
        AuthRequestParam param = new AuthRequestParam(request);
        // The user key for the token must already exist from registration, since the response is
        // signed with it.
        return new AuthResponseParam(mContext, param).genResponseEncode();
    }

    /**
     * Without a TEE-provisioned device key, the SDK makes one: an EC P-256 key pair, imported
     * into the keystore as the device signature key. Its public key goes to the server with the
     * auth data (AuthenticatorManager.getAuthData).
     */
    public static synchronized void ensureDeviceKey() throws AuthenticatorException {
        // An existing device key is never replaced, so one is made only on the first call that
        // finds none.
        if (DeviceManager.isDeviceKeyExist()) {
            return;
        }
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            KeyPair pair = generator.generateKeyPair();
            // getEncoded of the EC private key gives its PKCS#8 bytes, which are handed to
            // DeviceManager; a false return becomes error 1003.
            if (!DeviceManager.importDeviceKey(pair.getPrivate().getEncoded())) {
                throw new AuthenticatorException(1003, "Device key import failed");
            }
        } catch (AuthenticatorException e) {
            // The code's own exception is rethrown as it is; any other exception is wrapped with
            // code 1003.
            throw e;
        } catch (Exception e) {
            throw new AuthenticatorException(1003, e);
        }
    }
}
